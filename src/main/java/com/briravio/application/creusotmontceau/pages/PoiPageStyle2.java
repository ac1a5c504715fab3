/*
 * Builds a complete HTML page for a point-of-interest document as one string and returns it
 * wrapped in a TextStyle. The style method takes its config, resources, resolvers and font
 * settings from the Parameters marker and gets the route steps from the inherited
 * buildUnfilteredItemsByMode. It turns document sections 1 and 2 into slide lists. Four flags
 * (slides, full-screen slides, audio, video) then decide which inline scripts, script includes and
 * markup blocks are emitted. Inherited back/next state is set before the bottom buttons read it
 * through hasBack() and hasNext().
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.font.FontSettings;
import com.briravio.common.data.query.ListQuery;
import com.briravio.core.LocalizedStrings;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.assets.AssetResolver;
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
 * Fiche POI - Style 2 Page composée du slideshow de la s1, d'une ligne de
 * navigation, et du résumé.
 */
public class PoiPageStyle2 extends PoiListBuilder {

	@Override
	public Styled style(Holder holder,
			Marker marker) {

		// The marker and the holder are cast without checks, so callers must pass a Parameters
		// marker and a Document holder or a ClassCastException is thrown.
		Parameters parameters = (Parameters) marker;
		// The config is dereferenced without a null check, so the Parameters must carry a
		// PortalConfig.
		PortalConfig config = (PortalConfig) parameters.findByType(PortalConfig.class);
		AppSettings settings = config.getSettings();
		Document doc = (Document) holder;
		// The query combines the document id, the document's link list 1 and the app settings, and
		// it is the only input to the step list built below.
		ListQuery query = new ListQuery(
				doc.getId(), doc.getLinkList(1), settings);

		PoiSection section1 = doc.getSection(1);
		PoiSection section2 = doc.getSection(2);
		// The steps feed the audio and video flags, the audio and video scripts, and the "liste"
		// block, where only RouteStage and RouteStep items produce markup.
		List<RouteContent> steps = buildUnfilteredItemsByMode(
				query, parameters);

		// Both values are set before the bottom button block calls hasBack(), hasNext() and
		// getNextPoiUrl(), so this order has to be kept.
		_hasBack = true;
		setNextPoiUrl(doc, 2);

		boolean hasAudio = containsAudio(steps);
		boolean hasVideo = containsVideo(steps);

		String title = doc.getTitle();
		String summary = doc.getDescription();
		String studyCaseKey = doc.getId();

		// The portal-info resolver builds the CSS and JS URLs, while the resolver from the
		// Parameters is passed to applyTransform for the slide entries.
		PortalResources resources = (PortalResources) parameters.findByType(PortalResources.class);
		AssetResolver defaultResolver =
				(AssetResolver) resources.getPortalInfo();
		AssetResolver resolver =
				(AssetResolver) parameters.findByType(AssetResolver.class);
		// May be null, which the body class handles by falling back to "fontSize_M".
		FontSettings fontSettings =
				(FontSettings) parameters.findByType(FontSettings.class);
		// Obtient le média associé à la section 1
		SlideshowMedia section1Media =
			SlideshowFactory.create(resources, section1);
		// Stays null when no media exists for section 1, and every later use checks for null
		// first.
		List<?> section1SlideEntries =
			(section1Media != null) ?
				SlideshowFactory.applyTransform(
						section1Media.getSlides(), resolver) : null;
		// The default pause is 3000 ms and is replaced only when there are two or more slides. A
		// single slide keeps 3000, while three slides with a media pause of 5000 use 5000.
		int slideDelay = 3000;

		if (section1SlideEntries != null && section1SlideEntries.size() > 1) {
			slideDelay = section1Media.getPauseMillis();
		}

		// Obtient le média associé à la section 2
		SlideshowMedia section2Media =
			SlideshowFactory.create(resources, section2);
		List<?> section2SlideEntries =
			(section2Media != null) ?
				SlideshowFactory.applyTransform(
						section2Media.getSlides(), resolver) :
							null;

        // A slide list that exists but is empty counts as having no slides, so no slideshow script
        // or swiper markup is emitted for it.
        boolean hasSlides = section1SlideEntries != null && section1SlideEntries.size() > 0;
        boolean hasFullSlides = section2SlideEntries != null && section2SlideEntries.size() > 0;
		// Collects the whole document in order, so the order of the append calls is the order of
		// the page.
		StringBuffer buffer = new StringBuffer();

		buffer.append("<!doctype html>\n");
		buffer.append("<html lang=\"fr\">\n");
		buffer.append("<head>\n");

		buffer.append("<meta charset=\"UTF-8\">\n");
		buffer.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n");

		buffer.append("<link type=\"text/css\" href=\"");
		buffer.append(defaultResolver.resolve(
				"/css/reset.min.css", true));
		buffer.append("\" rel=\"stylesheet\">\n");

		buffer.append("<link type=\"text/css\" href=\"");
		buffer.append(defaultResolver.resolve(
				"/css/layout.min.css", true));
		buffer.append("\" rel=\"stylesheet\">\n");

		// The init-parameter script is always emitted, and it gets all three flags even when the
		// matching feature is absent.
		buffer.append("<script>");
		buffer.append(this.getInitParamsJs(
				hasSlides, hasFullSlides, hasAudio));
		buffer.append("</script>\n");

		// The thumbnail slideshow script gets the section 1 entries and the chosen delay, and the
		// full-screen script gets only the section 2 entries.
		if (hasSlides) {
			buffer.append("<script>");
			buffer.append(this.getDiaporamaJS(
					section1SlideEntries, slideDelay));
			buffer.append("</script>");
		}

		if (hasFullSlides) {
			buffer.append("<script>");
			buffer.append(this.getDiaporamaFSJS(
					section2SlideEntries));
			buffer.append("</script>");
		}
		
		// The audio data script and the audio library include are both guarded by hasAudio, and
		// they are placed before the jQuery and swiper includes.
		if (hasAudio) {
			buffer.append("<script>");
			buffer.append(this.toAudioJs(steps));
			buffer.append("</script>");
		}

		if (hasAudio) {
			buffer.append("<script type=\"text/javascript\" src=\"");
			buffer.append(defaultResolver.resolve(
					"/js/briravio_audio.min.js", true));
			buffer.append("\"></script>");
		}
		buffer.append("<script type=\"text/javascript\" src=\"");
		buffer.append(defaultResolver.resolve(
				"/js/jquery.min.js", true));
		buffer.append("\"></script>\n");

		buffer.append("<script type=\"text/javascript\" src=\"");
		buffer.append(defaultResolver.resolve(
				"/js/jquery.tap.min.js", true));
		buffer.append("\"></script>\n");

		buffer.append("<script type=\"text/javascript\" src=\"");
		buffer.append(defaultResolver.resolve(
				"/js/idangerous.swiper.min.js", true));
		buffer.append("\"></script>\n");

		buffer.append("<script type=\"text/javascript\" src=\"");
		buffer.append(defaultResolver.resolve(
				"/js/briravio.min.js", true));
		buffer.append("\"></script>\n");

		buffer.append("</head>\n");

		buffer.append("<body id=\"page_poi\" class=\"");
		// Example: with no font settings and language "FR", the class is "fontSize_M page_poi
		// body_fr body_with_bottom_button_wrapper".
		buffer.append((fontSettings !=
				null ? fontSettings.getBodyClass() :
					"fontSize_M")
				+ " page_poi body_"
					+ LocalizedStrings.getLanguage().toLowerCase()
				+ " body_with_bottom_button_wrapper");
		buffer.append("\" ontouchstart=\"\">\n");

		buffer.append("<div class=\"body_background_wrapper\">\n");
		buffer.append("<div class=\"body_background\">\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"wrapper\">\n");
		buffer.append("<div class=\"main_content\">\n");
		buffer.append("<div class=\"header_wrapper\">\n");

        if (hasSlides) {
            
			// The bottom padding comes from getSwiperContainerPaddingBottom as a percentage of the
			// width, which sets the container's height relative to its width.
			buffer.append("<div class=\"swiper-container\" style=\"");
			buffer.append(
				"padding-bottom: " + 
					getSwiperContainerPaddingBottom(
						section1SlideEntries) + "%;");
			buffer.append("\">\n");
			buffer.append("<div class=\"swiper-wrapper\">\n");

			// This is an unchecked cast, so an element that is not a SlideEntry throws a
			// ClassCastException when it is assigned in the loop.
			Iterator<SlideEntry> entriesIterator = (Iterator<SlideEntry>)
                    section1SlideEntries.listIterator();

			SlideEntry entry = null;

			while (entriesIterator.hasNext()) {
				entry = entriesIterator.next();
				buffer.append("<div class=\"swiper-slide\">\n");

				// A legend div is written only for a non-null, non-empty legend, and the image tag
				// uses imageName exactly as the transform produced it.
				if (entry.legend != null && 
                        entry.legend.length() != 0) {
					buffer.append("<div class=\"swiper-legende\">");
					buffer.append(entry.legend);
					buffer.append("</div>");
				}
				if (entry != null) {
					buffer.append("<img src=\"");
					buffer.append(entry.imageName);
					buffer.append("\">");
				}
				buffer.append("</div>\n");
			}

			buffer.append("</div>\n");
			buffer.append("</div>");
		}

		// The zoom link and the pagination are emitted with display_none whether or not there are
		// slides.
		buffer.append("<a class=\"swiper-loupe  display_none\" " +
				"href=\"javascript:openDiaporamaFullscreen('page_poi');\">\n");
		buffer.append("</a>\n");
		buffer.append("<div class=\"swiper-pagination  display_none\">\n");
		buffer.append("<div class=\"clear\"></div>\n");
		buffer.append("</div>\n");

		buffer.append("</div>\n");

		buffer.append("<div class=\"page_title_wrapper\">\n");
		buffer.append("<div class=\"page_title\">");
		buffer.append(title);
		buffer.append("</div>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"liste  liste_top\">\n");

		// Each step is tested against both types separately rather than with else-if. A RouteStage
		// becomes a video button calling camPlayVideo(null, number), and a RouteStep becomes an
		// audio player.
		if (steps != null && steps.size() != 0) {
			Iterator<?> entriesIt = steps.listIterator();

			while (entriesIt.hasNext()) {
				RouteContent content = (RouteContent) entriesIt.next();
				if (content instanceof RouteStage) {
					buffer.append("<a class=\"");
					buffer.append("liste_button_action" +
							"  liste_button_action_video");
					buffer.append("\" href=\"");
					buffer.append("javascript:camPlayVideo(null, " + 
							((RouteStage)content).number + ");");
					buffer.append("\">\n");
					buffer.append("<div class=\"liste_button_action_container\">\n");
					buffer.append("<div class=\"liste_button_action_arrow\">\n");
					buffer.append("</div>\n");
					buffer.append("<div class=\"liste_button_action_text\">");
					buffer.append(((RouteStage)content).address);
					buffer.append("</div>\n");
					buffer.append("<div class=\"liste_button_action_icon\">\n");
					buffer.append("<div class=\"liste_button_action_icon_fix\">\n");
					buffer.append("</div>\n");
					buffer.append("</div>\n");
					buffer.append("</div>\n");
					buffer.append("</a>");
				}
				if (content instanceof RouteStep) {
					// The player id and the play/pause call both use the step position, so
					// position 2 gives id "audio_player_2" and playPausePlayerAudio(2), and the
					// two must stay in step.
					buffer.append("<div id=\"");
					buffer.append("audio_player_" + 
							((RouteStep)content).position);
					buffer.append("\" class=\"");
					buffer.append("audio_player_container");
					buffer.append("\">\n");
					buffer.append("<div class=\"audio_player_wrapper\">\n");
					buffer.append("<div class=\"audio_player_info\">\n");
					buffer.append("<div class=\"audio_player_info_container\">\n");
					buffer.append("<div class=\"audio_player_title\">");
					buffer.append(((RouteStep)content).address);
					buffer.append("</div>\n");
					buffer.append("<div class=\"audio_player_time\">\n");
					buffer.append("<div class=\"audio_player_time_wrapper\">\n");
					buffer.append("<span class=\"audio_player_time_total\">00:00</span>\n");
					buffer.append("</div>\n");
					buffer.append("<div class=\"audio_player_progressbar_wrapper\">\n");
					buffer.append("<div class=\"audio_player_progressbar_total\">\n");
					buffer.append("<div class=\"audio_player_progressbar_current\">\n");
					buffer.append("</div>\n");
					buffer.append("<input type=\"range\" " +
							"class=\"audio_player_progressbar\" " +
							"value=\"0\" max=\"100\" min=\"0\" step=\"1\">\n");
					buffer.append("</div>\n");
					buffer.append("</div>\n");
					buffer.append("</div>\n");
					buffer.append("</div>\n");
					buffer.append("</div>\n");
					buffer.append("<a class=\"audio_player_play_pause_button\" " +
					"href=\"");
					buffer.append("javascript:playPausePlayerAudio(" + 
							((RouteStep)content).position + ");");
					buffer.append("\">\n");
					buffer.append("<div class=\"audio_player_play_pause_button_fix\">\n");
					buffer.append("</div>\n");
					buffer.append("</a>\n");
					buffer.append("</div>\n");
					buffer.append("</div>");
				}
			}
		}

		buffer.append("</div>\n");

		// A null summary leaves out the description div, but an empty string still emits it.
		if (summary != null) {
			buffer.append("<div class=\"description\">");
			buffer.append(summary);
			buffer.append("</div>");
		}

		buffer.append("</div>\n");

		// The wrapper starts with the "hidden" class and holds a back link, a next link or both,
		// depending on the inherited state set near the top.
		if (hasBack() || hasNext()) {
			buffer.append("<div class=\"bottom_button_wrapper hidden\">\n");
			buffer.append("<div class=\"bottom_button_container\">\n");
	
			if (hasBack()) {
				buffer.append("<a class=\"bottom_button  bottom_button_retour\" " +
						"href=\"");
				buffer.append("javascript:jsGo.go('goBack')");
				buffer.append("\">\n");
				buffer.append("</a>");
			}
			if (hasNext()) {
				buffer.append("<a class=\"bottom_button  bottom_button_continuer\" " +
						"href=\"");
				buffer.append(getNextPoiUrl());
				buffer.append("\">\n");
				buffer.append("</a>");
			}
	        
			buffer.append("</div>\n");
	        buffer.append("</div>");
		}

		// Each of the five menu anchors takes its class from a helper and gets an href only when
		// its matching isMenu...Active check passes, so an inactive entry is an anchor with no
		// link.
		buffer.append("<nav class=\"main_menu  main_menu_4\">\n");
		buffer.append("<a class=\"");
		buffer.append(this.getMenuHomeClassname(parameters));
		buffer.append("\"");
		if (this.isMenuHomeActive(parameters)) {
			buffer.append(" href=\"");
			buffer.append("javascript:jsGo.go('getHomePage')");
			buffer.append("\"");
		}
		buffer.append(">\n");
		buffer.append("</a>\n");
		buffer.append("<a class=\"");
		// The steps entry is the only menu item keyed by the document id, which is used for its
		// class, its active check and its URL.
		buffer.append(this.getMenuStepsClassname(
				studyCaseKey, parameters));
		buffer.append("\"");
		if (this.isMenuStepsActive(
				studyCaseKey, parameters)) {
			buffer.append(" href=\"");
			buffer.append(this.getMenuStepsUrl(
					studyCaseKey, parameters));
			buffer.append("\"");
		}
		buffer.append(">\n");
		buffer.append("</a>\n");
		buffer.append("<a class=\"");
		buffer.append(this.getMenuMapClassname(parameters));
		buffer.append("\"");
		if (this.isMenuMapActive(parameters)) {
			buffer.append(" href=\"");
			buffer.append("javascript:jsGo.go('getMapPage')");
			buffer.append("\"");
		}
		buffer.append(">\n");
		buffer.append("</a>\n");
		buffer.append("<a class=\"");
		buffer.append(this.getMenuInfosClassname(parameters));
		buffer.append("\"");
		if (this.isMenuInfosActive(parameters)) {
			buffer.append(" href=\"");
			// The info page request has a fixed id, so it does not depend on the current document.
			buffer.append("javascript:jsGo.go('getInfoFoi?id=11001-infos')");
			buffer.append("\"");
		}
		buffer.append(">\n");
		buffer.append("</a>\n");
		buffer.append("<a class=\"");
		buffer.append(this.getMenuBackClassname(parameters));
		buffer.append("\"");
		if (this.isMenuBackActive(parameters)) {
			buffer.append(" href=\"");
			buffer.append("javascript:jsGo.go('goBack')");
			buffer.append("\"");
		}
		buffer.append(">\n");
		buffer.append("</a>\n");
		buffer.append("<div class=\"clear\"></div>\n");
		buffer.append("</nav>\n");

		// The full-screen swiper is emitted with an empty wrapper and only when section 2 has
		// slides, and its zoom link calls closeDiaporamaFullscreen.
		if (hasFullSlides) {
			buffer.append("<div class=\"swiper-container-full  swiper-container-full-hidden\">\n");
			buffer.append("<div class=\"swiper-wrapper\"></div>\n");
			buffer.append("<div class=\"swiper-pagination\"></div>\n");
			buffer.append("<a class=\"swiper-loupe  icon-zoom-out\" " +
					"href=\"javascript:closeDiaporamaFullscreen('page_poi');\">\n");
			buffer.append("</a>\n");
			buffer.append("</div>");
		}
		// Closes the "wrapper" div opened before the header.
		buffer.append("</div>\n");

		// Unlike the audio scripts, the video data script and library are placed at the end of the
		// body, after all the markup.
		if (hasVideo) {
			buffer.append("<script type=\"text/javascript\" " +
					"language=\"JavaScript\">");
			buffer.append(this.toVideoJs(steps));
			buffer.append("</script>");
		}
		if (hasVideo) {
			buffer.append("<script type=\"text/javascript\" src=\"");
			buffer.append(defaultResolver.resolve(
				"/js/briravio_video.min.js", true));
			buffer.append("\"></script>");
		}

		// The ready handler uses hasDiapo, diapoDelai, hasFS and hasAudio, which are not declared
		// in this method, so they must come from the scripts emitted earlier in the head.
		buffer.append("<script>\n");
		buffer.append("\t\t$(document).ready(function () {\n");
		buffer.append("\t\t\tpreventGhostClick(500);\n");
		buffer.append("\t\t\tif (hasDiapo)\n");
		buffer.append("\t\t\t\tinitDiaporamaThumb('page_poi', diapoDelai, hasFS);\n");
		buffer.append("\t\t\tdisplayBottomButtonWrapperScroll('page_poi');\n");
		buffer.append("\t\t\tif (hasAudio) {\n");
		buffer.append("\t\t\t\tinitPlayerAudio();\n");
		buffer.append("\t\t\t\tbindProgressbarTap();\n");
		buffer.append("\t\t\t}\n");
		buffer.append("\t\t});\n");
		buffer.append("\t</script>\n");

		buffer.append("</body>\n");

		buffer.append("</html>\n");

		// The page string is returned together with the original holder.
		return new TextStyle(buffer.toString(),
			holder);
	}
}
