/*
 * Builds the whole HTML page of the spot-the-difference game as one string. style() takes the
 * portal resources, the asset resolver and the font settings from the marker's parameters, fetches
 * the game's three sections from the document, and appends head, body, both images and the
 * end-of-game buttons in page order. appendImage writes one slot for each of the two pictures. The
 * differences reach the page script as a global variable that is set before the game script is
 * included, and initDifferences reads that variable once the document is ready. Both quit links
 * use one target, computed before any HTML is written.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.core.LocalizedStrings;
import com.briravio.font.FontSettings;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;
import com.briravio.portal.request.RequestParameters;

/**
 * Spot-the-difference game (template 310): the real image of section 1 beside the image with
 * differences of section 2; the differences come as JSON in the topic of section 4. Next page from
 * link list 1.
 */
public class TimelineStyle extends PageTemplate {

	@Override
	public Styled style(Holder holder, Marker marker) {
		Parameters p = (Parameters) marker;
		Document document = (Document) holder;
		PortalResources portalResources = (PortalResources) p.findByType(PortalResources.class);
		// The portal info resolves the page's CSS and JS. The resolver found in the parameters
		// resolves only the section images.
		AssetResolver forPortal = (AssetResolver) portalResources.getPortalInfo();
		AssetResolver resolver = (AssetResolver) p.findByType(AssetResolver.class);
		FontSettings fs = (FontSettings) p.findByType(FontSettings.class);

		// setNextPoiUrl must run before hasNext and getNextPoiUrl, because they read what it
		// stored from link list 1. With no next page, quitting calls the page's jsGo.goBack().
		setNextPoiUrl(document, 1);
		String quit = hasNext() ? getNextPoiUrl() : "javascript:jsGo.goBack()";
		PoiSection real = document.getSection(TEMPLATE_DIFFERENCE_GAME_REAL_IMAGE_ID);
		PoiSection changed = document.getSection(TEMPLATE_DIFFERENCE_GAME_IMAGE_WITH_DIFFERENCES_ID);
		PoiSection json = document.getSection(TEMPLATE_DIFFERENCE_GAME_JSON_TOPIC_ID);
		// A missing section, a null topic or an empty topic all give "[]", so the script line
		// still parses when no differences are given.
		String differences = json != null && json.getTopic() != null && json.getTopic().length() != 0 ? json.getTopic() : "[]";

		StringBuffer html = new StringBuffer();
		appendHead(html, forPortal, new String[] {"/css/reset.min.css", "/css/jeux/differences.min.css"});
		html.append("<script>var differences = ").append(differences).append(";</script>\n");
		appendScripts(html, forPortal, new String[] {"/js/jquery.min.js", "/js/jeux/differences.min.js"});
		html.append("</head>\n");
		// Without font settings the body takes the medium class. The lower-cased language code
		// adds a class such as body_fr.
		html.append("<body class=\"").append(fs != null ? fs.getBodyClass() : "fontSize_M").append(" body_")
				.append(LocalizedStrings.getLanguage().toLowerCase()).append(" page_differences\">\n");
		html.append("<div class=\"wrapper\">\n<div class=\"page_title\">\n<span>").append(document.getTitle()).append("</span>\n</div>\n");
		html.append("<div class=\"game game_differences\">\n");
		appendImage(html, "differences_real", real, resolver);
		appendImage(html, "differences_changed", changed, resolver);
		html.append("<a class=\"button_quit\" href=\"").append(quit).append("\">\n</a>\n");
		html.append("<div class=\"bravo  animated  rubberBand\">\n</div>\n</div>\n</div>\n");
		html.append("<div class=\"etape3_end_wrapper\">\n<div class=\"etape3_end_button_wrapper\">\n<div class=\"etape3_end_button_container\">\n");
		// Replay reloads this same document through IFOI_URL, followed by the document id and
		// RequestParameters.PARAM_07_PAGE.
		html.append("<a class=\"end_replay\" href=\"javascript:jsGo.go('").append(IFOI_URL).append(document.getId()).append("&").append(RequestParameters.PARAM_07_PAGE).append("')\">\n</a>\n");
		html.append("<a class=\"end_quit\" href=\"").append(quit).append("\">\n</a>\n</div>\n</div>\n</div>\n");
		// Runs on document ready, so both image divs are already in the page when initDifferences
		// runs.
		html.append("<script>\n$(document).ready(function () {\npreventGhostClick(500);\ninitDifferences(differences);\n});\n</script>\n");
		html.append("</body>\n</html>\n");
		return new TextStyle(html.toString(), holder);
	}

	/**
	 * Writes the div with its id even when the section or its path is missing, so the layout keeps
	 * both slots. The path is resolved with the flag true.
	 */
	private void appendImage(StringBuffer html, String id, PoiSection section, AssetResolver resolver) {
		html.append("<div id=\"").append(id).append("\" class=\"differences_image\">");
		if (section != null && section.getPath() != null) {
			html.append("<img src=\"").append(resolver.resolve(section.getPath(), true)).append("\">");
		}
		html.append("</div>\n");
	}
}
