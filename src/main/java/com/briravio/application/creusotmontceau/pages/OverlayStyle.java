/*
 * Renders the twelve-piece jigsaw as one HTML string. It writes twelve numbered drop zones in
 * order, then the twelve drag pieces in random order, each with its own number, and zone n names
 * drag_piece_n as its match. The quit target comes from the next-POI link list and falls back to
 * jsGo.goBack; the end screen offers a replay of this page and the same quit target.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.core.LocalizedStrings;
import com.briravio.font.FontSettings;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.model.PoiAttribute;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;
import com.briravio.portal.request.RequestParameters;

/**
 * Twelve-piece jigsaw (template 321): pieces from sections 1 to 12, each dropped on the slot of
 * its own number, shuffled on the board; instruction in attribute 1, end image in section 13,
 * next page from link list 1.
 */
public class OverlayStyle extends PuzzleHelper {

	@Override
	public Styled style(Holder holder, Marker marker) {
		// The casts are unchecked: this style expects Parameters and a Document, and
		// PortalResources must be in the parameters.
		Parameters p = (Parameters) marker;
		Document document = (Document) holder;
		PortalResources portalResources = (PortalResources) p.findByType(PortalResources.class);
		AssetResolver forPortal = (AssetResolver) portalResources.getPortalInfo();
		AssetResolver resolver = (AssetResolver) p.findByType(AssetResolver.class);
		FontSettings fs = (FontSettings) p.findByType(FontSettings.class);

		setNextPoiUrl(document, TEMPLATE_12JIGSAW_GAME_NEXT_POI_QL_ID);
		String quit = hasNext() ? getNextPoiUrl() : "javascript:jsGo.goBack()";
		PoiAttribute instruction = document.getAttribute(TEMPLATE_12JIGSAW_GAME_INSTRUCTION_PROP_ID);
		PoiSection endImage = document.getSection(TEMPLATE_12JIGSAW_GAME_END_IMAGE_ID);
		// randomOrder(12) must give each of 1 to 12 exactly once, because the loop below uses
		// order[i] both as the piece number and as the section offset.
		int[] order = randomOrder(12);

		StringBuffer html = new StringBuffer();
		appendHead(html, forPortal, new String[] {"/css/reset.min.css", "/css/jeux/jquery-ui.min.css", "/css/jeux/puzzle.min.css"});
		appendScripts(html, forPortal, new String[] {"/js/jquery.min.js", "/js/jeux/jquery-ui.min.js", "/js/jeux/jquery.ui.touch-punch.min.js", "/js/jeux/puzzle.min.js"});
		html.append("</head>\n");
		html.append("<body class=\"").append(fs != null ? fs.getBodyClass() : "fontSize_M").append(" body_")
				.append(LocalizedStrings.getLanguage().toLowerCase()).append(" page_jigsaw\">\n");
		html.append("<div class=\"wrapper\">\n<div class=\"page_title\">\n<span>").append(document.getTitle()).append("</span>\n</div>\n");
		if (instruction != null && instruction.getValue() != null) {
			html.append("<div class=\"game_instruction\">").append(instruction.getValue()).append("</div>\n");
		}
		html.append("<div class=\"game game_jigsaw\">\n<div class=\"etape3_drop_zone_wrapper\">\n");
		for (int i = 1; i <= 12; i++) {
			// Zone i names drag_piece_i in data-drag-piece and starts with an empty data-contain;
			// the zones always run from 1 to 12 in order.
			html.append("<div id=\"drop_zone_").append(i).append("\" class=\"etape3_drop_zone\" data-contain=\"\" data-drag-piece=\"drag_piece_").append(i).append("\"></div>\n");
		}
		html.append("</div>\n<div class=\"etape3_drag_zone_wrapper\">\n");
		for (int i = 0; i < order.length; i++) {
			// Piece n is read from section TEMPLATE_12JIGSAW_GAME_PIECE_IMAGE_01_ID + n - 1, so
			// order[i] = 5 gives the fifth of the consecutive piece sections.
			PoiSection piece = document.getSection(TEMPLATE_12JIGSAW_GAME_PIECE_IMAGE_01_ID + order[i] - 1);
			html.append("<div id=\"drag_piece_").append(order[i]).append("\" class=\"etape3_drag_piece\"");
			// A piece with no section or no path still gets its div, only without a background
			// image, so there are always twelve pieces.
			if (piece != null && piece.getPath() != null) {
				// The resolver from the parameters must be present whenever a piece has a path.
				html.append(" style=\"background-image: url(").append(resolver.resolve(piece.getPath(), true)).append(");\"");
			}
			html.append("></div>\n");
		}
		html.append("</div>\n<a class=\"button_quit\" href=\"").append(quit).append("\">\n</a>\n");
		html.append("<div class=\"bravo  animated  rubberBand\">\n</div>\n</div>\n</div>\n");
		html.append("<div class=\"etape3_end_wrapper\">\n<div class=\"etape3_end_image\"");
		if (endImage != null && endImage.getPath() != null) {
			// The end image is optional; without it, the end div is written without a background.
			html.append(" style=\"background-image: url(").append(resolver.resolve(endImage.getPath(), true)).append(");\"");
		}
		html.append(">\n</div>\n<div class=\"etape3_end_button_wrapper\">\n<div class=\"etape3_end_button_container\">\n");
		// Replay reloads this same document through jsGo.go, with IFOI_URL, the document id and
		// PARAM_07_PAGE joined by &.
		html.append("<a class=\"end_replay\" href=\"javascript:jsGo.go('").append(IFOI_URL).append(document.getId()).append("&").append(RequestParameters.PARAM_07_PAGE).append("')\">\n</a>\n");
		html.append("<a class=\"end_quit\" href=\"").append(quit).append("\">\n</a>\n</div>\n</div>\n</div>\n");
		// On document ready, preventGhostClick(500) runs before initJeuEtape3 starts the game.
		html.append("<script>\n$(document).ready(function () {\npreventGhostClick(500);\ninitJeuEtape3();\n});\n</script>\n");
		html.append("</body>\n</html>\n");
		return new TextStyle(html.toString(), holder);
	}
}
