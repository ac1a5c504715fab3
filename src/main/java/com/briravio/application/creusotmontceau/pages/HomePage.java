/*
 * Renders the home page as one HTML string. It reads two link lists into items, turns two sections
 * into a thumbnail slideshow and a fullscreen slideshow, then writes the head, scripts, body and
 * main menu in that order. The two slideshow flags decide which scripts and which fullscreen
 * markup are written, and the result is wrapped in a TextStyle for the holder.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.common.data.query.ListQuery;
import com.briravio.core.LocalizedStrings;
import com.briravio.font.FontSettings;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.j.slideshow.SlideshowFactory;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.SlideshowMedia;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;

import java.util.Iterator;
import java.util.List;

/**
 * Home page (template 10): slideshow of section 1, fullscreen slideshow of section 2, title,
 * description, the destinations of link list 1 and the informations of link list 3, main menu.
 */
public class HomePage extends PoiListBuilder {

	@Override
	protected String getMenuHomeClassname(Parameters parameters) {
		// Gives the home entry of the main menu the active classes on this page.
		return "main_menu_item main_menu_item_active";
	}

	@Override
	protected boolean isMenuHomeActive(Parameters parameters) {
		return false;
	}

	@Override
	public Styled style(Holder holder, Marker marker) {
		// Both casts are unchecked: this style expects Parameters and a Document, and anything
		// else ends in ClassCastException.
		Parameters parameters = (Parameters) marker;
		Document document = (Document) holder;
		// The parameters must hold PortalConfig and PortalResources, because both are dereferenced
		// without a null check.
		AppSettings settings = ((PortalConfig) parameters.findByType(PortalConfig.class)).getSettings();
		PortalResources resources = (PortalResources) parameters.findByType(PortalResources.class);
		// Two resolvers are used: the portal's one links the CSS and JS files, and the one found
		// in the parameters transforms the slide paths.
		AssetResolver assetResolver = (AssetResolver) resources.getPortalInfo();
		AssetResolver resolver = (AssetResolver) parameters.findByType(AssetResolver.class);
		FontSettings fontSettings = (FontSettings) parameters.findByType(FontSettings.class);

		// Both lists are queried with the document's id and the app settings, and appendItems
		// reads each item as a RouteQuestion.
		List destinations = buildPlainItems(new ListQuery(document.getId(), document.getLinkList(TEMPLATE_HOME_DESTINATIONS_QL_ID), settings), parameters);
		List infos = buildPlainItems(new ListQuery(document.getId(), document.getLinkList(TEMPLATE_HOME_INFOS_QL_ID), settings), parameters);

		SlideshowMedia media = SlideshowFactory.create(resources, document.getSection(TEMPLATE_HOME_SMALL_FLASH_ID));
		List slides = media != null ? SlideshowFactory.applyTransform(media.getSlides(), resolver) : null;
		SlideshowMedia mediaFS = SlideshowFactory.create(resources, document.getSection(TEMPLATE_HOME_FULLSCREEN_FLASH_ID));
		List slidesFS = mediaFS != null ? SlideshowFactory.applyTransform(mediaFS.getSlides(), resolver) : null;
		// A slideshow counts only if it has at least one slide; a missing or empty section gives
		// false and skips its script and markup.
		boolean hasDiapo = slides != null && slides.size() > 0;
		boolean hasDiapoFS = slidesFS != null && slidesFS.size() > 0;

		StringBuffer html = new StringBuffer();
		appendHead(html, assetResolver, new String[] {"/css/reset.min.css", "/css/layout.min.css"});
		// The ready handler at the end of the body reads the globals hasDiapo, diapoDelai and
		// hasFS, so the head scripts must define them.
		html.append("<script>").append(getInitParamsJs(hasDiapo, hasDiapoFS, false)).append("</script>\n");
		if (hasDiapo) {
			// A single slide gets a fixed pause of 3000; with two or more slides, the section's
			// own getPauseMillis is used.
			html.append("<script>").append(getDiaporamaJS(slides, slides.size() > 1 ? media.getPauseMillis() : 3000)).append("</script>");
		}
		if (hasDiapoFS) {
			html.append("<script>").append(getDiaporamaFSJS(slidesFS)).append("</script>");
		}
		appendScripts(html, assetResolver, new String[] {"/js/jquery.min.js", "/js/jquery.tap.min.js", "/js/idangerous.swiper.min.js", "/js/briravio.min.js"});
		html.append("</head>\n");
		// The font class comes from FontSettings when present and is fontSize_M otherwise; the
		// language class is lower-cased, so FR gives body_fr.
		html.append("<body id=\"page_home\" class=\"").append(fontSettings != null ? fontSettings.getBodyClass() : "fontSize_M")
				.append(" page_home body_").append(LocalizedStrings.getLanguage().toLowerCase()).append("\" ontouchstart=\"\">\n");
		html.append("<div class=\"wrapper\">\n<div class=\"main_content bg_list\">\n");
		appendSlideshow(html, slides, "page_home");
		html.append("<div class=\"page_title_wrapper\">\n<div class=\"page_title\">").append(document.getTitle()).append("</div>\n</div>\n");
		// The description is optional, and its div is written only when it is set.
		if (document.getDescription() != null) {
			html.append("<div class=\"description\">").append(document.getDescription()).append("</div>");
		}
		// Destinations go in the upper list and informations in the lower one; an empty list still
		// writes its empty container.
		appendItems(html, destinations, "liste_top");
		appendItems(html, infos, "liste_bottom");
		html.append("</div>\n");
		appendMainMenu(html, document.getId(), parameters);
		if (hasDiapoFS) {
			// Written only when the fullscreen slideshow has slides. The container starts hidden
			// with an empty swiper-wrapper, and its loupe link calls closeDiaporamaFullscreen with
			// this page's id.
			html.append("<div class=\"swiper-container-full  swiper-container-full-hidden\">\n<div class=\"swiper-wrapper\"></div>\n<div class=\"swiper-pagination\"></div>\n");
			html.append("<a class=\"swiper-loupe  icon-zoom-out\" href=\"javascript:closeDiaporamaFullscreen('page_home');\">\n</a>\n</div>");
		}
		html.append("</div>\n");
		// On document ready, preventGhostClick(500) runs first, and the thumbnail slideshow starts
		// only when hasDiapo is true.
		html.append("<script>\n$(document).ready(function () {\npreventGhostClick(500);\nif (hasDiapo)\ninitDiaporamaThumb('page_home', diapoDelai, hasFS);\n});\n</script>\n");
		html.append("</body>\n</html>\n");
		return new TextStyle(html.toString(), holder);
	}

	/**
	 * Writes one link per item: the description is the target given to jsGo.go, address is the
	 * visible text, and question, when set, becomes the background image URL. An empty list gives
	 * just the list div with the class passed in.
	 */
	private void appendItems(StringBuffer html, List items, String listClass) {
		html.append("<div class=\"liste  ").append(listClass).append("\">\n");
		for (Iterator i = items.iterator(); i.hasNext(); ) {
			RouteQuestion item = (RouteQuestion) i.next();
			html.append("<a class=\"liste_item\" href=\"javascript:jsGo.go('").append(item.description).append("')\">\n");
			html.append("<div class=\"liste_item_text\">\n<div class=\"liste_item_text_line\">").append(item.address).append("</div>\n</div>\n");
			html.append("<div class=\"liste_item_image\"");
			if (item.question != null) {
				html.append(" style=\"background-image: url(").append(item.question).append(");\"");
			}
			html.append(">\n<div class=\"liste_item_image_fix\">\n</div>\n</div>\n</a>");
		}
		html.append("</div>\n");
	}
}
