/*
 * Builds a complete mobile HTML quiz page whose answer choices appear as image slides in a swipe
 * carousel. style() reads the Document and its linked route items, then writes the whole page into
 * one buffer in a fixed order: a head with stylesheets and scripts, the title, video buttons and
 * audio players for those items, the description and help text, up to three answer slides, an
 * optional back/continue bar, a five-entry menu and the closing scripts. Two flags taken from the
 * item list decide whether the audio and video scripts are written. The finished text is returned
 * wrapped in a TextStyle.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.font.FontSettings;
import com.briravio.core.LocalizedStrings;
import com.briravio.common.data.query.ListQuery;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;

import java.util.Iterator;
import java.util.List;

/**
 * Quiz page variant with image answers; the page-building helpers it calls (item lists, menus,
 * next URL, media scripts) come from QuizRouteContent.
 */
public class QuizImageStyle extends QuizRouteContent {

	/**
	 * Expects appHolder to be a Document and marker to be a Parameters, or the casts throw
	 * ClassCastException; PortalConfig and PortalResources must also be found in the parameters,
	 * since their results are dereferenced without a null check.
	 */
	@Override
	public Styled style(Holder appHolder, Marker marker) {
		Parameters params = (Parameters) marker;
		PortalConfig pconf = (PortalConfig) params.findByType(PortalConfig.class);
		AppSettings settings = pconf.getSettings();

		Document document = (Document) appHolder;
		String id = document.getId();
		// The link list is read once, and the resulting items drive the audio/video checks, the
		// inline media scripts and the item markup loop below.
		List<RouteContent> list = buildUnfilteredItemsByMode(new ListQuery(id, document.getLinkList(1), settings), params);

		// Set before any markup is built, ahead of the hasBack() checks that decide the bottom
		// bar.
		_hasBack = true;
		// Called early so that the bottom bar can later write getNextPoiUrl() into the continue
		// button.
		setNextPoiUrl(document, 5);

		// Both flags are computed once and reused: audio scripts go in the head, video scripts at
		// the end of the body.
		boolean hasAudio = containsAudio(list);
		boolean hasVideo = containsVideo(list);
		
		String title = document.getTitle();
		String description = document.getDescription();
		String poiId = document.getId();
		
		PortalResources portalResources = (PortalResources) params.findByType(PortalResources.class);
		// Two resolvers are used: this one, from the portal info, resolves the shared CSS and JS
		// files; the one from the parameters resolves the answer images.
		AssetResolver assetResolver1 = (AssetResolver) portalResources.getPortalInfo();
		AssetResolver assetResolver2 = (AssetResolver) params.findByType(AssetResolver.class);
		
		// May be null; the body class then falls back to a default below.
		FontSettings fontSettings = (FontSettings) params.findByType(FontSettings.class);

		StringBuffer buffer = new StringBuffer();
		
		// each answer row: target action, label, image path
		String[][] content = buildQuizAnswers(document, params);
		
		buffer.append("<!doctype html>\n");
		buffer.append("<html lang=\"fr\">\n");
		buffer.append("<head>\n");
		buffer.append("<meta charset=\"UTF-8\">\n");
		buffer.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n");
		buffer.append("<link type=\"text/css\" href=\"");
		buffer.append(assetResolver1.resolve("/css/reset.min.css", true));
		buffer.append("\" rel=\"stylesheet\">\n");
		buffer.append("<link type=\"text/css\" href=\"");
		buffer.append(assetResolver1.resolve("/css/layout.min.css", true));
		buffer.append("\" rel=\"stylesheet\">\n");
		buffer.append("<script>");
		// Inline init script written before any library file, so its values exist when those files
		// run.
		buffer.append(getInitParamsJs(false, false, false));
		buffer.append("</script>\n");
		// Written only when the list contains audio; the inline audio data comes first and the
		// audio library file follows it.
		if (hasAudio) {
			buffer.append("<script>");
			buffer.append(toAudioJs(list));
			buffer.append("</script>");
		}
		if (hasAudio) {
			buffer.append("<script type=\"text/javascript\" src=\"");
			buffer.append(assetResolver1.resolve("/js/briravio_audio.min.js", true));
			buffer.append("\"></script>");
		}
		// jQuery must load before the tap and swiper plugins and the site script, and before the
		// ready handler at the end of the body uses $.
		buffer.append("<script type=\"text/javascript\" src=\"");
		buffer.append(assetResolver1.resolve("/js/jquery.min.js", true));
		buffer.append("\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"");
		buffer.append(assetResolver1.resolve("/js/jquery.tap.min.js", true));
		buffer.append("\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"");
		buffer.append(assetResolver1.resolve("/js/idangerous.swiper.min.js", true));
		buffer.append("\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"");
		buffer.append(assetResolver1.resolve("/js/briravio.min.js", true));
		buffer.append("\"></script>\n");
		buffer.append("</head>\n");
		
		// Default used when no FontSettings is present in the parameters.
		String fontClass = "fontSize_M";
		if (fontSettings != null) {
			fontClass = fontSettings.getBodyClass();
		}
		
		buffer.append("<body id=\"page_quiz_image\" class=\"");
		// For example, body class "fontSize_M" and language "FR" give "fontSize_M page_quiz_image
		// body_fr body_with_bottom_button_wrapper".
		buffer.append(fontClass +" page_quiz_image body_" + LocalizedStrings.getLanguage().toLowerCase() +" body_with_bottom_button_wrapper");
		buffer.append("\" ontouchstart=\"\">\n");
		buffer.append("<div class=\"body_background_wrapper\">\n");
		buffer.append("<div class=\"body_background\">\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		
		buffer.append("<div class=\"wrapper\">\n");
		buffer.append("<div class=\"main_content\">\n");
		buffer.append("<div class=\"page_title_wrapper\">\n");
		buffer.append("<div class=\"page_title\">");
		buffer.append(title);
		buffer.append("</div>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"liste  liste_top\">\n");
		// A null or empty list still leaves the list container, just empty.
		if (list != null && list.size() != 0) {
			for (Iterator<RouteContent> i = list.listIterator(); i.hasNext();) {
				RouteContent item = i.next();
				// An item that is neither a RouteStage nor a RouteStep adds no markup. An item matching both
				// types would render twice.
				if (item instanceof RouteStage) {
					buffer.append("<a class=\"");
					buffer.append("liste_button_action  liste_button_action_video");
					buffer.append("\" href=\"");
					// A stage numbered 3 yields the link "javascript:camPlayVideo(null, 3);".
					buffer.append("javascript:camPlayVideo(null, " + ((RouteStage) item).number + ");");
					buffer.append("\">\n");
					buffer.append("<div class=\"liste_button_action_container\">\n");
					buffer.append("<div class=\"liste_button_action_icon\">\n");
					buffer.append("<div class=\"liste_button_action_icon_fix\">\n");
					buffer.append("</div>\n");
					buffer.append("</div>\n");
					buffer.append("<div class=\"liste_button_action_arrow\">\n");
					buffer.append("</div>\n");
					buffer.append("<div class=\"liste_button_action_text\">");
					buffer.append(((RouteStage) item).address);
					buffer.append("</div>\n");
					buffer.append("</div>\n");
					buffer.append("</a>");
				}
				if (item instanceof RouteStep) {
					buffer.append("<div id=\"");
					// A step at position 2 gets id "audio_player_2", the same number its
					// play/pause link passes to playPausePlayerAudio.
					buffer.append("audio_player_" + ((RouteStep) item).position);
					buffer.append("\" class=\"");
					buffer.append("audio_player_container");
					buffer.append("\">\n");
					buffer.append("<div class=\"audio_player_wrapper\">\n");
					buffer.append("<a class=\"audio_player_play_pause_button\" href=\"");
					buffer.append("javascript:playPausePlayerAudio(" + ((RouteStep) item).position + ");");
					buffer.append("\">\n");
					buffer.append("<div class=\"audio_player_play_pause_button_fix\">\n");
					buffer.append("</div>\n");
					buffer.append("</a>\n");
					buffer.append("<div class=\"audio_player_info\">\n");
					buffer.append("<div class=\"audio_player_info_container\">\n");
					buffer.append("<div class=\"audio_player_title\">");
					buffer.append(((RouteStep) item).address);
					buffer.append("</div>\n");
					buffer.append("<div class=\"audio_player_time\">\n");
					buffer.append("<div class=\"audio_player_time_wrapper\">\n");
					buffer.append("<span class=\"audio_player_time_total\">00:00</span>\n");
					buffer.append("</div>\n");
					buffer.append("<div class=\"audio_player_progressbar_wrapper\">\n");
					buffer.append("<div class=\"audio_player_progressbar_total\">\n");
					buffer.append("<div class=\"audio_player_progressbar_current\">\n");
					buffer.append("</div>\n");
					buffer.append("<input type=\"range\" class=\"audio_player_progressbar\" value=\"0\" max=\"100\" min=\"0\" step=\"1\">\n");
					buffer.append("</div>\n");
					buffer.append("</div>\n");
					buffer.append("</div>\n");
					buffer.append("</div>\n");
					buffer.append("</div>\n");
					buffer.append("</div>\n");
					buffer.append("</div>");
				}
			}
		}
		buffer.append("</div>\n");

		// The description block is left out entirely when the document has none.
		if (description != null) {
			buffer.append("<div class=\"description\">");
			buffer.append(description);
			buffer.append("</div>");
		}

		buffer.append("<div class=\"quiz_image_help\">");
		// Help text comes from the localized string table under a fixed key.
		buffer.append(LocalizedStrings.getString("quiz_images.help"));
		buffer.append("</div>\n");
		
		// The first two slides are written unconditionally, so content needs at least two rows or
		// an ArrayIndexOutOfBoundsException is thrown. A third slide is added only when there are
		// more rows, and any rows after the third are not shown.
		buffer.append("<div class=\"header_wrapper  header_wrapper_quiz\">\n");
		buffer.append("<div class=\"swiper-container  swiper-container-quiz\">\n");
		buffer.append("<div class=\"swiper-wrapper\">\n");
		buffer.append("<div class=\"swiper-slide\">\n");
		buffer.append("<a class=\"swiper-slide-quiz-link\" href=\"");
		// Each slide runs its row's action through jsGo.go; for example an action "getX" becomes
		// jsGo.go('getX').
		buffer.append("javascript:jsGo.go('" + content[0][0] + "')");
		buffer.append("\">\n");
		buffer.append("<div class=\"swiper-slide-quiz-img\" style=\"");
		// Image paths are resolved through the parameter resolver, not the one used for CSS and
		// JS.
		buffer.append("background-image: url(" + assetResolver2.resolve(content[0][2], true) + ");");
		buffer.append("\">\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"swiper-slide-quiz-text\">");
		buffer.append(content[0][1]);
		buffer.append("</div>\n");
		buffer.append("</a>\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"swiper-slide\">\n");
		buffer.append("<a class=\"swiper-slide-quiz-link\" href=\"");
		buffer.append("javascript:jsGo.go('" + content[1][0] + "')");
		buffer.append("\">\n");
		buffer.append("<div class=\"swiper-slide-quiz-img\" style=\"");
		buffer.append("background-image: url(" + assetResolver2.resolve(content[1][2], true) + ");");
		buffer.append("\">\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"swiper-slide-quiz-text\">");
		buffer.append(content[1][1]);
		buffer.append("</div>\n");
		buffer.append("</a>\n");
		buffer.append("</div>\n");
		if (content.length > 2) {
			buffer.append("<div class=\"swiper-slide\">\n");
			buffer.append("<a class=\"swiper-slide-quiz-link\" href=\"");
			buffer.append("javascript:jsGo.go('" + content[2][0] + "')");
			buffer.append("\">\n");
			buffer.append("<div class=\"swiper-slide-quiz-img\" style=\"");
			buffer.append("background-image: url(" + assetResolver2.resolve(content[2][2], true) + ");");
			buffer.append("\">\n");
			buffer.append("</div>\n");
			buffer.append("<div class=\"swiper-slide-quiz-text\">");
			buffer.append(content[2][1]);
			buffer.append("</div>\n");
			buffer.append("</a>\n");
			buffer.append("</div>");
		}
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		
		// The bar is written only when at least one button exists. It starts with the hidden
		// class; the ready handler passes the page id to displayBottomButtonWrapperScroll.
		if (hasBack() || hasNext()) {
			buffer.append("<div class=\"bottom_button_wrapper hidden\">\n");
			buffer.append("<div class=\"bottom_button_container\">\n");
			if (hasBack()) {
				buffer.append("<a class=\"bottom_button  bottom_button_retour\" href=\"");
				buffer.append("javascript:jsGo.go('goBack')");
				buffer.append("\">\n");
				buffer.append("</a>");
			}
			if (hasNext()) {
				buffer.append("<a class=\"bottom_button  bottom_button_continuer\" href=\"");
				buffer.append(getNextPoiUrl());
				buffer.append("\">\n");
				buffer.append("</a>");
			}
			buffer.append("</div>\n");
			buffer.append("</div>");
		}
		
		// Each menu entry always gets a class, but gets an href only when its is...Active check is
		// true, so inactive entries render as anchors that lead nowhere.
		buffer.append("<nav class=\"main_menu  main_menu_4\">\n");
		buffer.append("<a class=\"");
		buffer.append(getMenuHomeClassname(params));
		buffer.append("\"");
		if (isMenuHomeActive(params)) {
			buffer.append(" href=\"");
			buffer.append("javascript:jsGo.go('getHomePage')");
			buffer.append("\"");
		}
		buffer.append(">\n");
		buffer.append("</a>\n");
		
		buffer.append("<a class=\"");
		// Unlike the other entries, the steps entry depends on the current document id for its
		// class, its active state and its URL.
		buffer.append(getMenuStepsClassname(poiId, params));
		buffer.append("\"");
		if (isMenuStepsActive(poiId, params)) {
			buffer.append(" href=\"");
			buffer.append(getMenuStepsUrl(poiId, params));
			buffer.append("\"");
		}
		buffer.append(">\n");
		buffer.append("</a>\n");
		
		buffer.append("<a class=\"");
		buffer.append(getMenuMapClassname(params));
		buffer.append("\"");
		if (isMenuMapActive(params)) {
			buffer.append(" href=\"");
			buffer.append("javascript:jsGo.go('getMapPage')");
			buffer.append("\"");
		}
		buffer.append(">\n");
		buffer.append("</a>\n");
		
		buffer.append("<a class=\"");
		buffer.append(getMenuInfosClassname(params));
		buffer.append("\"");
		if (isMenuInfosActive(params)) {
			buffer.append(" href=\"");
			// This entry uses a fixed info-page id, not the current document id.
			buffer.append("javascript:jsGo.go('getInfoFoi?id=11001-infos')");
			buffer.append("\"");
		}
		buffer.append(">\n");
		buffer.append("</a>\n");

		buffer.append("<a class=\"");
		buffer.append(getMenuBackClassname(params));
		buffer.append("\"");
		if (isMenuBackActive(params)) {
			buffer.append(" href=\"");
			buffer.append("javascript:jsGo.go('goBack')");
			buffer.append("\"");
		}
		buffer.append(">\n");
		buffer.append("</a>\n");
		
		buffer.append("<div class=\"clear\"></div>\n");
		buffer.append("</nav>\n");
		buffer.append("</div>\n");
		// Video scripts are written only when the list contains video, at the end of the body
		// after the item markup.
		if (hasVideo) {
			buffer.append("<script type=\"text/javascript\" language=\"JavaScript\">");
			buffer.append(toVideoJs(list));
			buffer.append("</script>");
		}
		if (hasVideo) {
			buffer.append("<script type=\"text/javascript\" src=\"");
			buffer.append(assetResolver1.resolve("/js/briravio_video.min.js", true));
			buffer.append("\"></script>");
		}
		// Runs once the DOM is ready. The id passed to both page calls matches the body id set
		// above. The condition is the literal browser-side identifier hasAudio; the Java local of
		// that name is not written into it.
		buffer.append("<script>\n");
		buffer.append("\t\t$(document).ready(function () {\n");
		buffer.append("\t\t\tpreventGhostClick(500);\n");
		buffer.append("\t\t\tinitDiaporamaQuiz('page_quiz_image');\n");
		buffer.append("\t\t\tdisplayBottomButtonWrapperScroll('page_quiz_image');\n");
		buffer.append("\t\t\tif (hasAudio) {\n");
		buffer.append("\t\t\t\tinitPlayerAudio();\n");
		buffer.append("\t\t\t\tbindProgressbarTap();\n");
		buffer.append("\t\t\t}\n");
		buffer.append("\t\t});\n");
		buffer.append("\t</script>\n");
		buffer.append("</body>\n");
		buffer.append("</html>\n");

		// The page text is returned together with the same holder that was passed in.
		return new TextStyle(buffer.toString(), appHolder);
	}

}
