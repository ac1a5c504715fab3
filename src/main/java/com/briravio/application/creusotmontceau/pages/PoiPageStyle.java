/*
 * Builds the whole HTML page for one point of interest and returns it, with the original holder,
 * as a TextStyle. The style method reads two link lists and two sections from the Document, turns
 * them into an upper item list, a lower item list and up to two slideshows, and derives flags for
 * audio, video, media and contact info. Those flags decide which scripts and markup go into a
 * single buffer written in page order: head, content, bottom buttons, menu, video scripts and a
 * jQuery ready handler. Queries, script builders, menu state and navigation come from inherited
 * helpers.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.font.FontSettings;
import com.briravio.core.LocalizedStrings;
import com.briravio.common.data.query.ListQuery;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.model.PoiAttribute;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.broker.AppSettings;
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
 * Only the style override is declared here; the list, script, menu and navigation helpers it calls
 * are inherited, so this class owns the page markup and the order in which those helpers' output
 * is placed.
 */
public class PoiPageStyle extends PoiListBuilder {

	/**
	 * Besides returning the page, each call assigns the inherited _hasBack field and calls
	 * setNextPoiUrl, so the instance is changed by every document it renders.
	 */
	@Override
	public Styled style(Holder stepHolder, Marker stepMarker) {
		// stepMarker must be a Parameters and must carry a PortalConfig. Otherwise the cast or
		// getSettings() throws before any HTML is built.
		Parameters parameters = (Parameters) stepMarker;
		// The settings are used only to build the two ListQuery objects below.
		AppSettings appSettings = ((PortalConfig) parameters.findByType(PortalConfig.class)).getSettings();

		// stepHolder must be a Document or this cast throws ClassCastException; the uncast holder
		// is what the returned TextStyle carries.
		Document document = ((Document) stepHolder);

		// POI items
		ListQuery firstPoiQuery = new ListQuery(document.getId(), document.getLinkList(1), appSettings);
		// Link list 1 feeds the upper list and link list 2 the lower list; both queries share the
		// document id and the settings.
		ListQuery secondPoiQuery = new ListQuery(document.getId(), document.getLinkList(2), appSettings);

		// Section 1 feeds the header slideshow and section 2 the fullscreen slideshow.
		PoiSection firstPoiSection = document.getSection(1);
		PoiSection secondPoiSection = document.getSection(2);

		// The two lists come from different helpers; either may be null or empty, which the markup
		// below checks before iterating.
		List<RouteContent> poiItems = buildUnfilteredItems(firstPoiQuery, parameters, true);
		List<RouteContent> moreItems = buildUnfilteredItemsByMode(secondPoiQuery, parameters);
		
		// back / next buttons
		_hasBack = true;
		// setNextPoiUrl has to run before getNextPoiUrl() is read for the continue button near the
		// end of the body.
		setNextPoiUrl(document, 3);

		// Both flags look across the two lists together; hasAudio gates the audio playlist, the
		// audio library and the init script's audio value, and hasVideo gates the two video
		// scripts at the end of the body.
		boolean hasAudio = hasAudioItems(poiItems, moreItems);
		boolean hasVideo = hasVideoItems(poiItems, moreItems);

		// necessaires pour les balises
		// poi_info1
		PoiAttribute info1 = document.getAttribute(1);
		// An attribute counts as present only when it exists and its value is non-empty, so a null
		// attribute, a null value and "" all hide its line; slots 2 to 4 repeat the test. Slot 1
		// shows as address, 2 as phone, 3 as website, 4 as email.
		boolean info1Exists = false;
		if (info1 != null && info1.getValue() != null && info1.getValue().length() != 0)
			info1Exists = true;
		// poi_info2
		PoiAttribute info2 = document.getAttribute(2);
		boolean info2Exists = false;
		if (info2 != null && info2.getValue() != null && info2.getValue().length() != 0)
			info2Exists = true;
		// poi_info3
		PoiAttribute info3 = document.getAttribute(3);
		boolean info3Exists = false;
		if (info3 != null && info3.getValue() != null && info3.getValue().length() != 0)
			info3Exists = true;
		// poi_info4
		PoiAttribute info4 = document.getAttribute(4);
		boolean info4Exists = false;
		if (info4 != null && info4.getValue() != null && info4.getValue().length() != 0)
			info4Exists = true;
	
		// necessaires pour les balises
		// poi_nom
		String poiName = document.getTitle();
		// poi_description
		String poiDescription = document.getDescription();
		// manifesteId
		String manifesteId = document.getId();



		// Static asset URLs come from the portal info cast to AssetResolver, while slide images
		// are transformed with the separate resolver found in the parameters; a missing
		// PortalResources throws here, whereas a null FontSettings is handled at the body tag.
		PortalResources portalResources = (PortalResources) parameters
				.findByType(PortalResources.class);
		AssetResolver assetResolver = (AssetResolver) portalResources.getPortalInfo();
		AssetResolver instanceResolver = (AssetResolver) parameters.findByType(AssetResolver.class);
		FontSettings fontSettings = (FontSettings) parameters.findByType(FontSettings.class);

		List<SlideEntry> slideshowEntries1 = null;
		// Default pause in milliseconds, kept unless the header slideshow has two or more slides.
		int cycleDelay = 3000;
		// create may return null, which leaves the entry list null and the header slideshow off.
		SlideshowMedia slideshowMedia1 = SlideshowFactory.create(portalResources, firstPoiSection);
		if (slideshowMedia1 != null) slideshowEntries1 = SlideshowFactory.applyTransform(
				slideshowMedia1.getSlides(), instanceResolver
		);

		// One slide keeps the default of 3000; three slides with a 5000 ms pause give 5000. Only
		// the header slideshow's pause is read; no delay is taken from section 2.
		if (slideshowEntries1 != null && slideshowEntries1.size() > 1) {
			cycleDelay = slideshowMedia1.getPauseMillis();
		}

		List<SlideEntry> slideshowEntries2 = null;
		SlideshowMedia slideshowMedia2 = SlideshowFactory.create(portalResources, secondPoiSection);
		if (slideshowMedia2 != null) slideshowEntries2 = SlideshowFactory.applyTransform(
				slideshowMedia2.getSlides(), instanceResolver
		);

		// Media counts as present with one or more entries, unlike the delay test above that needs
		// more than one; these flags gate both the head scripts and the swiper markup in the body.
		boolean hasPoiMedia1 = slideshowEntries1 != null && slideshowEntries1.size() > 0;
		boolean hasPoiMedia2 = slideshowEntries2 != null && slideshowEntries2.size() > 0;

		// Fin des éléments communs //


		String elementIdToScrollTo = findListItemAnchor(document, moreItems, parameters);

		// début de la page head //
		StringBuffer pageHtml = new StringBuffer();
		// The page is written strictly in order into one buffer; the inline data scripts in the
		// head come before jQuery and the page libraries, and the ready handler at the end relies
		// on both.
		pageHtml.append("<!doctype html>\n");
		pageHtml.append("<html lang=\"fr\">\n");
		pageHtml.append("<head>\n");
		pageHtml.append("<meta charset=\"UTF-8\">\n");
		pageHtml
				.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n");
		pageHtml.append("<link type=\"text/css\" href=\"");
		pageHtml.append(assetResolver.resolve("/css/reset.min.css", true));
		pageHtml.append("\" rel=\"stylesheet\">\n");
		pageHtml.append("<link type=\"text/css\" href=\"");
		pageHtml.append(assetResolver.resolve("/css/layout.min.css", true));
		pageHtml.append("\" rel=\"stylesheet\">\n");
		pageHtml.append("<script>");
		// The scroll target is computed from the document and the lower list, whose items get ids
		// liste_item_N further down.
		pageHtml.append(getElementToScrollToJS(elementIdToScrollTo));
		pageHtml.append("</script>\n");
		pageHtml.append("<script>");
		// The ready handler at the end reads globals such as hasDiapo, hasFS, hasAudio, diapoDelai
		// and hasElementToScrollTo without declaring them, so the head scripts written here must
		// define them before it runs.
		pageHtml.append(getInitParamsJs(hasPoiMedia1, hasPoiMedia2, hasAudio));
		pageHtml.append("</script>\n");
		if (hasPoiMedia1) {
			pageHtml.append("<script>");
			// The header slideshow script receives the transformed entries and the pause chosen
			// above.
			pageHtml.append(getDiaporamaJS(slideshowEntries1, cycleDelay));
			pageHtml.append("</script>");
		}
		if (hasPoiMedia2) {
			pageHtml.append("<script>");
			pageHtml.append(getDiaporamaFSJS(slideshowEntries2));
			pageHtml.append("</script>");
		}
		// The playlist data script is written before the audio library tag that follows it.
		if (hasAudio) {
			pageHtml.append("<script>");
			pageHtml.append(toAudioPlaylistJs(poiItems, moreItems));
			pageHtml.append("</script>");
		}
		if (hasAudio) {
			pageHtml.append("<script type=\"text/javascript\" src=\"");
			pageHtml.append(assetResolver.resolve("/js/briravio_audio.min.js", true));
			pageHtml.append("\"></script>");
		}

		pageHtml.append("<script type=\"text/javascript\" src=\"");
		pageHtml.append(assetResolver.resolve("/js/jquery.min.js", true));
		pageHtml.append("\"></script>\n");
		pageHtml.append("<script type=\"text/javascript\" src=\"");
		pageHtml.append(assetResolver.resolve("/js/jquery.tap.min.js", true));
		pageHtml.append("\"></script>\n");
		pageHtml.append("<script type=\"text/javascript\" src=\"");
		pageHtml.append(assetResolver.resolve("/js/idangerous.swiper.min.js", true));
		pageHtml.append("\"></script>\n");
		pageHtml.append("<script type=\"text/javascript\" src=\"");
		pageHtml.append(assetResolver.resolve("/js/briravio.min.js", true));
		pageHtml.append("\"></script>\n");
		pageHtml.append("</head>\n");
		// fin de la page head //

		// début de la page body //
		pageHtml.append("<body id=\"page_poi\" class=\"");
		// Example: with no FontSettings and a language of "FR", the class attribute becomes
		// "fontSize_M page_poi body_fr body_with_bottom_button_wrapper".
		pageHtml.append((fontSettings != null ? fontSettings.getBodyClass() : "fontSize_M")
				+ " page_poi"
				+ " body_" + LocalizedStrings.getLanguage().toLowerCase()
				+ " body_with_bottom_button_wrapper");
		pageHtml.append("\" ontouchstart=\"\">\n");
		pageHtml.append("<div class=\"body_background_wrapper\">\n");
		pageHtml.append("<div class=\"body_background\">\n");
		pageHtml.append("</div>\n");
		pageHtml.append("</div>\n");
		pageHtml.append("<div class=\"wrapper\">\n");
		pageHtml.append("<div class=\"");
		// bg_list is added only when the lower list has at least one item, the same condition that
		// writes that list.
		pageHtml.append(
				moreItems != null && moreItems.size() != 0 ? "main_content bg_list" : "main_content"
		);
		pageHtml.append("\">\n");
		
		/* diapo */
		pageHtml.append("<div class=\"header_wrapper\">\n");
		// Without header media the swiper is omitted, but the loupe and pagination below are still
		// written with display_none.
		if (hasPoiMedia1) {
			pageHtml.append("<div class=\"swiper-container\" style=\"");
			// The bottom padding is a percentage computed from the entries; in CSS a percentage
			// padding is relative to the width, so this sets the slider's height from its width.
			pageHtml.append("padding-bottom: " + getSwiperContainerPaddingBottom(slideshowEntries1) + "%;");
			pageHtml.append("\">\n");
			pageHtml.append("<div class=\"swiper-wrapper\">\n");
			Iterator iterator = slideshowEntries1.listIterator();
			while (iterator.hasNext()) {
				SlideEntry entry = (SlideEntry) iterator.next();
				pageHtml.append("<div class=\"swiper-slide\">\n");
				// A slide with a null or empty legend gets only its image.
				if (entry.legend != null && entry.legend.length() != 0) {
					pageHtml.append("<div class=\"swiper-legende\">");
					pageHtml.append(entry.legend);
					pageHtml.append("</div>");
				}
				if (entry != null) {
					pageHtml.append("<img src=\"");
					pageHtml.append(entry.imageName);
					pageHtml.append("\">");
				}
				pageHtml.append("</div>\n");
			}
			pageHtml.append("</div>\n");
			pageHtml.append("</div>");
		} 
		// Always written, even without media, starting hidden through the display_none class.
		pageHtml.append("<a class=\"swiper-loupe  display_none\" href=\"javascript:openDiaporamaFullscreen('page_poi');\">\n");
		pageHtml.append("</a>\n");
		pageHtml.append("<div class=\"swiper-pagination  display_none\">\n");
		pageHtml.append("<div class=\"clear\"></div>\n");
		pageHtml.append("</div>\n");
		pageHtml.append("</div>\n");
		/* fin diapo */

		/* poi_nom */
		pageHtml.append("<div class=\"page_title_wrapper\">\n");
		pageHtml.append("<div class=\"page_title\">");
		pageHtml.append(poiName);
		pageHtml.append("</div>\n");
		pageHtml.append("</div>\n");
		
		/* poi_items */
		pageHtml.append("<div class=\"liste  liste_top\">\n");
		// Items are dispatched by runtime type with four separate checks; an item of none of these
		// types produces no markup.
		if (poiItems != null && poiItems.size() != 0) {
			Iterator iterator = poiItems.listIterator();
			while (iterator.hasNext()) {
				RouteContent object = (RouteContent) iterator.next();
				if ((object instanceof RouteQuestion)) {
					pageHtml.append("<a class=\"liste_item\" href=\"");
					// For RouteQuestion, description is the jsGo.go argument, address and answer
					// become optional text lines, and question, when set, becomes the background
					// image URL.
					pageHtml.append("javascript:jsGo.go('" + ((RouteQuestion) object).description + "')");
					pageHtml.append("\">\n");
					pageHtml.append("<div class=\"liste_item_text\">\n");
					if (((RouteQuestion) object).address != null) {
						pageHtml.append("<div class=\"liste_item_text_line\">");
						pageHtml.append(((RouteQuestion) object).address);
						pageHtml.append("</div>");
					}
					if (((RouteQuestion) object).answer != null) {
						pageHtml.append("<div class=\"liste_item_text_line\">");
						pageHtml.append(((RouteQuestion) object).answer);
						pageHtml.append("</div>");
					}
					pageHtml.append("</div>\n");
					pageHtml.append("<div class=\"liste_item_image\"");
					if (((RouteQuestion) object).question != null) {
						pageHtml.append(" style=\"");
						pageHtml.append("background-image: url(" + ((RouteQuestion) object).question + ");");
						pageHtml.append("\"");
					}
					pageHtml.append(">\n");
					pageHtml.append("<div class=\"liste_item_image_fix\">\n");
					pageHtml.append("</div>\n");
					pageHtml.append("</div>\n");
					pageHtml.append("<div class=\"liste_item_highlight\">\n");
					pageHtml.append("</div>\n");
					pageHtml.append("</a>");
				}
				// RouteNote renders as a game action button that calls jsGo.go with its
				// description and is labelled with its address.
				if ((object instanceof RouteNote)) {
					pageHtml.append("<a class=\"");
					pageHtml.append("liste_button_action  liste_button_action_game");
					pageHtml.append("\" href=\"");
					pageHtml.append("javascript:jsGo.go('" + ((RouteNote) object).description + "')");
					pageHtml.append("\">\n");
					pageHtml.append("<div class=\"liste_button_action_container\">\n");
					pageHtml.append("<div class=\"liste_button_action_icon\">\n");
					pageHtml.append("<div class=\"liste_button_action_icon_fix\">\n");
					pageHtml.append("</div>\n");
					pageHtml.append("</div>\n");
					pageHtml.append("<div class=\"liste_button_action_arrow\">\n");
					pageHtml.append("</div>\n");
					pageHtml.append("<div class=\"liste_button_action_text\">");
					pageHtml.append(((RouteNote) object).address);
					pageHtml.append("</div>\n");
					pageHtml.append("</div>\n");
					pageHtml.append("</a>");
				}
				if ((object instanceof RouteStage)) {
					pageHtml.append("<a class=\"");
					pageHtml.append("liste_button_action  liste_button_action_video");
					pageHtml.append("\" href=\"");
					// RouteStage opens a video by its number through camPlayVideo; the video
					// scripts at the end of the body are written only when hasVideo is true.
					pageHtml.append("javascript:camPlayVideo(null, " + ((RouteStage) object).number + ");");
					pageHtml.append("\">\n");
					pageHtml.append("<div class=\"liste_button_action_container\">\n");
					pageHtml.append("<div class=\"liste_button_action_icon\">\n");
					pageHtml.append("<div class=\"liste_button_action_icon_fix\">\n");
					pageHtml.append("</div>\n");
					pageHtml.append("</div>\n");
					pageHtml.append("<div class=\"liste_button_action_arrow\">\n");
					pageHtml.append("</div>\n");
					pageHtml.append("<div class=\"liste_button_action_text\">");
					pageHtml.append(((RouteStage) object).address);
					pageHtml.append("</div>\n");
					pageHtml.append("</div>\n");
					pageHtml.append("</a>");
				}
				if ((object instanceof RouteStep)) {
					pageHtml.append("<div id=\"");
					// The same position value builds the container id and the playPausePlayerAudio
					// argument, so the click target and the player element refer to one position;
					// the duration starts at 00:00 and the range spans 0 to 100.
					pageHtml.append("audio_player_" + ((RouteStep) object).position);
					pageHtml.append("\" class=\"");
					pageHtml.append("audio_player_container");
					pageHtml.append("\">\n");
					pageHtml.append("<div class=\"audio_player_wrapper\">\n");
					pageHtml.append("<a class=\"audio_player_play_pause_button\" href=\"");
					pageHtml.append("javascript:playPausePlayerAudio(" + ((RouteStep) object).position + ");");
					pageHtml.append("\">\n");
					pageHtml.append("<div class=\"audio_player_play_pause_button_fix\">\n");
					pageHtml.append("</div>\n");
					pageHtml.append("</a>\n");
					pageHtml.append("<div class=\"audio_player_info\">\n");
					pageHtml.append("<div class=\"audio_player_info_container\">\n");
					pageHtml.append("<div class=\"audio_player_title\">");
					pageHtml.append(((RouteStep) object).address);
					pageHtml.append("</div>\n");
					pageHtml.append("<div class=\"audio_player_time\">\n");
					pageHtml.append("<div class=\"audio_player_time_wrapper\">\n");
					pageHtml.append("<span class=\"audio_player_time_total\">00:00</span>\n");
					pageHtml.append("</div>\n");
					pageHtml.append("<div class=\"audio_player_progressbar_wrapper\">\n");
					pageHtml.append("<div class=\"audio_player_progressbar_total\">\n");
					pageHtml.append("<div class=\"audio_player_progressbar_current\">\n");
					pageHtml.append("</div>\n");
					pageHtml.append("<input type=\"range\" class=\"audio_player_progressbar\" value=\"0\" max=\"100\" min=\"0\" step=\"1\">\n");
					pageHtml.append("</div>\n");
					pageHtml.append("</div>\n");
					pageHtml.append("</div>\n");
					pageHtml.append("</div>\n");
					pageHtml.append("</div>\n");
					pageHtml.append("</div>\n");
					pageHtml.append("</div>");
				}
			}
		}
		pageHtml.append("</div>\n");
		// A null description is skipped, while an empty string still writes an empty description
		// div.
		if (poiDescription != null) {
			pageHtml.append("<div class=\"description\">");
			pageHtml.append(poiDescription);
			pageHtml.append("</div>");
		}
		// The info block appears only when at least one attribute is present, and each line only
		// for its own attribute.
		if (info1Exists || info2Exists || info3Exists || info4Exists) {
			pageHtml.append("<div class=\"poi_info_wrapper\">\n");
			if (info1Exists) {
				pageHtml.append("<div class=\"poi_info_line  poi_info_line_locolisation\">\n");
				pageHtml.append("<div class=\"poi_info_title\">");
				pageHtml.append(LocalizedStrings.getString("poi.address"));
				pageHtml.append("</div>\n");
				pageHtml.append("<div class=\"poi_info_text\">");
				pageHtml.append(info1.getValue());
				pageHtml.append("</div>\n");
				pageHtml.append("</div>");
			}
			if (info2Exists) {
				pageHtml.append("<div class=\"poi_info_line  poi_info_line_phone\">\n");
				pageHtml.append("<div class=\"poi_info_title\">");
				pageHtml.append(LocalizedStrings.getString("poi.phone"));
				pageHtml.append("</div>\n");
				pageHtml.append("<a class=\"poi_info_text\" href=\"");
				// The tel: and mailto: targets pass the value through getTelephone and getEmail
				// while the visible text stays raw; the website uses getWebSite for both link and
				// text.
				pageHtml.append("tel:" + getTelephone(info2.getValue()));
				pageHtml.append("\">");
				pageHtml.append(info2.getValue());
				pageHtml.append("</a>\n");
				pageHtml.append("</div>");
			}
			if (info3Exists) {
				pageHtml.append("<div class=\"poi_info_line  poi_info_line_website\">\n");
				pageHtml.append("<div class=\"poi_info_title\">");
				pageHtml.append(LocalizedStrings.getString("poi.website"));
				pageHtml.append("</div>\n");
				pageHtml.append("<a class=\"poi_info_text\" href=\"");
				pageHtml.append(getWebSite(info3.getValue()));
				pageHtml.append("\">");
				pageHtml.append(getWebSite(info3.getValue()));
				pageHtml.append("</a>\n");
				pageHtml.append("</div>");
			}
			if (info4Exists) {
				pageHtml.append("<div class=\"poi_info_line  poi_info_line_email\">\n");
				pageHtml.append("<div class=\"poi_info_title\">");
				pageHtml.append(LocalizedStrings.getString("poi.email"));
				pageHtml.append("</div>\n");
				pageHtml.append("<a class=\"poi_info_text\" href=\"");
				pageHtml.append("mailto:" + getEmail(info4.getValue()));
				pageHtml.append("\">");
				pageHtml.append(info4.getValue());
				pageHtml.append("</a>\n");
				pageHtml.append("</div>");
			}
			pageHtml.append("</div>");
		}
		// The lower list and its localized header are written only when that list has items.
		if (moreItems != null && moreItems.size() != 0) {
			pageHtml.append("<div class=\"liste_header\">\n");
			pageHtml.append("<div class=\"liste_header_icon  liste_header_icon_approfondir\">\n");
			pageHtml.append("</div>\n");
			pageHtml.append("<div class=\"liste_header_text\">");
			pageHtml.append(LocalizedStrings.getString("poi.moreListHeader"));
			pageHtml.append("</div>\n");
			pageHtml.append("</div>\n");
			pageHtml.append("<div class=\"liste  liste_bottom\">\n");
			if (moreItems != null && moreItems.size() != 0) {
				Iterator iterator = moreItems.listIterator();
				// count starts at -1 and rises once per item before use, so ids follow list
				// position from 0: for [RouteStep, RouteQuestion] the question gets liste_item_1.
				int count = -1;
				while (iterator.hasNext()) {
					RouteContent object = (RouteContent) iterator.next();
					count++;
					// This list has no RouteNote branch, so such items write no markup here but
					// still advance count.
					if ((object instanceof RouteQuestion)) {
						pageHtml.append("<a id=\"");
						pageHtml.append(("liste_item_" + count));
						pageHtml.append("\" class=\"liste_item\" href=\"");
						pageHtml.append("javascript:jsGo.go('" + ((RouteQuestion) object).description + "')");
						pageHtml.append("\">\n");
						pageHtml.append("<div class=\"liste_item_text\">\n");
						if (((RouteQuestion) object).address != null) {
							pageHtml.append("<div class=\"liste_item_text_line\">");
							pageHtml.append(((RouteQuestion) object).address);
							pageHtml.append("</div>");
						}
						if (((RouteQuestion) object).answer != null) {
							pageHtml.append("<div class=\"liste_item_text_line\">");
							pageHtml.append(((RouteQuestion) object).answer);
							pageHtml.append("</div>");
						}
						pageHtml.append("</div>\n");
						pageHtml.append("<div class=\"liste_item_image\"");
						if (((RouteQuestion) object).question != null) {
							pageHtml.append(" style=\"");
							pageHtml.append("background-image: url(" + ((RouteQuestion) object).question + ");");
							pageHtml.append("\"");
						}
						pageHtml.append(">\n");
						pageHtml.append("<div class=\"liste_item_image_fix\">\n");
						pageHtml.append("</div>\n");
						pageHtml.append("</div>\n");
						pageHtml.append("<div class=\"liste_item_highlight\">\n");
						pageHtml.append("</div>\n");
						pageHtml.append("</a>");
					}
					if ((object instanceof RouteStage)) {
						pageHtml.append("<a class=\"");
						pageHtml.append("liste_button_action  liste_button_action_video");
						pageHtml.append("\" href=\"");
						pageHtml.append("javascript:camPlayVideo(null, " + ((RouteStage) object).number + ");");
						pageHtml.append("\">\n");
						pageHtml.append("<div class=\"liste_button_action_container\">\n");
						pageHtml.append("<div class=\"liste_button_action_icon\">\n");
						pageHtml.append("<div class=\"liste_button_action_icon_fix\">\n");
						pageHtml.append("</div>\n");
						pageHtml.append("</div>\n");
						pageHtml.append("<div class=\"liste_button_action_arrow\">\n");
						pageHtml.append("</div>\n");
						pageHtml.append("<div class=\"liste_button_action_text\">");
						pageHtml.append(((RouteStage) object).address);
						pageHtml.append("</div>\n");
						pageHtml.append("</div>\n");
						pageHtml.append("</a>");
					}
					if ((object instanceof RouteStep)) {
						pageHtml.append("<div id=\"");
						pageHtml.append(("audio_player_" + ((RouteStep) object).position));
						pageHtml.append("\" class=\"");
						pageHtml.append("audio_player_container");
						pageHtml.append("\">\n");
						pageHtml.append("<div class=\"audio_player_wrapper\">\n");
						pageHtml.append("<a class=\"audio_player_play_pause_button\" href=\"");
						pageHtml.append("javascript:playPausePlayerAudio(" + ((RouteStep) object).position + ");");
						pageHtml.append("\">\n");
						pageHtml.append("<div class=\"audio_player_play_pause_button_fix\">\n");
						pageHtml.append("</div>\n");
						pageHtml.append("</a>\n");
						pageHtml.append("<div class=\"audio_player_info\">\n");
						pageHtml.append("<div class=\"audio_player_info_container\">\n");
						pageHtml.append("<div class=\"audio_player_title\">");
						pageHtml.append(((RouteStep) object).address);
						pageHtml.append("</div>\n");
						pageHtml.append("<div class=\"audio_player_time\">\n");
						pageHtml.append("<div class=\"audio_player_time_wrapper\">\n");
						pageHtml.append("<span class=\"audio_player_time_total\">00:00</span>\n");
						pageHtml.append("</div>\n");
						pageHtml.append("<div class=\"audio_player_progressbar_wrapper\">\n");
						pageHtml.append("<div class=\"audio_player_progressbar_total\">\n");
						pageHtml.append("<div class=\"audio_player_progressbar_current\">\n");
						pageHtml.append("</div>\n");
						pageHtml.append("<input type=\"range\" class=\"audio_player_progressbar\" value=\"0\" max=\"100\" min=\"00\" step=\"1\">\n");
						pageHtml.append("</div>\n");
						pageHtml.append("</div>\n");
						pageHtml.append("</div>\n");
						pageHtml.append("</div>\n");
						pageHtml.append("</div>\n");
						pageHtml.append("</div>\n");
						pageHtml.append("</div>");
					}
				}
			}
			pageHtml.append("</div>\n");
		}
		// Closes main_content; the bottom buttons, menu and fullscreen container follow inside the
		// wrapper.
		pageHtml.append("</div>\n");

		/* bottom buttons */
		if (hasBack() || hasNext()) {
			// The wrapper starts with the hidden class; the ready handler calls
			// displayBottomButtonWrapperScroll for this page.
			pageHtml.append("<div class=\"bottom_button_wrapper  hidden\">\n");
			pageHtml.append("<div class=\"bottom_button_container\">\n");
			if (hasBack()) {
				// Back sends the goBack command; continue takes its href from getNextPoiUrl,
				// prepared by setNextPoiUrl earlier.
				pageHtml.append("<a class=\"bottom_button  bottom_button_retour\" href=\"");
				pageHtml.append("javascript:jsGo.go('goBack')");
				pageHtml.append("\">\n");
				pageHtml.append("</a>");
			}
			if (hasNext()) {
				pageHtml.append("<a class=\"bottom_button  bottom_button_continuer\" href=\"");
				pageHtml.append(getNextPoiUrl());
				pageHtml.append("\">\n");
				pageHtml.append("</a>");
			}
			pageHtml.append("</div>\n");
			pageHtml.append("</div>");
		}

		// Each of the five menu links gets its class from a getter and an href only when its
		// matching active check holds, so an inactive entry renders as an anchor with no target.
		pageHtml.append("<nav class=\"main_menu  main_menu_4\">\n");
		pageHtml.append("<a class=\"");
		pageHtml.append(getMenuHomeClassname(parameters));
		pageHtml.append("\"");
		if (isMenuHomeActive(parameters)) {
			pageHtml.append(" href=\"");
			pageHtml.append("javascript:jsGo.go('getHomePage')");
			pageHtml.append("\"");
		}
		pageHtml.append(">\n");
		pageHtml.append("</a>\n");
		pageHtml.append("<a class=\"");
		// The steps entry needs the document id for its class, its active check and its URL.
		pageHtml.append(getMenuStepsClassname(manifesteId, parameters));
		pageHtml.append("\"");
		if (isMenuStepsActive(manifesteId, parameters)) {
			pageHtml.append(" href=\"");
			pageHtml.append(getMenuStepsUrl(manifesteId, parameters));
			pageHtml.append("\"");
		}
		pageHtml.append(">\n");
		pageHtml.append("</a>\n");
		pageHtml.append("<a class=\"");
		pageHtml.append(getMenuMapClassname(parameters));
		pageHtml.append("\"");
		if (isMenuMapActive(parameters)) {
			pageHtml.append(" href=\"");
			pageHtml.append("javascript:jsGo.go('getMapPage')");
			pageHtml.append("\"");
		}
		pageHtml.append(">\n");
		pageHtml.append("</a>\n");
		pageHtml.append("<a class=\"");
		pageHtml.append(getMenuInfosClassname(parameters));
		pageHtml.append("\"");
		if (isMenuInfosActive(parameters)) {
			pageHtml.append(" href=\"");
			pageHtml.append("javascript:jsGo.go('getInfoFoi?id=11001-infos')");
			pageHtml.append("\"");
		}
		pageHtml.append(">\n");
		pageHtml.append("</a>\n");
		pageHtml.append("<a class=\"");
		pageHtml.append(getMenuBackClassname(parameters));
		pageHtml.append("\"");
		if (isMenuBackActive(parameters)) {
			pageHtml.append(" href=\"");
			pageHtml.append("javascript:jsGo.go('goBack')");
			pageHtml.append("\"");
		}
		pageHtml.append(">\n");
		pageHtml.append("</a>\n");
		pageHtml.append("<div class=\"clear\"></div>\n");
		pageHtml.append("</nav>\n");
		// Written only when section 2 has media, the same condition as the getDiaporamaFSJS script
		// in the head; the container holds no slide markup of its own.
		if (hasPoiMedia2) {
			pageHtml.append("<div class=\"swiper-container-full  swiper-container-full-hidden\">\n");
			pageHtml.append("<div class=\"swiper-wrapper\"></div>\n");
			pageHtml.append("<div class=\"swiper-pagination\"></div>\n");
			pageHtml.append("<a class=\"swiper-loupe  icon-zoom-out\" href=\"javascript:closeDiaporamaFullscreen('page_poi');\">\n");
			pageHtml.append("</a>\n");
			pageHtml.append("</div>");
		}
		pageHtml.append("</div>\n");

		// The video playlist data precedes the video library tag, the same order used for audio in
		// the head.
		if (hasVideo) {
			pageHtml.append("<script type=\"text/javascript\" language=\"JavaScript\">");
			pageHtml.append(toVideoPlaylistJs(poiItems, moreItems));
			pageHtml.append("</script>");
		}  
		if (hasVideo) {
			pageHtml.append("<script type=\"text/javascript\" src=\"");
			pageHtml.append(assetResolver.resolve("/js/briravio_video.min.js", true));
			pageHtml.append("\"></script>");
		}
		// Runs once jQuery from the head is ready: calls preventGhostClick(500), starts the header
		// slideshow when hasDiapo is set, sets up the bottom buttons, scrolls to the computed
		// anchor if any, and sets up audio players and progress bar taps when hasAudio is set.
		pageHtml.append("<script>\n");
		pageHtml.append("\t\t$(document).ready(function () {\n");
		pageHtml.append("\t\t\tpreventGhostClick(500);\n");
		pageHtml.append("\t\t\tif (hasDiapo)\n");
		pageHtml.append("\t\t\t\tinitDiaporamaThumb('page_poi', diapoDelai, hasFS);\n");
		pageHtml.append("\t\t\tdisplayBottomButtonWrapperScroll('page_poi');\n");
		pageHtml.append("\t\t\tif (hasElementToScrollTo)\n");
		pageHtml.append("\t\t\t\tscrollToElement('page_poi', elementIdToScrollTo);\n");
		pageHtml.append("\t\t\tif (hasAudio) {\n");
		pageHtml.append("\t\t\t\tinitPlayerAudio();\n");
		pageHtml.append("\t\t\t\tbindProgressbarTap();\n");
		pageHtml.append("            }\n");
		pageHtml.append("\t\t});\n");
		pageHtml.append("\t</script>\n");
		pageHtml.append("</body>\n");
		pageHtml.append("</html>\n");
		// fin de la page body //
		return new TextStyle(pageHtml.toString(), stepHolder);
	}

}
