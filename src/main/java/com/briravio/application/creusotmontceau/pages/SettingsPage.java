/*
 * Builds the HTML settings page, which offers a list of route entries and a three-step font size
 * picker. style collects the route choices from the download manager found in the parameters, then
 * appends head, body, navigation and a ready script into one buffer in output order. The currently
 * active font size is marked from FontSettings, with M treated as active when no settings exist,
 * matching the body class fallback. _hasNext and _hasBack are set at the start of each call,
 * before the bottom button block reads them.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.application.limousin.routesDL.IRoutesDownloadManager;
import com.briravio.core.LocalizedStrings;
import com.briravio.font.FontSettings;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;

import java.util.Iterator;
import java.util.List;

/**
 * Settings page renderer; it overrides only style and takes the route list, font size script, menu
 * and navigation helpers from its superclass chain.
 */
public class SettingsPage extends RouteListProvider {
	
	// ***********************************************************************************************************************
	// **********************************************  STYLING JS FUNCTIONS  *************************************************
	// ***********************************************************************************************************************

    /**
     * Render the content of the page.
     * @param document document of the page
     * @param provider parameters
     * @return formated content of the page
     */
    @Override
    public Styled style(Holder document, Marker provider) {
        // The provider must be a Parameters instance or this cast throws; all services below are
        // looked up from it by type.
        Parameters params = (Parameters) provider;

        PortalResources resources = (PortalResources) params.findByType(PortalResources.class);
        // A missing PortalResources makes getPortalInfo throw, so the resolver for CSS and JS
        // paths must always be available.
        AssetResolver resolver = (AssetResolver) resources.getPortalInfo();
        FontSettings fontSettings = (FontSettings) params.findByType(FontSettings.class);
        Document docu = ((Document) document);
        String menuStep = docu.getId();
        // The route choices are built from whatever IRoutesDownloadManager is registered in
        // params. A null or empty result simply renders an empty list section.
        List<QuizChoice> choices = buildRouteList((IRoutesDownloadManager) params.findByType(IRoutesDownloadManager.class), params);

        // Initialize boolean for back/next button
        _hasNext = false;
        // Set before the markup so the bottom button block below renders a back button and no next
        // button.
        _hasBack = true;
        
        StringBuffer html = new StringBuffer();
        html.append("<!doctype html>\n");
        html.append("<html lang=\"fr\">\n");
        html.append("<head>\n");
        {
        	// HTML5 charset plus viewport
	    	html.append("<meta charset=\"UTF-8\">\n");
	    	html.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n");
        }
        {
        	// Regular inclusion
            html.append("<link type=\"text/css\" href=\"").append(resolver.resolve("/css/reset.min.css", true)).append("\" rel=\"stylesheet\">\n");
            // Order matters: the two stylesheets come before the inline scripts, and the jQuery
            // include precedes the other libraries, since the closing ready handler uses $.
            html.append("<link type=\"text/css\" href=\"").append(resolver.resolve("/css/layout.min.css", true)).append("\" rel=\"stylesheet\">\n");

            // User stats changing js
            html.append("<script>\n");
            // Defined inline for this page; the only thing it does with the choice passed in is
            // write it to the browser console.
            html.append("\t\tfunction camOut_changeStatUserChoice(choice) {\n");
            html.append("\t\t\t\"use strict\";\n");
            html.append("\t\t\tconsole.log(\"user choice : \" + choice);\n");
            html.append("\t\t}\n");
            html.append("\t</script>\n");

            // Font size changing js
            html.append("<script>").append(this.getChangeFontSizeJs()).append("</script>\n");
            
            // Regular include
	        html.append("<script type=\"text/javascript\" src=\"").append(resolver.resolve("/js/jquery.min.js", true)).append("\"></script>\n");
	        html.append("<script type=\"text/javascript\" src=\"").append(resolver.resolve("/js/jquery.tap.min.js", true)).append("\"></script>\n");
	        html.append("<script type=\"text/javascript\" src=\"").append(resolver.resolve("/js/idangerous.swiper.min.js", true)).append("\"></script>\n");
	        html.append("<script type=\"text/javascript\" src=\"").append(resolver.resolve("/js/briravio.min.js", true)).append("\"></script>\n");
        }
        html.append("</head>\n");
        
        // Actual pages bodies
        {
            html.append("<body id=\"page_parametres\" class=\"");
            // Falls back to fontSize_M when no font settings are registered. Unlike the list page,
            // body_with_bottom_button_wrapper is added unconditionally here rather than through
            // hasBack().
            html.append(fontSettings != null ? fontSettings.getBodyClass() : "fontSize_M")
                    .append(" page_parametres  body_").append(LocalizedStrings.getLanguage().toLowerCase())
                    .append(" body_with_bottom_button_wrapper")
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
                    html.append("<div class=\"main_content\">\n");
                    {
                        html.append("<div class=\"page_title_wrapper\">\n");
                        {
                            // The heading text is a localized string looked up by key, not the
                            // document title.
                            html.append("<div class=\"page_title\">").append(LocalizedStrings.getString("settings.title")).append("</div>\n");
                        }
                        html.append("</div>\n");

                        String desc = docu.getDescription();
                        // A null description becomes an empty string, so the description div is
                        // always present, even if blank.
                        html.append("<div class=\"description\">").append(desc != null ? desc : "").append("</div>\n");

                        html.append("<div class=\"liste_header\">\n");
                        {
                            html.append("<div class=\"liste_header_icon  liste_header_icon_delete\">\n");
                            html.append("</div>\n");
                            html.append("<div class=\"liste_header_text\">").append(LocalizedStrings.getString("settings.deleteRoutesText")).append("</div>\n");
                        }
                        html.append("</div>\n");
                        
                        html.append("<div class=\"liste\">\n");
                        {
                            // Skips rendering for a null or empty choice list, leaving the liste
                            // container empty but still closed below.
                            if (choices != null && choices.size() != 0) {
                                Iterator<QuizChoice> it = choices.listIterator();

                                while (it.hasNext()) {
                                    QuizChoice elt = it.next();
                                    // The link target is taken from the choice's text field as
                                    // given, and every item carries the same id value.
                                    html.append("<a id=\"liste_item_0\" class=\"liste_item\" href=\"").append(elt.text).append("\">\n");
                                    {
                                        html.append("<div class=\"liste_item_arrow\"></div>\n");
                                        
                                        html.append("<div class=\"liste_item_text\">\n");
                                        {
                                            // label and url each add a text line only when
                                            // non-null.
                                            if (elt.label != null) {
                                                html.append("<div class=\"liste_item_text_line\">").append(elt.label).append("</div>");
                                            }
                                            
                                            if (elt.url != null) {
                                                html.append("<div class=\"liste_item_text_line\">").append(elt.url).append("</div>");
                                            }
                                        }
                                        html.append("</div>\n");
                                        
                                        html.append("<div class=\"liste_item_highlight\">\n");
                                        html.append("</div>\n");
                                    }
                                    html.append("</a>\n");
                                }
                            }
                        }
                        html.append("</div>\n");
                        
                        html.append("<div id=\"list_header_font\" class=\"liste_header\">\n");
                        {
                            html.append("<div class=\"liste_header_icon  liste_header_icon_font\">\n");
                            html.append("</div>\n");
                            html.append("<div class=\"liste_header_text\">").append(LocalizedStrings.getString("settings.fontsizeText")).append("</div>\n");
                        }
                        html.append("</div>\n");
                        
                        html.append("<div class=\"fontSize_wrapper\">\n");
                        {
                            // M is marked active both when no font settings exist and when the
                            // size is M. This agrees with the fontSize_M fallback in the body
                            // class, so exactly one button shows as active when settings are
                            // absent.
                            html.append("<a id=\"fontSize_M\" class=\"")
                                    .append("fontSize")
                                    .append(fontSettings == null || fontSettings.getFontSize() == com.briravio.font.FontSize.M ? " fontSize_active" : "")
                                    .append("\" href=\"")
                                    .append("javascript:changeBodyClass('fontSize_M');")
                                    .append("\">\n");
                            html.append("\t\t\t\t\tA\n");
                            html.append("\t\t\t\t</a>\n");
                            html.append("<div class=\"fontSize_separator\">\n");
                            html.append("</div>\n");
                            // L and XL are active only with non-null settings of that exact size;
                            // for size XL, only the third link gets fontSize_active.
                            html.append("<a id=\"fontSize_L\" class=\"")
                                    .append("fontSize")
                                    .append(fontSettings != null && fontSettings.getFontSize() == com.briravio.font.FontSize.L ? " fontSize_active" : "")
                                    .append("\" href=\"")
                                    .append("javascript:changeBodyClass('fontSize_L');")
                                    .append("\">\n");
                            html.append("\t\t\t\t\tA\n");
                            html.append("\t\t\t\t</a>\n");
                            html.append("<div class=\"fontSize_separator\">\n");
                            html.append("</div>\n");
                            html.append("<a id=\"fontSize_XL\" class=\"")
                                    .append("fontSize")
                                    .append(fontSettings != null && fontSettings.getFontSize() == com.briravio.font.FontSize.XL ? " fontSize_active" : "")
                                    .append("\" href=\"")
                                    .append("javascript:changeBodyClass('fontSize_XL');")
                                    .append("\">\n");
                            html.append("\t\t\t\t\tA\n");
                            html.append("\t\t\t\t</a>\n");
                        }
                        html.append("</div>\n");
                    }
                    html.append("</div>\n");
                    
                    // Bottom buttons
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
                    
                    // Main menu
                    html.append("<nav class=\"main_menu  main_menu_4\">\n");
                    {
                        // Each menu anchor always gets its class but gets an href only when its
                        // active check passes, so inactive entries are not clickable.
                        html.append("<a class=\"").append(this.getMenuHomeClassname(params)).append("\"")
                                .append(this.isMenuHomeActive(params) ? " href=\"" + "javascript:jsGo.go('getHomePage')" + "\"" : "")
                                .append(">\n");
                        html.append("</a>\n");
                        
                        // The steps entry uses this page's document id for its class, active check
                        // and URL.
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
                }
                html.append("</div>\n");
            }
            
            {
                // The ready handler only suppresses ghost clicks for 500 ms and wires the bottom
                // button behaviour for page_parametres; unlike the list page there is no slideshow
                // or scroll setup.
                html.append("<script>\n");
                {
                    html.append("\t\t$(document).ready(function () {\n");
                    {
                        html.append("\t\t\tpreventGhostClick(500);\n");

                        html.append("\t\t\tdisplayBottomButtonWrapperScroll('page_parametres');\n");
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
