/*
 * Builds the complete HTML of a quiz page for one point of interest and returns it wrapped in a
 * TextStyle. The single style method takes its settings, resolvers and font settings from the
 * Parameters marker, and reads two slideshow sections and a list of route items from the Document.
 * It then appends, in page order, into one StringBuffer: the head, the header slideshow, the item
 * list, the description, three answer buttons, the bottom buttons and the menu bar. Flags computed
 * early (slideshow, fullscreen slideshow, audio, video) decide which script blocks and markup are
 * emitted. The inline ready script at the end reads JavaScript globals that those earlier scripts
 * set up.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.core.LocalizedStrings;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.broker.AppSettings;
import com.briravio.font.FontSettings;
import com.briravio.common.data.query.ListQuery;
import com.briravio.portal.j.slideshow.SlideshowFactory;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.SlideEntry;
import com.briravio.portal.presentation.SlideshowMedia;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;

import java.util.Iterator;
import java.util.List;

/**
 * Renders the quiz variant of route content; its one override produces the whole page as a single
 * string.
 */
public class QuizPage extends CachedQuizRouteContent {
	
	/**
	 * Expects input to be a Document and params to be a Parameters; a different runtime type makes
	 * the casts below throw ClassCastException.
	 */
	@Override
	public Styled style(Holder input, Marker params){
		Parameters p = (Parameters) params;
		AppSettings settings = ((PortalConfig) p.findByType(PortalConfig.class)).getSettings();
		Document poi = (Document) input;

		// The query covers link list 1 of the document; together with p it drives which route
		// items are listed on the page.
		ListQuery lq = new ListQuery(poi.getId(), poi.getLinkList(1), settings);
		// Section 1 feeds the header slideshow and section 2 feeds the fullscreen slideshow.
		PoiSection sect = poi.getSection(1);
		PoiSection sect1 = poi.getSection(2);
		List items = buildUnfilteredItemsByMode(lq, p);
		// This page is fixed to back-only navigation, so the bottom bar later gets a retour link
		// and never a continuer link.
		_hasBack = true;
		_hasNext = false;

		boolean hasAudio = containsAudio(items);
		boolean hasVideo = containsVideo(items);
		String title = poi.getTitle();
		String description = poi.getDescription();
		// The document id is the key the steps menu entry uses for both its class and its URL.
		String menuStepsKey = poi.getId();

		PortalResources rs = (PortalResources) p.findByType(PortalResources.class);
		// Two resolvers are in play: this one, from the portal resources, resolves the static css
		// and js paths, while assetResolver transforms slide images.
		AssetResolver resolver = (AssetResolver) rs.getPortalInfo();
		AssetResolver assetResolver = (AssetResolver) p.findByType(AssetResolver.class);
		FontSettings fonts = (FontSettings) p.findByType(FontSettings.class);

		SlideshowMedia ss = SlideshowFactory.create(rs, sect);
		List<SlideEntry> slides = null;
		// The 3000 ms default pause is replaced only when there are at least two slides; a
		// one-slide show keeps 3000, since it never advances.
		int delai = 3000;
		if (ss != null){
			slides = SlideshowFactory.applyTransform(ss.getSlides(), assetResolver);
			if (slides != null && slides.size() > 1)
				delai = ss.getPauseMillis();
		}
		SlideshowMedia ssfs = SlideshowFactory.create(rs, sect1);
		List<SlideEntry> slidesFS = null;
		if (ssfs != null)
			slidesFS = SlideshowFactory.applyTransform(ssfs.getSlides(), assetResolver);

		// True only when the slideshow exists and yields at least one slide; slides stays null
		// whenever ss is null.
		boolean hasDiapo = ((slides == null) || slides.size() <= 0) ? false : true;
		boolean hasFS = ((slidesFS == null) || slidesFS.size() <= 0) ? false : true;
		StringBuffer ret = new StringBuffer();

		// each entry: [0] target url, [1] button label
		String[][] quizButtonsLinks = getQuizAnswers(poi, p);
		// Assumes getQuizAnswers returns at least three rows with two entries each; fewer raises
		// ArrayIndexOutOfBoundsException.
		String[] links = new String[3];
		links[0] = quizButtonsLinks[0][0];
		links[1] = quizButtonsLinks[1][0];
		links[2] = quizButtonsLinks[2][0];
		String[] labels = new String[3];
		labels[0] = quizButtonsLinks[0][1];
		labels[1] = quizButtonsLinks[1][1];
		labels[2] = quizButtonsLinks[2][1];

		// The ready handler at the end reads the globals hasDiapo, hasFS, hasAudio and diapoDelai,
		// so the head scripts here must precede it in the page.
		ret.append("<!doctype html>\n" + "<html lang=\"fr\">\n" + "<head>\n" +
						"<meta charset=\"UTF-8\">\n"
						+
						"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n"
						+
						"<link type=\"text/css\" href=\"" + resolver.resolve("/css/reset.min.css", true)
						+ "\" rel=\"stylesheet\">\n" +
						"<link type=\"text/css\" href=\"" + resolver.resolve("/css/layout.min.css", true)
						+ "\" rel=\"stylesheet\">\n" +
						"<script>"
						+ getInitParamsJs(hasDiapo, hasFS, false) + "</script>\n");

		if (hasDiapo)
			ret.append("<script>" + getDiaporamaJS(slides, delai) + "</script>");

		if (hasFS)
			ret.append("<script>" + getDiaporamaFSJS(slidesFS) + "</script>");

		// The audio data script is emitted before the audio player library that follows.
		if (hasAudio)
			ret.append("<script>" + toAudioJs(items) + "</script>");

		if (hasAudio)
			ret.append("<script type=\"text/javascript\" src=\""
					+ resolver.resolve("/js/briravio_audio.min.js", true)
					+ "\"></script>");

		// When no FontSettings is found the body falls back to fontSize_M; the language is
		// lowercased, so "FR" gives body_fr.
		ret.append("<script type=\"text/javascript\" src=\"" + resolver.resolve("/js/jquery.min.js", true)
						+ "\"></script>\n" +
						"<script type=\"text/javascript\" src=\"" + resolver.resolve("/js/jquery.tap.min.js", true)
						+ "\"></script>\n" +
						"<script type=\"text/javascript\" src=\"" + resolver.resolve("/js/idangerous.swiper.min.js", true)
						+ "\"></script>\n" +
						"<script type=\"text/javascript\" src=\"" + resolver.resolve("/js/briravio.min.js", true)
						+ "\"></script>\n" +
						"</head>\n" +
						"<body id=\"page_quiz\" class=\""
						+ (((fonts != null) ? fonts.getBodyClass() : "fontSize_M")
								+ " page_quiz body_"
								+ LocalizedStrings.getLanguage().toLowerCase() + " body_with_bottom_button_wrapper")
						+ "\" ontouchstart=\"\">\n" +
						"<div class=\"body_background_wrapper\">\n" +
						"<div class=\"body_background\">\n" +
						"</div>\n" +
						"</div>\n" +
						"<div class=\"wrapper\">\n" +
						"<div class=\"main_content\">\n" +
						"<div class=\"header_wrapper\">\n");
		if (hasDiapo) {
			// The bottom padding percentage is computed from the slides and sets the container's
			// aspect ratio.
			ret.append("<div class=\"swiper-container\" style=\""
							+ ("padding-bottom: "
									+ getSwiperContainerPaddingBottom(slides) + "%;")
							+ "\">\n" +
							"<div class=\"swiper-wrapper\">\n");
			Iterator iter = slides.listIterator();
			while (iter.hasNext()) {
				SlideEntry slide = (SlideEntry) iter.next();
				ret.append("<div class=\"swiper-slide\">\n" );
				// A legend is written only when non-empty; legend text and image name are inserted
				// into the markup as-is.
				if (slide.legend != null && slide.legend.length() != 0){
					ret.append("<div class=\"swiper-legende\">" + slide.legend + "</div>");
				}
				if (slide != null)
					ret.append("<img src=\"" + slide.imageName + "\">");
				ret.append("</div>\n");
			}
			ret.append("</div>\n"+ 
					   "</div>");
		}
		// The loupe and pagination start with display_none and are emitted even with no slideshow;
		// this block also closes header_wrapper and opens the top list.
		ret.append("<a class=\"swiper-loupe  display_none\" href=\"javascript:openDiaporamaFullscreen('page_quiz');\">\n"+
				   "</a>\n"+
				   "<div class=\"swiper-pagination  display_none\">\n"+
				   "<div class=\"clear\"></div>\n"+
				   "</div>\n"+
				   "</div>\n"+ 
				   "<div class=\"page_title_wrapper\">\n"+
				   "<div class=\"page_title\">" + title + "</div>\n"+ 
				   "</div>\n"+
				   "<div class=\"liste  liste_top\">\n");
		// Each item is checked against both types independently. A RouteStage becomes a video
		// button calling camPlayVideo with its number. A RouteStep becomes an audio player whose
		// id audio_player_N matches the playPausePlayerAudio(N) call in its button.
		if ((items != null) && (items.size() != 0)) {
			Iterator iter = items.listIterator();
			while (iter.hasNext()) {
				com.briravio.application.creusotmontceau.pages.RouteContent elem = (RouteContent) iter.next();
				if (elem instanceof RouteStage) {
					ret.append("<a class=\"" +
									"liste_button_action  liste_button_action_video"
									+ "\" href=\"" +
									("javascript:camPlayVideo(null, "
											+ ((RouteStage) elem).number + ");")
									+ "\">\n" +
									"<div class=\"liste_button_action_container\">\n" +
									"<div class=\"liste_button_action_arrow\">\n" +
									"</div>\n" +
									"<div class=\"liste_button_action_text\">" + ((RouteStage) elem).address
									+ "</div>\n" +
									"<div class=\"liste_button_action_icon\">\n" +
									"<div class=\"liste_button_action_icon_fix\">\n" +
									"</div>\n" +
									"</div>\n" +
									"</div>\n" +
									"</a>");
				}
				if (elem instanceof RouteStep) {
					ret.append("<div id=\""
							+ ("audio_player_" + ((RouteStep) elem).position)
							+ "\" class=\"" +
							"audio_player_container"
							+ "\">\n" +
							"<div class=\"audio_player_wrapper\">\n" +
							"<div class=\"audio_player_info\">\n" +
							"<div class=\"audio_player_info_container\">\n" +
							"<div class=\"audio_player_title\">" + ((RouteStep) elem).address
							+ "</div>\n" +
							"<div class=\"audio_player_time\">\n" +
							"<div class=\"audio_player_time_wrapper\">\n" +
							"<span class=\"audio_player_time_total\">00:00</span>\n" +
							"</div>\n" +
							"<div class=\"audio_player_progressbar_wrapper\">\n" +
							"<div class=\"audio_player_progressbar_total\">\n" +
							"<div class=\"audio_player_progressbar_current\">\n" +
							"</div>\n" +
							"<input type=\"range\" class=\"audio_player_progressbar\" value=\"0\" max=\"100\" min=\"0\" step=\"1\">\n" +
							"</div>\n" +
							"</div>\n" +
							"</div>\n" +
							"</div>\n" +
							"</div>\n" +
							"<a class=\"audio_player_play_pause_button\" href=\""
							+ ("javascript:playPausePlayerAudio("
									+ ((RouteStep) elem).position + ");")
							+ "\">\n" +
							"<div class=\"audio_player_play_pause_button_fix\">\n" +
							"</div>\n" +
							"</a>\n" +
							"</div>\n" +
							"</div>");
				}
			}
		}
		// Closes the liste_top list opened after the title.
		ret.append("</div>\n");
		// The description block is skipped when null and otherwise inserted raw.
		if (description != null)
			ret.append("<div class=\"description\">" + description + "</div>");

		
					// The first two answer links get &TS= plus the current time in milliseconds,
					// so each render yields a distinct URL; for example "quiz?a=1" becomes
					// "quiz?a=1&TS=1700000000000". The "&" means the link is expected to already
					// carry a query string.
					ret.append("<a class=\"button_quiz\" href=\"" +
									("javascript:jsGo.go('" + links[0] + "&TS="
											+ System.currentTimeMillis() + "')")
									+ "\">\n" +
									"<div class=\"button_quiz_container\">\n" +
									"<div class=\"button_quiz_number\">\n" +
									"<div>" + "1" + "</div>\n" +
									"</div>\n" +
									"<div class=\"button_quiz_text\">" + labels[0]+ "</div>\n" +
									"<div class=\"button_quiz_arrow\">\n" +
									"</div>\n" +
									"</div>\n" +
									"</a>\n");
					ret.append("<a class=\"button_quiz\" href=\"" +
									("javascript:jsGo.go('" + links[1] + "&TS="
											+ System.currentTimeMillis() + "')")
									+ "\">\n" +
									"<div class=\"button_quiz_container\">\n" +
									"<div class=\"button_quiz_number\">\n" +
									"<div>" +  "2"   + "</div>\n" +
									"</div>\n" +
									"<div class=\"button_quiz_text\">" + labels[1]+ "</div>\n" +
									"<div class=\"button_quiz_arrow\">\n" +
									"</div>\n" +
									"</div>\n" +
									"</a>\n");
					// The third answer link is passed to jsGo.go without a TS parameter.
					ret.append("<a class=\"button_quiz\" href=\"" +
							("javascript:jsGo.go('" + links[2]  + "')")
							+ "\">\n" +
							"<div class=\"button_quiz_container\">\n" +
							"<div class=\"button_quiz_number\">\n" +
							"<div>" + "3" + "</div>\n" +
							"</div>\n" +
							"<div class=\"button_quiz_text\">" + labels[2]+ "</div>\n" +
							"<div class=\"button_quiz_arrow\">\n" +
							"</div>\n" +
							"</div>\n" +
							"</a>\n");
					ret.append("</div>\n");
					
					

		
		// The wrapper starts with class hidden; the ready script calls
		// displayBottomButtonWrapperScroll for this page.
		if (hasBack() || hasNext()) {
			ret.append("<div class=\"bottom_button_wrapper hidden\">\n" +
							"<div class=\"bottom_button_container\">\n");
			if (hasBack())
				ret.append("<a class=\"bottom_button  bottom_button_retour\" href=\""
						+ ("javascript:jsGo.go('" + "goBack" + "')")
						+ "\">\n" +
						"</a>");
			if (hasNext())
				ret.append("<a class=\"bottom_button  bottom_button_continuer\" href=\""
						+ getNextPoiUrl() + "\">\n" +
						"</a>");
			ret.append("</div>\n" +
							"</div>");
		}
		// Each of the five menu anchors always gets its class but gets an href only when its
		// isMenu…Active check passes; an inactive entry renders as a link with no target. The
		// infos entry always points at the same fixed infos id.
		ret.append("<nav class=\"main_menu  main_menu_4\">\n" +
						"<a class=\""
						+ getMenuHomeClassname(p)
						+ "\""
						+ (isMenuHomeActive(p) ? (" href=\"" +
								("javascript:jsGo.go('" + "getHomePage" + "')")
								+ "\"") : "")
						+ ">\n" +
						"</a>\n" +
						"<a class=\""
						+ getMenuStepsClassname(menuStepsKey, p)
						+ "\""
						+ (isMenuStepsActive(menuStepsKey, p) ? (" href=\"" + getMenuStepsUrl(menuStepsKey, p) + "\"")
								: "")
						+ ">\n" +
						"</a>\n"
						+
						"<a class=\""
						+ getMenuMapClassname(p)
						+ "\""
						+ (isMenuMapActive(p) ? (" href=\"" +
								("javascript:jsGo.go('" + "getMapPage" + "')") + "\"")
								: "")
						+ ">\n" +
						"</a>\n"
						+ "<a class=\"" + getMenuInfosClassname(p) + "\""
						+ (isMenuInfosActive(p) ? (" href=\"" +
								("javascript:jsGo.go('" + "getInfoFoi?id=11001-infos") + "')"
								+ "\"") : "")
						+ ">\n" +
						"</a>\n"
						+ "<a class=\""
						+ getMenuBackClassname(p)
						+ "\""
						+ (isMenuBackActive(p) ? (" href=\"" +
								("javascript:jsGo.go('" + "goBack" + "')") + "\"") : "")
						+ ">\n" +
						"</a>\n" +
						"<div class=\"clear\"></div>\n" +
						"</nav>\n");
		// The fullscreen container is emitted with an empty swiper-wrapper, and its close link
		// mirrors the header loupe's openDiaporamaFullscreen call for page_quiz.
		if (hasFS)
			ret.append("<div class=\"swiper-container-full  swiper-container-full-hidden\">\n"+ 
					   "<div class=\"swiper-wrapper\"></div>\n"+ 
					   "<div class=\"swiper-pagination\"></div>\n"+
					   "<a class=\"swiper-loupe  icon-zoom-out\" href=\"javascript:closeDiaporamaFullscreen('page_quiz');\">\n"+
					   "</a>\n"+
					   "</div>");
		// Closes the outer wrapper div.
		ret.append("</div>\n");
		// The video data script goes before the video library, both placed after the page markup.
		if (hasVideo)
			ret.append("<script type=\"text/javascript\" language=\"JavaScript\">" + toVideoJs(items)
					+ "</script>");
		if (hasVideo)
			ret.append("<script type=\"text/javascript\" src=\""
					+ resolver.resolve("/js/briravio_video.min.js", true)
					+ "\"></script>");
		// The page id 'page_quiz' passed here matches the body id; initDiaporamaThumb runs only
		// when the hasDiapo global is true, and the audio setup only when hasAudio is true.
		ret.append("<script>\n"
				+ "\t\t$(document).ready(function () {\n"
				+ "\t\t\tpreventGhostClick(500);\n"
				+ "\t\t\tif (hasDiapo)\n"
				+ "\t\t\t\tinitDiaporamaThumb('page_quiz', diapoDelai, hasFS);\n"
				+ "\t\t\tdisplayBottomButtonWrapperScroll('page_quiz');\n"
				+ "\t\t\tif (hasAudio) {\n"
				+ "\t\t\t\tinitPlayerAudio();\n"
				+ "\t\t\t\tbindProgressbarTap();\n"
				+ "\t\t\t}\n"
				+ "\t\t});\n"
				+ "\t</script>\n"
				+ "</body>\n"
				+ "</html>\n");
		// The finished markup is returned paired with the original input holder.
		return new TextStyle(ret.toString(), input);
	}

}
