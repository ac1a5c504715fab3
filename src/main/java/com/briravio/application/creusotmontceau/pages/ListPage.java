/*
 * Builds a complete HTML page that lists route questions for one document and returns it wrapped
 * in a TextStyle. style reads the document's id, first link list, sections 1 and 2, attribute 1,
 * title and description. It turns them into a filtered, sorted item list and up to two slideshows,
 * then appends head, body and trailing scripts into one buffer in output order. Flags computed
 * before any markup decide which slideshow, audio and video scripts are emitted. The closing ready
 * handler calls page functions through global names that the head scripts are relied on to define.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.core.LocalizedStrings;
import com.briravio.common.data.query.ListQuery;
import com.briravio.font.FontSettings;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.SlideEntry;
import com.briravio.portal.presentation.SlideshowMedia;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;
import com.briravio.portal.j.slideshow.SlideshowFactory;

import java.util.Iterator;
import java.util.List;

/**
 * List page renderer: it overrides only style and takes item building, slideshow, menu and
 * navigation helpers from its superclass chain.
 */
public class ListPage extends PoiListBuilder {
	
	// ***********************************************************************************************************************
	// **********************************************  STYLING JS FUNCTIONS  *************************************************
	// ***********************************************************************************************************************

    /**
     * Override format for the page.
     * @param document document of the page
     * @param provider parameters
     * @return formated content of the page
     */
    @Override
    public Styled style(Holder document, Marker provider) {
        // The provider must really be a Parameters instance, otherwise this cast throws
        // ClassCastException; every later lookup goes through findByType on it.
        Parameters params = (Parameters) provider;

        // Get application config
        AppSettings appConfig = ((PortalConfig) params.findByType(PortalConfig.class)).getSettings();

        // Retrieve the elements to process
        ListQuery query = new ListQuery(((Document) document).getId(), ((Document) document).getLinkList(1), appConfig);
        // Section 1 feeds the inline thumbnail slideshow in the header and section 2 feeds the
        // full-screen one, as the trailing French comments say.
        PoiSection diapo1 = ((Document) document).getSection(1);     // Diaporama non FS
        PoiSection diapo2 = ((Document) document).getSection(2);     // Diaporama FS

        // Items come from the query over link list 1, filtered and ordered by the document's sort
        // index; the result may hold entries that are not RouteQuestion, which the rendering loop
        // later skips.
        List<RouteContent> listQuestions = buildItemsFiltered(query, params,
                getSortIndex((Document) document, params));
        // getAttribute(1) must not return null here, or this line throws; a null text is appended as
        // the four letters "null".
        String headerText = ((Document) document).getAttribute(1).getValue();

        // Initialize boolean for back/next button
        _hasNext = false;
        // Set before any markup so that the body class and the bottom button block, which test
        // hasBack() and hasNext(), see this page's values: a back button and no next button.
        _hasBack = true;

        // Get the audios & videos
        boolean hasAudios = containsAudio(listQuestions);
        // Both flags are computed once here and each is reused twice, first to emit the media
        // script and then to include the matching library file.
        boolean hasVideos = containsVideo(listQuestions);

        String title = ((Document) document).getTitle();
        String dscptn = ((Document) document).getDescription();
        String menuStep = ((Document) document).getId();

        // Two resolvers are in play: resolver, taken from the portal resources, locates the
        // bundled CSS and JS files, while exResolver from params is only used to transform slide
        // image references.
        PortalResources resources = (PortalResources) params.findByType(PortalResources.class);
        AssetResolver resolver = (AssetResolver) resources.getPortalInfo();
        AssetResolver exResolver = (AssetResolver) params.findByType(AssetResolver.class);
        FontSettings fontSettings = (FontSettings) params.findByType(FontSettings.class);

        // Diapo non FS
        SlideshowMedia diapo1SM = SlideshowFactory.create(resources, diapo1);
        // A null slideshow from the factory yields null slides, which the hasDiapo test below
        // treats the same as an empty list.
        List<SlideEntry> diapo1Slides = diapo1SM != null ? SlideshowFactory.applyTransform(diapo1SM.getSlides(), exResolver) : null;
        // The configured pause applies only when there are at least two slides. With zero or one
        // slide the delay falls back to 3000 ms, so a single-image show with a pause of 5000 still
        // gets 3000.
        int diapo1Delay = (diapo1Slides != null && diapo1Slides.size() > 1) ? diapo1SM.getPauseMillis() : 3000;

        // Diapo FS
        SlideshowMedia diapo2SM = SlideshowFactory.create(resources, diapo2);
        // Full-screen slides are only passed to getDiaporamaFSJS in the head; the body writes no
        // slide markup for them.
        List<SlideEntry> diapo2Slides = diapo2SM != null ? SlideshowFactory.applyTransform(diapo2SM.getSlides(), exResolver) : null;

        // Validation des resources
        boolean hasDiapo = diapo1Slides != null && diapo1Slides.size() > 0;
        // A slideshow counts as present only with at least one slide, so an empty section emits
        // neither its script nor its container.
        boolean hasDiapoFS = diapo2Slides != null && diapo2Slides.size() > 0;

        // Get element to scroll to (if applicable)
        String eltToScrollTo = findListItemAnchor((Document) document, listQuestions, params);
        
        // All output goes into this one buffer in strict document order, so each opening tag must
        // be matched by the closing tag appended later in the same nesting block.
        StringBuffer html = new StringBuffer();
        html.append("<!doctype html>\n");
        html.append("<html lang=\"fr\">\n");
        html.append("<head>\n");
        {
	    	// HTML5 charset and viewport
	    	html.append("<meta charset=\"UTF-8\">\n");
	    	html.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n");
        }
        {
        	// Regular inclusion
            html.append("<link type=\"text/css\" href=\"").append(resolver.resolve("/css/reset.min.css", true)).append("\" rel=\"stylesheet\">\n");
            html.append("<link type=\"text/css\" href=\"").append(resolver.resolve("/css/layout.min.css", true)).append("\" rel=\"stylesheet\">\n");

            // Scroll to element js
            html.append("<script>").append(getElementToScrollToJS(eltToScrollTo)).append("</script>\n");
            // Minimum init
            html.append("<script>").append(getInitParamsJs(hasDiapo, hasDiapoFS, false)).append("</script>\n");

            // Diapo JS
            if (hasDiapo)
                html.append("<script>").append(getDiaporamaJS(diapo1Slides, diapo1Delay)).append("</script>");
            // DiapoFS JS
            if (hasDiapoFS)
                html.append("<script>").append(getDiaporamaFSJS(diapo2Slides)).append("</script>");

            // Audios JS
            if (hasAudios)
                html.append("<script>").append(toAudioJs(listQuestions)).append("</script>");

            // Audios include
            if (hasAudios)
                html.append("<script type=\"text/javascript\" src=\"").append(resolver.resolve("/js/briravio_audio.min.js", true)).append("\"></script>");
            
            // Regular include
	        html.append("<script type=\"text/javascript\" src=\"").append(resolver.resolve("/js/jquery.min.js", true)).append("\"></script>\n");
	        html.append("<script type=\"text/javascript\" src=\"").append(resolver.resolve("/js/jquery.tap.min.js", true)).append("\"></script>\n");
	        html.append("<script type=\"text/javascript\" src=\"").append(resolver.resolve("/js/idangerous.swiper.min.js", true)).append("\"></script>\n");
	        html.append("<script type=\"text/javascript\" src=\"").append(resolver.resolve("/js/briravio.min.js", true)).append("\"></script>\n");
        }
        html.append("</head>\n");
        
        // Actual pages bodies
        {
            html.append("<body id=\"page_liste\" class=\"");
            // Without font settings the body falls back to fontSize_M. The class also carries
            // body_with_bottom_button_wrapper, because _hasBack was set to true above, plus body_
            // followed by the lowercased current language.
            html.append(fontSettings != null ? fontSettings.getBodyClass() : "fontSize_M")
                    .append(" page_liste ")
                    .append(hasBack() ? " body_with_bottom_button_wrapper " : "")
                    .append(" body_").append(LocalizedStrings.getLanguage().toLowerCase())
                    .append("\" ontouchstart=\"\">\n");

            {
                html.append("<div class=\"body_background_wrapper\">\n");
                {
                    html.append("<div class=\"body_background\">\n");
                    html.append("</div>\n");
                }
                html.append("</div>\n");
                
                html.append("<div class=\"wrapper\">\n");
                {
                    html.append("<div class=\"main_content bg_list\">\n");
                    {
                        // Diaporama thumb
                        html.append("<div class=\"header_wrapper\">\n");
                        {
                            // The thumbnail swiper is written only when slides exist. Its bottom
                            // padding percentage is computed from the slide list by
                            // getSwiperContainerPaddingBottom.
                            if (hasDiapo) {
                                // Conteneur de diaporama
                                html.append("<div class=\"swiper-container\" style=\"");
                                html.append("padding-bottom: ").append(this.getSwiperContainerPaddingBottom(diapo1Slides)).append("%;");
                                html.append("\">\n");
                                {
                                    html.append("<div class=\"swiper-wrapper\">\n");
                                    {
                                        Iterator<SlideEntry> it = diapo1Slides.listIterator();
                                        while (it.hasNext()) {
                                            SlideEntry eltSlide = it.next();

                                            html.append("<div class=\"swiper-slide\">\n");
                                            {
                                                // A legend is written only when it is non-null and
                                                // non-empty, so a slide with an empty legend shows
                                                // just its image.
                                                if (eltSlide.legend != null && eltSlide.legend.length() != 0) {
                                                    html.append("<div class=\"swiper-legende\">");
                                                    html.append(eltSlide.legend);
                                                    html.append("</div>");
                                                }

                                                if (eltSlide != null) {
                                                    html.append("<img src=\"").append(eltSlide.imageName).append("\">");
                                                }
                                            }
                                            html.append("</div>\n");
                                        }
                                    }
                                    html.append("</div>\n");
                                }
                                html.append("</div>");
                            }

                            // The zoom link and pagination are always emitted, even with no
                            // slideshow, and start with the display_none class.
                            html.append("<a class=\"swiper-loupe  display_none\" href=\"javascript:openDiaporamaFullscreen('page_liste');\">\n");
                            html.append("</a>\n");

                            html.append("<div class=\"swiper-pagination  display_none\">\n");
                            {
                                html.append("<div class=\"clear\"></div>\n");
                            }
                            html.append("</div>\n");
                        }
                        html.append("</div>\n");
                        
                        html.append("<div class=\"page_title_wrapper\">\n");
                        {
                            html.append("<div class=\"page_title\">").append(title).append("</div>\n");
                        }
                        html.append("</div>\n");
                        
                        // The description block is omitted entirely when the document has no
                        // description, unlike the title, which is appended even if null.
                        if (dscptn != null) {
                            html.append("<div class=\"description\">").append(dscptn).append("</div>");
                        }
                        
                        html.append("<div class=\"liste_header\">\n");
                        {
                            // headerText comes from attribute 1 read earlier; a null value is
                            // appended as text rather than skipped.
                            html.append("<div class=\"liste_header_text\">").append(headerText).append("</div>\n");
                        }
                        html.append("</div>\n");
                        
                        html.append("<div class=\"liste liste_bottom\">\n");
                        {
                            // A null or empty item list leaves the liste container empty but still
                            // closed below.
                            if (listQuestions != null && listQuestions.size() != 0) {
                                Iterator<RouteContent> it = listQuestions.listIterator();
                                // i starts at -1 and is incremented before the type check, so it
                                // counts every entry, including skipped ones. For items [question,
                                // other, question] the anchors get ids liste_item_0 and
                                // liste_item_2, and these ids are what the scroll-to-element logic
                                // can target.
                                int i = -1;
                                
                                while (it.hasNext()) {
                                    RouteContent elt = it.next();
                                    ++i;
                                    
                                    if (!(elt instanceof RouteQuestion))
                                    	continue;
                                    
                                    // The link runs jsGo.go with the question's description field
                                    // as its argument, inside single quotes in the href.
                                    html.append("<a id=\"").append("liste_item_" + i).append("\" class=\"liste_item\" href=\"").append("javascript:jsGo.go('" + ((RouteQuestion)elt).description + "')").append("\">\n");
                                    {
                                    	// Texte de l'item
                                        html.append("<div class=\"liste_item_text\">\n");
                                        {
                                            // address and answer each add a text line only when
                                            // non-null, so an item can render with zero, one or
                                            // two lines.
                                            if (((RouteQuestion)elt).address != null) {
                                                html.append("<div class=\"liste_item_text_line\">").append(((RouteQuestion)elt).address).append("</div>");
                                            }

                                            if (((RouteQuestion)elt).answer != null) {
                                                html.append("<div class=\"liste_item_text_line\">").append(((RouteQuestion)elt).answer).append("</div>");
                                            }
                                        }
                                        html.append("</div>\n");

                                        // Image de l'item
                                        html.append("<div class=\"liste_item_image\"");
                                        {
                                            // When question is null the image div gets no style
                                            // attribute at all, leaving only its CSS-defined
                                            // background.
                                            if (((RouteQuestion)elt).question != null) {
                                                html.append(" style=\"").append("background-image: url(" + ((RouteQuestion)elt).question + ");").append("\"");
                                            }
                                        }
                                        html.append(">\n");
                                        {
                                            html.append("<div class=\"liste_item_image_fix\">\n");
                                            html.append("</div>\n");
                                        }
                                        html.append("</div>\n");

                                        // Effet d'onglet
                                        html.append("<div class=\"liste_item_highlight\">\n");
                                        html.append("</div>\n");
                                    }
                                    html.append("</a>");
                                }
                            }
                        }
                        html.append("</div>\n");
                    }
                    html.append("</div>\n");
                    
                    // Boutons de navigation
                    if (this.hasBack() || this.hasNext()) {
                        html.append("<div class=\"bottom_button_wrapper hidden\">\n");
                        {
                            html.append("<div class=\"bottom_button_container\">\n");
                            {
                                if (this.hasBack()) {
                                    html.append("<a class=\"bottom_button  bottom_button_retour\" href=\"")
                                            .append("javascript:jsGo.go('goBack')")
                                            .append("\">\n");
                                    html.append("</a>");
                                }

                                if (this.hasNext()) {
                                    html.append("<a class=\"bottom_button  bottom_button_continuer\" href=\"")
                                            .append(this.getNextPoiUrl())
                                            .append("\">\n");
                                    html.append("</a>");
                                }
                            }
                            html.append("</div>\n");
                        }
                        html.append("</div>");
                    }
                    
                    html.append("<nav class=\"main_menu  main_menu_4\">\n");
                    {
                        // Each of the five menu anchors always gets its class, but gets an href
                        // only when its isMenu...Active check passes, so inactive entries render
                        // as non-clickable anchors.
                        html.append("<a class=\"").append(this.getMenuHomeClassname(params)).append("\"")
                                .append(this.isMenuHomeActive(params) ? " href=\"" + "javascript:jsGo.go('getHomePage')" + "\"" : "")
                                .append(">\n");
                        html.append("</a>\n");
                        
                        // The steps entry is the only one keyed on the document id, used for its
                        // class, its active check and its URL.
                        html.append("<a class=\"").append(this.getMenuStepsClassname(menuStep, params)).append("\"")
                                .append(this.isMenuStepsActive(menuStep, params) ? " href=\"" + this.getMenuStepsUrl(menuStep, params) + "\"" : "")
                                .append(">\n");
                        html.append("</a>\n");
                        
                        html.append("<a class=\"").append(this.getMenuMapClassname(params)).append("\"")
                                .append(this.isMenuMapActive(params) ? " href=\"" + "javascript:jsGo.go('getMapPage')" + "\"" : "")
                                .append(">\n");
                        html.append("</a>\n");
                        
                        html.append("<a class=\"").append(this.getMenuInfosClassname(params)).append("\"")
                                .append(this.isMenuInfosActive(params) ? " href=\"" + "javascript:jsGo.go('getInfoFoi?id=11001-infos')" + "\"" : "")
                                .append(">\n");
                        html.append("</a>\n");
                        
                        html.append("<a class=\"").append(this.getMenuBackClassname(params)).append("\"")
                                .append(this.isMenuBackActive(params) ? " href=\"" + "javascript:jsGo.go('goBack')" + "\"" : "")
                                .append(">\n");
                        html.append("</a>\n");
                        
                        html.append("<div class=\"clear\"></div>\n");
                    }
                    html.append("</nav>\n");
                    
                    // The full-screen container is emitted with an empty swiper-wrapper and starts
                    // with a hidden class; the close link reverses openDiaporamaFullscreen for the
                    // same page id.
                    if (hasDiapoFS) {
                        html.append("<div class=\"swiper-container-full  swiper-container-full-hidden\">\n");
                        {
                            html.append("<div class=\"swiper-wrapper\"></div>\n");
                            html.append("<div class=\"swiper-pagination\"></div>\n");

                            html.append("<a class=\"swiper-loupe  icon-zoom-out\" href=\"")
                                    .append("javascript:closeDiaporamaFullscreen('page_liste');")
                                    .append("\">\n");
                            html.append("</a>\n");
                        }
                        html.append("</div>");
                    }
                }
                html.append("</div>\n");
            }
            
            // Video data and the video library come after the page content, unlike audio, which is
            // emitted in the head. Both are gated by the same hasVideos flag, with the data script
            // first.
            if (hasVideos) {
                html.append("<script type=\"text/javascript\" language=\"JavaScript\">").append(toVideoJs(listQuestions))
                        .append("</script>");
            }

            if (hasVideos) {
                html.append("<script type=\"text/javascript\" src=\"").append(resolver.resolve("/js/briravio_video.min.js", true))
                        .append("\"></script>");
            }
            
            {
                html.append("<script>\n");
                {
                    html.append("\t\t$(document).ready(function () {\n");
                    {
                        html.append("\t\t\tpreventGhostClick(500);\n");

                        // Initialize Diaporamas (if needed)
                        html.append("            if (hasDiapo)\n");
                        html.append("\t\t\t\tinitDiaporamaThumb('page_liste', diapoDelai, hasFS);\n");

                        html.append("\t\t\tdisplayBottomButtonWrapperScroll('page_liste');\n");

                        html.append("            if (hasElementToScrollTo)\n");
                        html.append("\t\t\t\tscrollToElement('page_liste', elementIdToScrollTo);\n");
                    }
                    html.append("\t\t});\n");
                }
                html.append("\t</script>\n");
            }
        }
        html.append("</body>\n");
        
        html.append("</html>\n");

        // The finished markup is paired with the original document in the returned TextStyle.
        return new TextStyle(html.toString(), document);
    }

}
