/*
 * Builds one complete HTML page for a drag-and-drop matching game from a single document and
 * returns it wrapped in a TextStyle. The style method reads image paths from numbered sections and
 * decides whether three, four or five pairs are played. It shuffles the labels of the drag slots
 * and then appends, into one buffer, the head, the game board, the end screen, the start screen
 * and a gallery overlay. Fixed stylesheets, scripts and images resolve through the portal's
 * resolver, and document images through the resolver found in the parameters. The page script
 * initJeuEtape3 runs on document ready and finds the board through the element ids and
 * data-drag-piece attributes written here.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.font.FontSettings;
import com.briravio.core.LocalizedStrings;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.request.RequestParameters;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.SlideshowMedia;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;
import com.briravio.portal.j.slideshow.SlideshowFactory;

import java.util.List;

/**
 * Calls randomOrder, setNextPoiUrl, hasNext, getNextPoiUrl, dropElementName, buildGalleryScript
 * and buildPhotoSwipeCall unqualified, so they come from PuzzleHelper or its ancestors.
 */
public class DragDropPuzzlePage extends PuzzleHelper {
	
	/**
	 * Casts the holder to Document and the marker to Parameters, so any other types raise
	 * ClassCastException before any markup is built.
	 */
	@Override
	public Styled style(Holder holder, Marker marker) {
		
		Parameters p = (Parameters) marker;
		
		Document document = (Document) holder;
		
		PoiSection section;
		
		// Sections 1, 3, 5, 7 and 9 give the drop-zone images and sections 2, 4, 6, 8 and 10 their
		// matching drag pieces. Section 11 gives the end image and section 12 the slideshow. A
		// missing section leaves its path null.
		section = document.getSection(1); String dropZone1 = section != null ? section.getPath() : null;
		
		section = document.getSection(3); String dropZone2 = section != null ? section.getPath() : null;
		
		section = document.getSection(5); String dropZone3 = section != null ? section.getPath() : null;
		
		section = document.getSection(7); String dropZone4 = section != null ? section.getPath() : null;
		
		section = document.getSection(9); String dropZone5 = section != null ? section.getPath() : null;
		
		section = document.getSection(2); String dragPiece1 = section != null ? section.getPath() : null;

		section = document.getSection(4); String dragPiece2 = section != null ? section.getPath() : null;

		section = document.getSection(6); String dragPiece3 = section != null ? section.getPath() : null;

		section = document.getSection(8); String dragPiece4 = section != null ? section.getPath() : null;
		
		section = document.getSection(10); String dragPiece5 = section != null ? section.getPath() : null;
		
		section = document.getSection(11); String endImage = section != null ? section.getPath() : null;
		
		// The fourth and fifth pieces are only used when their drag images are set
		int nbZone = 3;
		
		// Piece 5 is looked at only when piece 4 is set. A null or empty piece 4 keeps 3 even if
		// piece 5 is set, and piece 4 set with an empty piece 5 gives 4. The drop-zone paths for 4
		// and 5 are not checked here.
		if(dragPiece4 != null && dragPiece4.length() > 0) {
			nbZone = 4;
			if(dragPiece5 != null && dragPiece5.length() > 0) {
				nbZone = 5;
			}
		}
		
		int[] puzzlePieceInitialPosition = new int[nbZone];
		// Entries 0 to nbZone-1 are read below, each as the number in a drag_piece_ label of one
		// shadow slot.
		int[] randomOrder= randomOrder(nbZone);
		
		// Must run before hasNext and getNextPoiUrl, which choose the targets of both quit links.
		setNextPoiUrl(document, 1);
		
		String poiTitle = document.getTitle();
		String parcoursTitle = document.getSubtitle();
		// Attribute 1 must exist. Unlike the sections, it is not null-checked.
		String startText = document.getAttribute(1).getValue();
		
		// forPortal resolves the fixed portal paths such as /css/... and /images/jeux/..., while
		// resolver resolves the section paths taken from the document.
		PortalResources portalResources = (PortalResources) p.findByType(PortalResources.class);
		AssetResolver forPortal = (AssetResolver) portalResources.getPortalInfo();
		AssetResolver resolver = (AssetResolver) p.findByType(AssetResolver.class);
		
		// fs may be null, and the body class then falls back to fontSize_M.
		FontSettings fs = (FontSettings) p.findByType(FontSettings.class);
		
		boolean hasSlideshow = false;
		
		// Section 12 is passed as it stands, even if null. The slideshow counts only when create
		// returns media and the transformed list is non-empty. That flag adds the gallery script
		// to the head and the magnifier link to the end screen.
		SlideshowMedia sm = SlideshowFactory.create(portalResources, document.getSection(12));
		
		List gItems = null;
		if(sm != null) {
			gItems = SlideshowFactory.applyTransform(sm.getSlides(), resolver);
			hasSlideshow = gItems != null && gItems.size() != 0;
		}
		
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("<!doctype html>\n");
		buffer.append("<html class=\"html_pagePuzzle\" lang=\"fr\">\n");
		buffer.append("<head>\n");
		buffer.append("<meta charset=\"UTF-8\">\n");
		buffer.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n");
		buffer.append("<link type=\"text/css\" href=\"" + forPortal.resolve("/css/reset.min.css", true)  + "\" rel=\"stylesheet\">\n");
		buffer.append("<link type=\"text/css\" href=\"" + forPortal.resolve("/css/jeux/jquery-ui.min.css", true)  + "\" rel=\"stylesheet\">\n");
		buffer.append("<link type=\"text/css\" href=\"" + forPortal.resolve("/css/jeux/photoswipe.min.css", true)  + "\" rel=\"stylesheet\">\n");
		buffer.append("<link type=\"text/css\" href=\"" + forPortal.resolve("/css/jeux/default-skin/default-skin.min.css", true)  + "\" rel=\"stylesheet\">\n");
		buffer.append("<link type=\"text/css\" href=\"" + forPortal.resolve("/css/jeux/puzzle.min.css", true)  + "\" rel=\"stylesheet\">\n");
		if(hasSlideshow) {
			StringBuilder sb = new StringBuilder();
			sb.append(buildGalleryScript(gItems));
			buffer.append("<script>").append(sb.toString()).append("</script>");
		}
		buffer.append("<script type=\"text/javascript\" src=\"" + forPortal.resolve("/js/jquery.min.js", true)  + "\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"" + forPortal.resolve("/js/jeux/jquery-ui.min.js", true)  + "\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"" + forPortal.resolve("/js/jeux/jquery.ui.touch-punch.min.js", true)  + "\"></script>\n");	
		buffer.append("<script type=\"text/javascript\" src=\"" + forPortal.resolve("/js/jeux/photoswipe.min.js", true)  + "\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"" + forPortal.resolve("/js/jeux/photoswipe-ui-default.min.js", true)  + "\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"" + forPortal.resolve("/js/jeux/puzzle.min.js", true)  + "\"></script>\n");
		buffer.append("</head>\n");
		// With the default font class and getLanguage returning FR, this yields "fontSize_M
		// body_fr  page_etape3 page_gironde". The extra " " leaves two spaces before page_etape3.
		buffer.append("<body class=\"" + (fs != null ? fs.getBodyClass() : "fontSize_M") + " body_" + LocalizedStrings.getLanguage().toLowerCase() + " " + " page_etape3 page_gironde" + "\">\n");
		buffer.append("<div class=\"wrapper\">\n");
		buffer.append("<div class=\"page_title\">\n");
		buffer.append("<span>").append(poiTitle).append("</span>\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"game_wrapper\">\n");
		// Adds dropElementName(nbZone) to the game class, so the markup carries a class chosen by
		// the pair count.
		buffer.append("<div class=\"" + "game " + dropElementName(nbZone) + "\">\n");
		
		/***************************/
		/** jeu ***/
		/***************************/
		
		buffer.append("<div class=\"dragndrop_help\">\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"etape3_drop_zone_wrapper\">\n");
		
		// Each drop zone names in data-drag-piece the piece id it belongs to, so drop_zone_1 pairs
		// with drag_piece_1. data-contain starts empty.
		buffer.append("<div id=\"drop_zone_1\" class=\"etape3_drop_zone\" data-contain=\"\" data-drag-piece=\"drag_piece_1\"" + " style=\"" + "background-image: url(" + resolver.resolve(dropZone1, true) + ");" + "\">\n");
		buffer.append("</div>\n");
		
		buffer.append("<div id=\"drop_zone_2\" class=\"etape3_drop_zone\" data-contain=\"\" data-drag-piece=\"drag_piece_2\"" + " style=\"" + "background-image: url(" + resolver.resolve(dropZone2, true) + ");" + "\">\n");
		buffer.append("</div>\n");
		
		buffer.append("<div id=\"drop_zone_3\" class=\"etape3_drop_zone\" data-contain=\"\" data-drag-piece=\"drag_piece_3\"" + " style=\"" + "background-image: url(" + resolver.resolve(dropZone3, true) + ");" + "\">\n");
		buffer.append("</div>\n");
		
		// Zones 4 and 5 are written only for the pair counts chosen above, keeping zones, shadows
		// and pieces equal in number.
		if(nbZone > 3) {
			buffer.append("<div id=\"drop_zone_4\" class=\"etape3_drop_zone\" data-contain=\"\" data-drag-piece=\"drag_piece_4\"" + " style=\"" + "background-image: url(" + resolver.resolve(dropZone4, true) + ");" + "\">\n");
			buffer.append("</div>");
		}
		
		if(nbZone > 4) {
			buffer.append("<div id=\"drop_zone_5\" class=\"etape3_drop_zone\" data-contain=\"\" data-drag-piece=\"drag_piece_5\"" + " style=\"" + "background-image: url(" + resolver.resolve(dropZone5, true) + ");" + "\">\n");
			buffer.append("</div>");
		}
		
		buffer.append("</div>\n");
		
		buffer.append("<div class=\"etape3_drag_zone_wrapper\">\n");
		// The shadow slots take their labels from randomOrder, while the pieces below keep the
		// fixed order 1 to nbZone. If randomOrder gives [3, 1, 2], the first slot is labelled
		// drag_piece_3.
		buffer.append("<div class=\"etape3_drag_shadow\" data-drag-piece=\"" + "drag_piece_" + randomOrder[0] + "\">\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"etape3_drag_shadow\" data-drag-piece=\"" + "drag_piece_" + randomOrder[1] + "\">\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"etape3_drag_shadow\" data-drag-piece=\"" + "drag_piece_" + randomOrder[2] + "\">\n");
		buffer.append("</div>\n");
		
		if(nbZone > 3) {
			buffer.append("<div class=\"etape3_drag_shadow\" data-drag-piece=\"" + "drag_piece_" + randomOrder[3] + "\">\n");
			buffer.append("</div>");
		}
		
		if(nbZone > 4) {
			buffer.append("<div class=\"etape3_drag_shadow\" data-drag-piece=\"" + "drag_piece_" + randomOrder[4] + "\">\n");
			buffer.append("</div>");
		}
		
		// Each piece stacks its own image over the shared item_bg.png, because the first url in
		// background-image is drawn on top.
		buffer.append("<div id=\"drag_piece_1\" class=\"etape3_drag_piece\" style=\"" + "background-image: url(" + resolver.resolve(dragPiece1, true) + "), url(" + forPortal.resolve("/images/jeux/item_bg.png", true) + ");"+ "\">\n");
		buffer.append("</div>\n");
		
		buffer.append("<div id=\"drag_piece_2\" class=\"etape3_drag_piece\" style=\"" + "background-image: url(" + resolver.resolve(dragPiece2, true) + "), url(" + forPortal.resolve("/images/jeux/item_bg.png", true) + ");"+ "\"></div>\n");
		
		buffer.append("<div id=\"drag_piece_3\" class=\"etape3_drag_piece\" style=\"" + "background-image: url(" + resolver.resolve(dragPiece3, true) + "), url(" + forPortal.resolve("/images/jeux/item_bg.png", true) + ");"+ "\"></div>\n");
		
		if(nbZone > 3) {
			buffer.append("<div id=\"drag_piece_4\" class=\"etape3_drag_piece\" style=\"" + "background-image: url(" + resolver.resolve(dragPiece4, true) + "), url(" + forPortal.resolve("/images/jeux/item_bg.png", true) + ");"+ "\"></div>");
		}
		
		if(nbZone > 4) {
			buffer.append("<div id=\"drag_piece_5\" class=\"etape3_drag_piece\" style=\"" + "background-image: url(" + resolver.resolve(dragPiece5, true) + "), url(" + forPortal.resolve("/images/jeux/item_bg.png", true) + ");"+ "\"></div>");
		}

		// Goes to the next point's URL when one was set, otherwise to jsGo.goBack().
		buffer.append("<a class=\"button_quit\" href=\"" + (hasNext() ? getNextPoiUrl() : "javascript:jsGo.goBack()") + "\">\n");
		buffer.append("</a>\n");
		buffer.append("<div class=\"etape3_bad_order_wrapper\">\n");
		buffer.append("<div class=\"etape3_bad_order\">\n");
		buffer.append("<div class=\"etape3_bad_order_content\">\n");
		buffer.append("<div class=\"etape3_bad_order_icon\">\n");
		buffer.append("</div>\n");
		// The wrong-order message is looked up by key, so its text follows the current language.
		buffer.append("<div class=\"etape3_bad_order_text\">" + LocalizedStrings.getString("game.dragDrop.badOrder") + "</div>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"bravo  animated  rubberBand\">\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		
		/***************************/
		/** ecran de fin ***/
		/***************************/
		
		buffer.append("<div class=\"etape3_end_wrapper\">\n");
		buffer.append("<div class=\"etape3_end_image\"");
		// Without section 11 the end image div gets no inline style, and the portal background
		// image is then left out as well.
		if(endImage != null) {
			buffer.append(" style=\"");
			buffer.append("background-image: url(" + resolver.resolve(endImage, true) + "), url(" + forPortal.resolve("/images/jeux/gironde_end_image_bg.jpg", true) + ");");
			buffer.append("\"");
		}
		buffer.append(">\n");
		// The magnifier link's href is the call built from the same slide list as the gallery
		// script in the head.
		if(hasSlideshow) {
			buffer.append("<a class=\"etape3_end_image_loupe\" href=\"" + buildPhotoSwipeCall(gItems) + "\">\n");
			buffer.append("</a>");
		}
		buffer.append("</div>\n");
		buffer.append("<div class=\"etape3_end_button_wrapper\">\n");
		buffer.append("<div class=\"etape3_end_button_container\">\n");
		// Replaying requests getInfoFoi again for this document's id, followed by
		// RequestParameters.PARAM_07_PAGE.
		buffer.append("<a class=\"end_replay\" href=\"" + "javascript:jsGo.go('getInfoFoi?id=" + document.getId() + "&" + RequestParameters.PARAM_07_PAGE + "')" + "\">\n");
		buffer.append("</a>\n");
		// Uses the same next-or-back rule as the quit button on the board.
		buffer.append("<a class=\"end_quit\" href=\"" + (hasNext() ? getNextPoiUrl() : "javascript:jsGo.goBack()") + "\">\n");
		buffer.append("</a>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		
		/** ecran de depart */
		buffer.append("<div class=\"start_screen\">\n");
		buffer.append("<div class=\"page_title_wrapper\">\n");
		buffer.append("<div class=\"page_title\">\n");
		buffer.append("<span>").append(poiTitle).append("</span>\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"parcours_title\">\n");
		// The subtitle is optional, but the title and the start text are appended unchecked, and
		// StringBuffer writes a null as the text "null".
		if(parcoursTitle != null)
			buffer.append("<span>").append(parcoursTitle).append("</span>");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"start_screen_content_wrapper\">\n");
		buffer.append("<div class=\"start_screen_content\">\n");
		// The text of attribute 1 goes into the markup without change.
		buffer.append("<div class=\"start_screen_text\">").append(startText).append("</div>\n");
		buffer.append("<a class=\"start_screen_play_button\" href=\"#\">\n");
		buffer.append("</a>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		
		/** photoSwipe */
		
		buffer.append("<div class=\"pswp\" aria-hidden=\"true\" role=\"dialog\" tabindex=\"-1\">\n");
		buffer.append("<div class=\"pswp__bg\"></div>\n");
		buffer.append("<div class=\"pswp__scroll-wrap\">\n");
		buffer.append("<div class=\"pswp__container\">\n");
		buffer.append("<div class=\"pswp__item\"></div>\n");
		buffer.append("<div class=\"pswp__item\"></div>\n");
		buffer.append("<div class=\"pswp__item\"></div>\n");
		buffer.append("</div>\n");
		buffer.append("<a class=\"puzzle_close\" href=\"javascript:destroyPuzzlePhotoSwipe();\"></a>\n");
		buffer.append("<div class=\"pswp__ui pswp__ui--hidden\">\n");
		buffer.append("<div class=\"pswp__top-bar\">\n");
		buffer.append("<div class=\"pswp__counter\"></div>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("<script>\n");
		// Runs preventGhostClick(500) before initJeuEtape3 once the DOM is ready. Both functions
		// need the scripts loaded in the head.
		buffer.append("\t\t$(document).ready(function(){\n");
		buffer.append("\t\t\tpreventGhostClick(500);\n");
		buffer.append("\t\t\tinitJeuEtape3();\n");
		buffer.append("\t\t});\n");
		buffer.append("\t</script>\n");
		buffer.append("</body>\n");
		buffer.append("</html>\n");
		
		// Returns the original holder alongside the generated HTML. It is the same object that was
		// cast to Document.
		return new TextStyle(buffer.toString(), holder);
	}


}
