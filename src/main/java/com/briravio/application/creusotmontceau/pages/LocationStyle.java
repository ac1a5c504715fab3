/*
 * Renders the welcome page as an HTML string once it has checked that the holder is a Document. It
 * builds the two slideshows as the home page does, takes the target of the continue button from
 * the next-POI link list, and then writes the head, the content, the bottom button and the
 * optional fullscreen container. setNextPoiUrl is called before hasNext and getNextPoiUrl so that
 * those two answer for this document.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.core.LocalizedStrings;
import com.briravio.font.FontSettings;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.j.slideshow.SlideshowFactory;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.SlideshowMedia;
import com.briravio.portal.presentation.StyleException;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;

import java.util.List;

/**
 * Welcome page (template 520): slideshow of section 1, fullscreen slideshow of section 2, title,
 * description and a continue button to link list 1, or to the home page when the list is empty.
 */
public class LocationStyle extends PageTemplate {

	/**
	 * Throws StyleException(2) when there is no document to show.
	 */
	@Override
	public Styled style(Holder holder, Marker marker) throws StyleException {
		// Only the holder is checked; the marker is still cast to Parameters without a check.
		if (!(holder instanceof Document)) {
			throw new StyleException(2);
		}
		Parameters parameters = (Parameters) marker;
		Document document = (Document) holder;
		PortalResources resources = (PortalResources) parameters.findByType(PortalResources.class);
		// PortalResources must be present, because it is dereferenced at once to get the asset
		// resolver for the CSS and JS links.
		AssetResolver assetResolver = (AssetResolver) resources.getPortalInfo();
		AssetResolver resolver = (AssetResolver) parameters.findByType(AssetResolver.class);
		FontSettings fontSettings = (FontSettings) parameters.findByType(FontSettings.class);

		SlideshowMedia media = SlideshowFactory.create(resources, document.getSection(TEMPLATE_WELCOME_SMALL_FLASH_ID));
		List slides = media != null ? SlideshowFactory.applyTransform(media.getSlides(), resolver) : null;
		SlideshowMedia mediaFS = SlideshowFactory.create(resources, document.getSection(TEMPLATE_WELCOME_FULLSCREEN_FLASH_ID));
		List slidesFS = mediaFS != null ? SlideshowFactory.applyTransform(mediaFS.getSlides(), resolver) : null;
		// A slideshow counts only if it has at least one slide; otherwise its script and markup
		// are skipped.
		boolean hasDiapo = slides != null && slides.size() > 0;
		boolean hasDiapoFS = slidesFS != null && slidesFS.size() > 0;

		setNextPoiUrl(document, TEMPLATE_WELCOME_NEXT_POI_QL_ID);
		// With no next POI, the button goes to AFTER_WELCOME_URL through jsGo.go; otherwise the
		// next-POI URL becomes the href directly.
		String next = hasNext() ? getNextPoiUrl() : "javascript:jsGo.go('" + AFTER_WELCOME_URL + "')";

		StringBuffer html = new StringBuffer();
		appendHead(html, assetResolver, new String[] {"/css/reset.min.css", "/css/layout.min.css"});
		html.append("<script>").append(getInitParamsJs(hasDiapo, hasDiapoFS)).append("</script>\n");
		if (hasDiapo) {
			// A single slide gets a fixed pause of 3000; with more slides, the section's own pause
			// is used.
			html.append("<script>").append(getDiaporamaJS(slides, slides.size() > 1 ? media.getPauseMillis() : 3000)).append("</script>");
		}
		if (hasDiapoFS) {
			html.append("<script>").append(getDiaporamaFSJS(slidesFS)).append("</script>");
		}
		appendScripts(html, assetResolver, new String[] {"/js/jquery.min.js", "/js/jquery.tap.min.js", "/js/idangerous.swiper.min.js", "/js/briravio.min.js"});
		html.append("</head>\n");
		html.append("<body id=\"page_welcome\" class=\"").append(fontSettings != null ? fontSettings.getBodyClass() : "fontSize_M")
				.append(" page_welcome body_").append(LocalizedStrings.getLanguage().toLowerCase()).append(" body_with_bottom_button_wrapper\" ontouchstart=\"\">\n");
		html.append("<div class=\"wrapper\">\n<div class=\"main_content\">\n");
		appendSlideshow(html, slides, "page_welcome");
		html.append("<div class=\"page_title_wrapper\">\n<div class=\"page_title\">").append(document.getTitle()).append("</div>\n</div>\n");
		if (document.getDescription() != null) {
			html.append("<div class=\"description\">").append(document.getDescription()).append("</div>");
		}
		// main_content is closed before the button wrapper, so the button sits inside wrapper but
		// outside main_content.
		html.append("</div>\n");
		html.append("<div class=\"bottom_button_wrapper\">\n<div class=\"bottom_button_container\">\n");
		// next is written as the href: either the next-POI URL or a javascript: call to jsGo.go.
		html.append("<a class=\"bottom_button  bottom_button_continuer\" href=\"").append(next).append("\">\n</a>");
		html.append("</div>\n</div>");
		if (hasDiapoFS) {
			// Written only when the fullscreen slideshow has slides; its loupe link closes it with
			// this page's id.
			html.append("<div class=\"swiper-container-full  swiper-container-full-hidden\">\n<div class=\"swiper-wrapper\"></div>\n<div class=\"swiper-pagination\"></div>\n");
			html.append("<a class=\"swiper-loupe  icon-zoom-out\" href=\"javascript:closeDiaporamaFullscreen('page_welcome');\">\n</a>\n</div>");
		}
		html.append("</div>\n");
		// On ready, preventGhostClick(500) runs, and the thumbnail slideshow of page_welcome
		// starts only when hasDiapo is true.
		html.append("<script>\n$(document).ready(function () {\npreventGhostClick(500);\nif (hasDiapo)\ninitDiaporamaThumb('page_welcome', diapoDelai, hasFS);\n});\n</script>\n");
		html.append("</body>\n</html>\n");
		return new TextStyle(html.toString(), holder);
	}
}
