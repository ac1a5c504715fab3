/*
 * Builds the complete HTML page for a document's frieze and returns it as a TextStyle. The route
 * items come from the document's first link list, and the optional image in section 1 supplies the
 * background and its size. The page head loads shared CSS and scripts and exposes the size, the
 * document id and the items as JSON in global JavaScript variables. The body holds the title and
 * description, one hidden anchor per RouteWaypoint and a menu with back and next links. A ready
 * handler then calls initFrise.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.core.LocalizedStrings;
import com.briravio.common.data.query.ListQuery;
import com.briravio.font.FontSettings;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.data.media.ImageSizes;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;

import java.util.Iterator;
import java.util.List;

public class FriezeHtmlStyle extends PoiListBuilder {

	public FriezeHtmlStyle() {
	}

	@Override
	public Styled style(Holder model, Marker marker) {
		// The marker must be a Parameters and the model a Document; any other type fails here with
		// a ClassCastException.
		Parameters p = (Parameters) marker;
		Document document = (Document) model;
		// Both the PortalConfig settings and the document's link list 1 feed the ListQuery, so the
		// items depend on the configuration as well as the document.
		AppSettings config = ((PortalConfig) p.findByType(PortalConfig.class))
				.getSettings();
		// The result may be null, which is why the loop further down checks for null and for an
		// empty list.
		List items = buildLocatedItems(
				new ListQuery(document.getId(), document.getLinkList(1), config), p);
		// Section 1 is optional: with no section there is no size to parse and the background URL
		// is left empty.
		PoiSection image = document.getSection(1);
		String sizeStr = null;

		if (image != null)
			sizeStr = image.getPath();

		// The size stays {0, 0} unless the section's path is non-empty. The path only decides
		// whether to parse; the numbers come from getSize(). Example: a path of "" leaves
		// frise_width and frise_height as "0".
		int[] frieseSize = new int[] { 0, 0 };
		if (sizeStr != null && sizeStr.length() > 0)
			frieseSize = ImageSizes.parseSize(image.getSize());

		// These flags are inherited from PoiListBuilder. Setting _hasNext to true means the next
		// link below never gets the disabled class. setNextPoiUrl stores the URL that
		// getNextPoiUrl returns when the menu is written.
		_hasNext = true;
		setNextPoiUrl(document, 2);
		_hasBack = true;
		String title = document.getTitle();
		// Attribute 2 holds the description, which is written as-is into the explication block.
		String description = document.getAttribute(2).getValue();

		// Two resolvers are used: portalResources for the shared CSS and script files, resRes for
		// the document's own image paths.
		AssetResolver portalResources = (AssetResolver) ((PortalResources) p
				.findByType(PortalResources.class)).getPortalInfo();
		AssetResolver resRes = (AssetResolver) p
				.findByType(AssetResolver.class);

		// Font size settings, used for the body CSS class
		FontSettings fontSettings = (FontSettings) p
				.findByType(FontSettings.class);
		// Create a buffer
		StringBuffer buf = new StringBuffer();

		// html start + head
		buf.append("<!doctype html>\n");
		buf.append("<html lang=\"fr\">\n");
		buf.append("<head>\n");
		buf.append("<meta charset=\"UTF-8\">\n");
		buf.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n");

		// css
		buf.append("<link type=\"text/css\" href=\"");
		buf.append(portalResources
				.resolve("/css/reset.min.css", true));
		buf.append("\" rel=\"stylesheet\">\n");

		buf.append("<link type=\"text/css\" href=\"");
		buf.append(portalResources
				.resolve("/css/layout.min.css", true));
		buf.append("\" rel=\"stylesheet\">\n");

		// js
		buf.append("<script>");
		// Width and height are emitted as quoted strings, not numbers.
		buf.append("var frise_width=\"" + frieseSize[0] + "\";");
		buf.append("var frise_height=\"" + frieseSize[1] + "\";");
		buf.append("var frise_id=\"" + document.getId() + "\";");
		// Boolean.valueOf is true only for "true" in any letter case, so toJson gets false for
		// that value and true for anything else, including a missing value.
		buf.append("var frise_item=" + toJson(items, !Boolean.valueOf(document.getAttribute(1).getValue())) + ";");
		buf.append("</script>\n");
		
		// The global function calls friezeItemUnlocker and jsGo, so both must exist in the page by
		// the time it is invoked.
		buf.append("<script>\n");
		buf.append("         function unlockAndGo(unlockIfoiId, urlToGo) {\n");
		buf.append("         \tfriezeItemUnlocker.setItemAsUnlocked(unlockIfoiId);\n");
		buf.append("         \tjsGo.go(urlToGo);\n");
		buf.append("         }\n");
		buf.append("      </script>\n");
		
		// jQuery must load before the tap and mousewheel plugins and briravio.min.js. The ready
		// handler at the end of the page also depends on $.
		buf.append("<script type=\"text/javascript\" src=\"");
		buf.append(portalResources
				.resolve("/js/jquery.min.js", true));
		buf.append("\"></script>\n");

		buf.append("<script type=\"text/javascript\" src=\"");
		buf.append(portalResources
				.resolve("/js/jquery.tap.min.js", true));
		buf.append("\"></script>\n");

		buf.append("<script type=\"text/javascript\" src=\"");
		buf.append(portalResources
				.resolve("/js/jquery.mousewheel.min.js", true));
		buf.append("\"></script>\n");

		buf.append("<script type=\"text/javascript\" src=\"");
		buf.append(portalResources
				.resolve("/js/idangerous.swiper.min.js", true));
		buf.append("\"></script>\n");

		buf.append("<script type=\"text/javascript\" src=\"");
		buf.append(portalResources
				.resolve("/js/briravio.min.js", true));
		buf.append("\"></script>\n");

		// html body start
		buf.append("</head>\n");
		buf.append("<body class=\"");
		// FontSettings is optional and falls back to fontSize_M. Example: with no FontSettings and
		// language "FR", the class is "fontSize_M page_frise body_fr enquete_musee".
		buf.append((fontSettings == null ? "fontSize_M"
						: fontSettings.getBodyClass())
				+ " page_frise" + " body_"
				+ LocalizedStrings.getLanguage().toLowerCase()
				+ " enquete_musee");
		buf.append("\">\n");

		// body background
		buf.append("<div class=\"body_background_wrapper\">\n");
		buf.append("<div class=\"body_background\">\n");
		buf.append("</div>\n");
		buf.append("</div>\n");

		// main_content
		buf.append("<div class=\"wrapper\">\n");
		buf.append("<div class=\"main_content\">\n");

		// scrollbar
		buf.append("<div class=\"frise_scrollbar_wrapper\">\n");
		buf.append("<div class=\"frise_scrollbar\">\n");
		buf.append("</div>\n");
		buf.append("</div>\n");

		// frise
		buf.append("<div class=\"frise_scroller_wrapper\">\n");
		buf.append("<div class=\"frise_scroller\">\n");
		// frise explication
		buf.append("<div class=\"frise_explication_wrapper\">\n");
		buf.append("<div class=\"frise_explication\">\n");
		buf.append("<div class=\"frise_explication_title\">");
		buf.append(title);
		buf.append("</div>\n");
		buf.append("<div class=\"frise_explication_text\">");
		buf.append(description);
		buf.append("</div>\n");
		buf.append("<div class=\"frise_explication_icon\">\n");
		buf.append("</div>\n");
		buf.append("</div>\n");
		buf.append("</div>\n");
		// frise background
		buf.append("<div class=\"frise_background\" style=\"");
		// With no image section this writes "url()" and no image is loaded.
		buf.append("background-image: url("
				+ (image != null ? resRes.resolve(image.getPath(), true) : "") + ");");
		buf.append("\">\n");

		// frise items
		if (items != null && items.size() != 0) {
			for (Iterator it = items.listIterator(); it.hasNext();) {
				RouteContent item = (RouteContent) it.next();
				if (item instanceof RouteWaypoint) {
					buf.append("<a id=\"");
					buf.append(((RouteWaypoint) item).name);
					buf.append("\" class=\"frise_item  frise_item_display_none\" href=\"");
					buf.append("javascript:jsGo.go(\'"
							+ ((RouteWaypoint) item).description + "')");
					buf.append("\" style=\"");
					buf.append("background-image: url("
							+ resRes.resolve(((RouteWaypoint) item).title, true) + ");");
					buf.append("\">\n");
					buf.append("</a>");
				}
			}
		}

		// close background
		buf.append("</div>\n");
		// close frise
		buf.append("</div>\n");
		// Closes frise_scroller_wrapper; the outer wrapper div stays open until after the menu.
		buf.append("</div>\n");

		// close main content
		buf.append("</div>\n");

		// main menu
		buf.append("<nav class=\"main_menu ");
		buf.append(" main_menu_2");
		buf.append(" menu_frise");
		buf.append("\">\n");
		// Always true at this point, so the back link is always written; it navigates through
		// jsGo.go('goBack').
		if (_hasBack) {
			buf.append("<a class=\"");
			buf.append("main_menu_item ");
			buf.append("\" href=\"");
			buf.append("javascript:jsGo.go(\'goBack\')");
			buf.append("\">\n");
			buf.append("</a>");
		}
		// This chain also closes the nav and the wrapper div. The ready handler sits at the very
		// end so the jQuery loaded in the head is available when preventGhostClick(500) and
		// initFrise() run.
		buf.append("<a class=\"")
				.append("main_menu_item"
						+ (_hasNext ? "" : " main_menu_item_disabled"))
				.append("\" href=\"")
				.append(getNextPoiUrl()).append("\">\n").append("</a>\n")
				.append("<div class=\"clear\"></div>\n").append("</nav>\n")
				.append("</div>\n")

				.append("<script>\n")
				.append("         $(document).ready(function () {\n")
				.append("         \tpreventGhostClick(500);\n")
				.append("         \tinitFrise();\n").append("         });\n")
				.append("      </script>\n").append("</body>\n")
				.append("</html>\n");

		// return result
		return new TextStyle(buf.toString(), model);
	}
}
