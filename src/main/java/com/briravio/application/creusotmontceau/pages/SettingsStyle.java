/*
 * Builds a complete HTML page as one string for a point-of-interest document and returns it
 * wrapped in a TextStyle. The single style method reads two linked item lists, two slideshow
 * sections and four contact attributes from the document, derives flags from them, and then
 * appends markup in a fixed order: head with stylesheets and scripts, a header slideshow, title,
 * top list, description, contact block, bottom list, bottom buttons, main menu, fullscreen
 * slideshow container, video scripts and a document-ready script. Helper methods inherited from
 * PoiListBuilder supply item lists, generated JavaScript fragments, URLs and menu class names.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.font.FontSettings;
import com.briravio.core.LocalizedStrings;
import com.briravio.common.data.query.ListQuery;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.model.PoiAttribute;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.Holder;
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
 * Page builder whose only behaviour here is the style override; all list building, script
 * generation and menu state come from the PoiListBuilder parent.
 */
public class SettingsStyle extends PoiListBuilder
{
    /**
     * Renders the page in one pass into a StringBuffer, so the order of the append calls is the
     * order of the HTML. The flags computed first (hasDiaporama, hasDiaporamaFullScreen, hasAudio,
     * hasVideo, the four attribute flags) each decide whether a matching block is written both in
     * the head scripts and in the body, so a block and its script appear or vanish together.
     */
    @Override
    public Styled style(final Holder holder, final Marker marker)
    {
        // The marker must be a Parameters and the holder a Document, otherwise these casts throw
        // ClassCastException; findByType is expected to find a PortalConfig because getSettings is
        // called on it without a null check.
        final Parameters parameters = (Parameters)marker;
        final PortalConfig portalconfig = (PortalConfig) parameters.findByType(PortalConfig.class);
        final AppSettings appSettings = portalconfig.getSettings();
        final Document document = (Document)holder;
        // Link list 1 of the document feeds the header list; a second ListQuery over link list 2
        // is built below for the footer list, both sharing the same document id and settings.
        final ListQuery listQuery = new ListQuery(document.getId(), document.getLinkList(1),
                                                  appSettings);

        // Sets the inherited flags before any markup is produced; the bottom button block near the
        // end is written only when hasBack() or hasNext() reports true.
        _hasBack = true;
        _hasNext = false;

        // Section 1 is the source of the inline header slideshow and section 2 the source of the
        // fullscreen slideshow, not of a page footer.
        final PoiSection headerSection = document.getSection(1);
        final PoiSection footerSection = document.getSection(2);
        // Both lists go through buildUnfilteredItemsByMode with the same parameters; everything
        // rendered in the top and bottom lists, and the audio and video playlists, comes from
        // these two lists.
        final List headerItems = buildUnfilteredItemsByMode(listQuery, parameters);
        final List footerItems = buildUnfilteredItemsByMode(new ListQuery(document.getId(), document.getLinkList(2),
                                                  appSettings), parameters);
        // Audio and video flags look at both lists together, so one RouteStep or video item
        // anywhere turns on the shared player scripts.
        boolean hasAudio = hasAudioItems(headerItems, footerItems);
        boolean hasVideo = hasVideoItems(headerItems, footerItems);

        final PoiAttribute addressAttribute = document.getAttribute(1);
        // An attribute counts as present only when it exists, has a non-null value and that value
        // is not empty; a value of only spaces still counts. The same three-step test is repeated
        // for phone, website and email.
        final boolean hasAddressAttribute = addressAttribute != null && addressAttribute.getValue() != null && addressAttribute.getValue().length() != 0;

        final PoiAttribute phoneAttribute = document.getAttribute(2);
        final boolean hasPhoneAttribute = phoneAttribute != null && phoneAttribute.getValue() != null && phoneAttribute.getValue().length() != 0;

        final PoiAttribute websiteAttribute = document.getAttribute(3);
        final boolean hasWebsiteAttribute = websiteAttribute != null && websiteAttribute.getValue() != null && websiteAttribute.getValue().length() != 0;

        final PoiAttribute emailAttribute = document.getAttribute(4);
        final boolean hasEmailAttribute = emailAttribute != null && emailAttribute.getValue() != null && emailAttribute.getValue().length() != 0;

        final String title = document.getTitle();
        final String description = document.getDescription();
        final String stepsListID = document.getId();

        final PortalResources portalResources = (PortalResources) parameters.findByType(PortalResources.class);
        final AssetResolver assetResolver = (AssetResolver) portalResources.getPortalInfo();

        final AssetResolver appFileResolver = (AssetResolver) parameters.findByType(AssetResolver.class);

        final FontSettings fontSettings = (FontSettings) parameters.findByType(FontSettings.class);

        // A null media object leaves the entry list null, which later makes hasDiaporama false and
        // skips every slideshow block.
        final SlideshowMedia headerSlideshowMedia = SlideshowFactory.create(
                portalResources, headerSection);
        List headerSlideShowEntries = null;
        if (headerSlideshowMedia != null)
            headerSlideShowEntries = SlideshowFactory.applyTransform(
                    headerSlideshowMedia.getSlides(), appFileResolver);

        // The pause from the media is used only when there are at least two header slides; with
        // zero or one slide the delay stays at 3000, e.g. one slide keeps 3000 while three slides
        // take getPauseMillis().
        int headerSlideshowDelay = 3000;
        if (headerSlideShowEntries != null
            && headerSlideShowEntries.size() > 1)
            headerSlideshowDelay = headerSlideshowMedia.getPauseMillis();

        // Built from section 2 with the same resolver as the header slideshow; its entries are
        // only passed to getDiaporamaFSJS and are not written as HTML.
        final SlideshowMedia fullscreenSlideshowMedia = SlideshowFactory.create(
                portalResources, footerSection);
        List fullscreenSlideshowEntries = null;
        if (fullscreenSlideshowMedia != null)
            fullscreenSlideshowEntries = SlideshowFactory.applyTransform(
                    fullscreenSlideshowMedia.getSlides(), appFileResolver);

        // A slideshow is shown only with at least one entry, so an empty slide list behaves the
        // same as missing media.
        final boolean hasDiaporama = headerSlideShowEntries != null
                                     && headerSlideShowEntries.size() > 0;
        final boolean hasDiaporamaFullScreen = fullscreenSlideshowEntries != null
                                               && fullscreenSlideshowEntries.size() > 0;

        // The anchor is computed from the footer list, the same list whose links get the ids
        // liste_item_N further down.
        final String elementToScrollTo = findListItemAnchor(document, footerItems, parameters);

        StringBuffer buffer;

        buffer = new StringBuffer();

        buffer.append("<!doctype html>\n");

        buffer.append("<html lang=\"fr\">\n");

        buffer.append("<head>\n");
        buffer.append("<meta charset=\"UTF-8\">\n");
        buffer.append(
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n");
        // Every asset path goes through assetResolver, which comes from the portal info of
        // PortalResources, while slide images use the separate AssetResolver found in the
        // parameters.
        buffer.append("<link type=\"text/css\" href=\"").append(
                assetResolver.resolve("/css/reset.min.css", true))
                .append("\" rel=\"stylesheet\">\n");
        buffer.append("<link type=\"text/css\" href=\"").append(
                assetResolver.resolve("/css/layout.min.css", true))
                .append("\" rel=\"stylesheet\">\n");

        // The scroll target and the init flags are emitted as inline scripts in the head, before
        // the document-ready script at the end that reads them.
        buffer.append("<script>");
        buffer.append(getElementToScrollToJS(elementToScrollTo));
        buffer.append("</script>\n");

        // Init params
        buffer.append("<script>");
        // Receives the three display flags so the client side knows which slideshow and audio
        // features the page contains.
        buffer.append(getInitParamsJs(hasDiaporama, hasDiaporamaFullScreen,
                                      hasAudio));
        buffer.append("</script>\n");

        // Diaporama
        if (hasDiaporama)
        {
            buffer.append("<script>");
            // The header delay computed above is handed to the slideshow script here, together
            // with the same entries rendered as slides in the body.
            buffer.append(getDiaporamaJS(headerSlideShowEntries, headerSlideshowDelay));
            buffer.append("</script>");
        }

        // Diaporama fullscreen
        if (hasDiaporamaFullScreen)
        {
            buffer.append("<script>");
            buffer.append(getDiaporamaFSJS(fullscreenSlideshowEntries));
            buffer.append("</script>");
        }

        // Player audio
        if (hasAudio)
        {
            buffer.append("<script>");
            buffer.append(toAudioPlaylistJs(headerItems, footerItems));
            buffer.append("</script>");
        }
        // The audio player library is added only when an audio item exists, right after the
        // playlist data written just above.
        if (hasAudio)
        {
            buffer.append("<script type=\"text/javascript\" src=\"");
            buffer.append(assetResolver.resolve("/js/briravio_audio.min.js", true));
            buffer.append("\"></script>");
        }

        // jQuery is loaded before the tap, swiper and page scripts, and before the inline ready
        // handler at the end that calls $(document).ready.
        buffer.append("<script type=\"text/javascript\" src=\"").append(
                assetResolver.resolve("/js/jquery.min.js", true))
                .append("\"></script>\n");
        buffer.append("<script type=\"text/javascript\" src=\"").append(
                assetResolver.resolve("/js/jquery.tap.min.js", true))
                .append("\"></script>\n");
        buffer.append("<script type=\"text/javascript\" src=\"").append(
                assetResolver.resolve("/js/idangerous.swiper.min.js", true))
                .append("\"></script>\n");
        buffer.append("<script type=\"text/javascript\" src=\"").append(
                assetResolver.resolve("/js/briravio.min.js", true))
                .append("\"></script>\n");
        buffer.append("</head>\n");

        // Without FontSettings the body falls back to the class fontSize_M; the language code is
        // lowercased, so a language of EN yields the class body_en.
        buffer.append("<body id=\"page_poi\" class=\"")
                .append((fontSettings != null ? fontSettings.getBodyClass() : "fontSize_M") + " page_poi body_" + LocalizedStrings.getLanguage().toLowerCase() + " body_with_bottom_button_wrapper").append("\" ontouchstart=\"\">\n");

        buffer.append("<div class=\"body_background_wrapper\">\n");
        buffer.append("<div class=\"body_background\">\n");
        buffer.append("</div>\n");
        buffer.append("</div>\n");

        // The main content div opened next gets the extra class bg_list only when the footer list
        // has at least one item.
        buffer.append("<div class=\"wrapper\">\n");

        // ////////////// BEGIN CONTENT
        buffer.append("<div class=\"")
                .append((footerItems == null || footerItems.size() == 0) ? "main_content"
                                                                        : "main_content bg_list").append("\">\n");

        buffer.append("<div class=\"header_wrapper\">\n");
        if (hasDiaporama)
        {
            buffer.append("<div class=\"swiper-container\" style=\"");
            // The padding-bottom percentage comes from getSwiperContainerPaddingBottom applied to
            // the header entries.
            buffer.append("padding-bottom: " + getSwiperContainerPaddingBottom(headerSlideShowEntries) + "%;");
            buffer.append("\">\n");

            buffer.append("<div class=\"swiper-wrapper\">\n");
            // Each entry becomes one swiper slide: a legend div when the legend is non-empty, then
            // an img whose src is the already transformed imageName.
            for (Iterator itr = headerSlideShowEntries.listIterator(); itr.hasNext();)
            {
                SlideEntry slide = (SlideEntry)itr.next();

                buffer.append("<div class=\"swiper-slide\">\n");
                if (slide.legend != null && slide.legend.length() != 0)
                {
                    buffer.append("<div class=\"swiper-legende\">").append(
                            slide.legend).append("</div>");
                }

                if (slide != null)
                {
                    buffer.append("<img src=\"").append(slide.imageName).append(
                            "\">");
                }
                buffer.append("</div>\n");
            }
            buffer.append("</div>\n");
            buffer.append("</div>");
        }
        // The zoom link and the pagination are always written with display_none, whether or not a
        // slideshow exists.
        buffer.append("<a class=\"swiper-loupe  display_none\" href=\"javascript:openDiaporamaFullscreen('page_poi');\">\n")
                .append("</a>\n");

        buffer.append("<div class=\"swiper-pagination  display_none\">\n")
                .append("<div class=\"clear\"></div>\n").append("</div>\n");
        buffer.append("</div>\n");

        buffer.append("<div class=\"page_title_wrapper\">\n");
        // Title and description are appended as they are, without any change to the text.
        buffer.append("<div class=\"page_title\">").append(title).append(
                "</div>\n");
        buffer.append("</div>\n");

        buffer.append("<div class=\"liste  liste_top\">\n");
        // Only RouteStage and RouteStep items produce markup in the top list; items of other types
        // are silently skipped, and a null or empty list leaves the list div empty.
        if (headerItems != null && headerItems.size() != 0)
        {
            for (Iterator itr = headerItems.listIterator(); itr.hasNext();)
            {
                RouteContent item = (RouteContent)itr.next();

                if (item instanceof RouteStage)
                {
                    // A stage becomes a link that calls camPlayVideo with the stage number,
                    // showing its address as the label.
                    buffer.append("<a class=\"").append("liste_button_action  liste_button_action_video").append(
                            "\" href=\"").append(
                            "javascript:camPlayVideo(null, " + ((RouteStage)item).number + ");").append(
                            "\">\n");
                    buffer.append(
                            "<div class=\"liste_button_action_container\">\n");
                    buffer.append("<div class=\"liste_button_action_arrow\">\n");
                    buffer.append("</div>\n");
                    buffer.append(
                            "<div class=\"liste_button_action_text\">").append(
                            ((RouteStage)item).address).append("</div>\n");
                    buffer.append("<div class=\"liste_button_action_icon\">\n");
                    buffer.append(
                            "<div class=\"liste_button_action_icon_fix\">\n")
                            .append("</div>\n");
                    buffer.append("</div>\n");
                    buffer.append("</div>\n");
                    buffer.append("</a>");
                }

                if (item instanceof RouteStep)
                {
                    // A step becomes an audio player whose container id and play button both use
                    // the step position, so positions must be unique across both lists for each
                    // button to drive its own player. The total time starts at 00:00 and the range
                    // input at 0 of 100.
                    buffer.append("<div id=\"").append(
                            "audio_player_" + ((RouteStep)item).position).append("\" class=\"").append("audio_player_container").append(
                            "\">\n");
                    buffer.append("<div class=\"audio_player_wrapper\">\n");
                    buffer.append("<div class=\"audio_player_info\">\n");
                    buffer.append(
                            "<div class=\"audio_player_info_container\">\n");
                    buffer.append(
                            "<div class=\"audio_player_title\">").append(
                            ((RouteStep)item).address).append("</div>\n");
                    buffer.append("<div class=\"audio_player_time\">\n");
                    buffer.append(
                            "<div class=\"audio_player_time_wrapper\">\n");
                    buffer.append(
                            "<span class=\"audio_player_time_total\">00:00</span>\n")
                            .append("</div>\n");
                    buffer.append(
                            "<div class=\"audio_player_progressbar_wrapper\">\n");
                    buffer.append(
                            "<div class=\"audio_player_progressbar_total\">\n");
                    buffer.append(
                            "<div class=\"audio_player_progressbar_current\">\n")
                            .append("</div>\n");
                    buffer.append(
                            "<input type=\"range\" class=\"audio_player_progressbar\" value=\"0\" max=\"100\" min=\"0\" step=\"1\">\n");
                    buffer.append("</div>\n");
                    buffer.append("</div>\n");
                    buffer.append("</div>\n");
                    buffer.append("</div>\n");
                    buffer.append("</div>\n");
                    buffer.append(
                            "<a class=\"audio_player_play_pause_button\" href=\"").append(
                            "javascript:playPausePlayerAudio(" + ((RouteStep)item).position + ");").append(
                            "\">\n");
                    buffer.append(
                            "<div class=\"audio_player_play_pause_button_fix\">\n")
                            .append("</div>\n").append("</a>\n");
                    buffer.append("</div>\n");
                    buffer.append("</div>");
                }
            }
        }
        buffer.append("</div>\n");

        // A null description omits the block, but an empty string still writes an empty div.
        if (description != null)
        {
            buffer.append("<div class=\"description\">").append(description).append(
                    "</div>");
        }

        // The wrapper is written only when at least one of the four attributes is present, and
        // each line inside keeps the same test.
        if (hasAddressAttribute || hasPhoneAttribute || hasWebsiteAttribute
            || hasEmailAttribute)
        {
            buffer.append("<div class=\"poi_info_wrapper\">\n");
            if (hasAddressAttribute)
            {
                buffer.append(
                        "<div class=\"poi_info_line  poi_info_line_locolisation\">\n");
                buffer.append("<div class=\"poi_info_title\">").append(
                        LocalizedStrings.getString("poi.address")).append("</div>\n");
                buffer.append(
                        "<div class=\"poi_info_text\">").append(
                        addressAttribute.getValue()).append("</div>\n");
                buffer.append("</div>");
            }
            if (hasPhoneAttribute)
            {
                buffer.append(
                        "<div class=\"poi_info_line  poi_info_line_phone\">\n");
                buffer.append("<div class=\"poi_info_title\">").append(
                        LocalizedStrings.getString("poi.phone")).append("</div>\n");
                // The href uses getTelephone on the value while the visible text shows the raw
                // value.
                buffer.append("<a class=\"poi_info_text\" href=\"").append(
                        "tel:" + getTelephone(phoneAttribute.getValue())).append("\">").append(
                        phoneAttribute.getValue()).append("</a>\n");
                buffer.append("</div>");
            }
            if (hasWebsiteAttribute)
            {
                buffer.append(
                        "<div class=\"poi_info_line  poi_info_line_website\">\n");
                buffer.append("<div class=\"poi_info_title\">").append(
                        LocalizedStrings.getString("poi.website")).append("</div>\n");
                // Unlike phone and email, the website value passes through getWebSite for both the
                // href and the visible text.
                buffer.append("<a class=\"poi_info_text\" href=\"").append(
                        getWebSite(websiteAttribute.getValue())).append("\">").append(
                        getWebSite(websiteAttribute.getValue())).append("</a>\n");
                buffer.append("</div>");
            }
            if (hasEmailAttribute)
            {
                buffer.append(
                        "<div class=\"poi_info_line  poi_info_line_email\">\n");
                buffer.append("<div class=\"poi_info_title\">").append(
                        LocalizedStrings.getString("poi.email")).append("</div>\n");
                // The mailto href uses getEmail on the value; the link text keeps the raw
                // attribute value.
                buffer.append("<a class=\"poi_info_text\" href=\"").append(
                        "mailto:" + getEmail(emailAttribute.getValue())).append("\">").append(
                        emailAttribute.getValue()).append("</a>\n");
                buffer.append("</div>");
            }
            buffer.append("</div>");
        }

        // The header row and bottom list are written only for a non-empty footer list.
        if (footerItems != null && footerItems.size() != 0)
        {
            buffer.append("<div class=\"liste_header\">\n");
            buffer.append(
                    "<div class=\"liste_header_icon  liste_header_icon_approfondir\">\n")
                    .append("</div>\n");
            buffer.append("<div class=\"liste_header_text\">").append(
                    LocalizedStrings.getString("poi.moreListHeader")).append("</div>\n");
            buffer.append("</div>\n");

            buffer.append("<div class=\"liste  liste_bottom\">\n");
            if (footerItems != null && footerItems.size() != 0)
            {
                // Starting at -1 and incrementing before use gives the first footer item index 0,
                // and every item type advances it, e.g. a question after a stage and a step gets
                // id liste_item_2.
                int position = -1;
                for (Iterator itr = footerItems.listIterator(); itr.hasNext();)
                {
                    RouteContent item = (RouteContent)itr.next();
                    position = position + 1;

                    if (item instanceof RouteQuestion)
                    {
                        // Only questions get the liste_item id; the link passes the item's
                        // description to jsGo.go, and address and answer each add a text line only
                        // when non-null.
                        buffer.append("<a id=\"").append(
                                "liste_item_" + position).append(
                                "\" class=\"liste_item\" href=\"").append(
                                "javascript:jsGo.go('" + ((RouteQuestion)item).description + "')").append(
                                "\">\n");
                        buffer.append(
                                "<div class=\"liste_item_text\">\n");
                        if (((RouteQuestion)item).address != null)
                            buffer.append("<div class=\"liste_item_text_line\">").append(((RouteQuestion)item).address).append("</div>");
                        if (((RouteQuestion)item).answer != null)
                            buffer.append("<div class=\"liste_item_text_line\">").append(((RouteQuestion)item).answer).append("</div>");
                        buffer.append("</div>\n");
                        buffer.append(
                                "<div class=\"liste_item_image\"");
                        // The question field, when non-null, is inserted as a CSS background image
                        // URL for the item.
                        if (((RouteQuestion)item).question != null)
                            buffer.append(" style=\"").append("background-image: url(" + ((RouteQuestion)item).question + ");").append("\"");
                        buffer.append(">\n");
                        buffer.append("<div class=\"liste_item_image_fix\">\n");
                        buffer.append(
                                "</div>\n");
                        buffer.append("</div>\n");
                        buffer.append(
                                "<div class=\"liste_item_highlight\">\n");
                        buffer.append("</div>\n");
                        buffer.append("</a>");
                    }

                    // Footer stages and steps produce the same markup as in the top list.
                    if (item instanceof RouteStage)
                    {
                        buffer.append("<a class=\"").append("liste_button_action  liste_button_action_video").append(
                                "\" href=\"").append(
                                "javascript:camPlayVideo(null, " + ((RouteStage)item).number + ");").append(
                                "\">\n");
                        buffer.append(
                                "<div class=\"liste_button_action_container\">\n");
                        buffer.append(
                                "<div class=\"liste_button_action_arrow\">\n");
                        buffer.append("</div>\n");
                        buffer.append(
                                "<div class=\"liste_button_action_text\">").append(
                                ((RouteStage)item).address).append("</div>\n");
                        buffer.append(
                                "<div class=\"liste_button_action_icon\">\n");
                        buffer.append(
                                "<div class=\"liste_button_action_icon_fix\">\n")
                                .append("</div>\n");
                        buffer.append("</div>\n");
                        buffer.append("</div>\n");
                        buffer.append("</a>");
                    }

                    if (item instanceof RouteStep)
                    {
                        buffer.append("<div id=\"").append(
                                "audio_player_" + ((RouteStep)item).position).append("\" class=\"").append("audio_player_container").append(
                                "\">\n");
                        buffer.append("<div class=\"audio_player_wrapper\">\n");
                        buffer.append("<div class=\"audio_player_info\">\n");
                        buffer.append(
                                "<div class=\"audio_player_info_container\">\n");
                        buffer.append("<div class=\"audio_player_title\">").append(
                                ((RouteStep)item).address).append("</div>\n");
                        buffer.append("<div class=\"audio_player_time\">\n");
                        buffer.append(
                                "<div class=\"audio_player_time_wrapper\">\n");
                        buffer.append(
                                "<span class=\"audio_player_time_total\">00:00</span>\n")
                                .append("</div>\n");
                        buffer.append(
                                "<div class=\"audio_player_progressbar_wrapper\">\n");
                        buffer.append(
                                "<div class=\"audio_player_progressbar_total\">\n");
                        buffer.append(
                                "<div class=\"audio_player_progressbar_current\">\n")
                                .append("</div>\n");
                        buffer.append(
                                "<input type=\"range\" class=\"audio_player_progressbar\" value=\"0\" max=\"100\" min=\"0\" step=\"1\">\n");
                        buffer.append("</div>\n");
                        buffer.append("</div>\n");
                        buffer.append("</div>\n");
                        buffer.append("</div>\n");
                        buffer.append("</div>\n");
                        buffer.append(
                                "<a class=\"audio_player_play_pause_button\" href=\"").append(
                                "javascript:playPausePlayerAudio(" + ((RouteStep)item).position + ");").append(
                                "\">\n");
                        buffer.append(
                                "<div class=\"audio_player_play_pause_button_fix\">\n")
                                .append("</div>\n").append("</a>\n");
                        buffer.append("</div>\n");
                        buffer.append("</div>");
                    }
                }
            }
            buffer.append("</div>\n");
        }
        buffer.append("</div>\n");

        // The retour button navigates with goBack and the continuer button uses getNextPoiUrl;
        // both sit in a wrapper that starts hidden.
        if (hasBack() || hasNext())
        {
            buffer.append("<div class=\"bottom_button_wrapper hidden\">\n");
            buffer.append("<div class=\"bottom_button_container\">\n");

            if (hasBack())
            {
                buffer.append(
                        "<a class=\"bottom_button  bottom_button_retour\" href=\"").append(
                        "javascript:jsGo.go('goBack')").append("\">\n").append(
                        "</a>");
            }

            if (hasNext())
            {
                buffer.append(
                        "<a class=\"bottom_button  bottom_button_continuer\" href=\"").append(
                        getNextPoiUrl()).append("\">\n").append("</a>");
            }
            buffer.append("</div>\n");
            buffer.append("</div>");
        }

        // Each of the five menu anchors always gets its class from the parent, but an href only
        // when the matching isMenu...Active check passes, so inactive entries render as links
        // without a target.
        buffer.append("<nav class=\"main_menu  main_menu_4\">\n");
        buffer.append(
                "<a class=\"").append(getMenuHomeClassname(parameters)).append(
                "\"");
        if (isMenuHomeActive(parameters))
            buffer.append(" href=\"").append(
                    "javascript:jsGo.go('getHomePage')").append("\"");
        buffer.append(">\n").append("</a>\n");
        // The steps entry is the only one depending on the document, using its id for its class,
        // its active check and its URL.
        buffer.append(
                "<a class=\"").append(getMenuStepsClassname(
                stepsListID, parameters)).append("\"");
        if (isMenuStepsActive(stepsListID, parameters))
            buffer.append(" href=\"").append(
                    getMenuStepsUrl(stepsListID, parameters)).append("\"");
        buffer.append(">\n").append("</a>\n");
        buffer.append(
                "<a class=\"").append(getMenuMapClassname(parameters)).append(
                "\"");
        if (isMenuMapActive(parameters))
            buffer.append(" href=\"").append(
                    "javascript:jsGo.go('getMapPage')").append("\"");
        buffer.append(">\n").append("</a>\n");
        buffer.append(
                "<a class=\"").append(getMenuInfosClassname(parameters)).append(
                "\"");
        // The info entry passes a fixed id string to jsGo.go rather than a value from the document
        // or parameters.
        if (isMenuInfosActive(parameters))
            buffer.append(" href=\"").append(
                    "javascript:jsGo.go('getInfoFoi?id=11001-infos')").append(
                    "\"");
        buffer.append(">\n").append("</a>\n");
        buffer.append(
                "<a class=\"").append(getMenuBackClassname(parameters)).append(
                "\"");
        if (isMenuBackActive(parameters))
            buffer.append(" href=\"").append(
                    "javascript:jsGo.go('goBack')").append("\"");
        buffer.append(">\n").append("</a>\n");
        buffer.append("<div class=\"clear\"></div>\n");
        buffer.append("</nav>\n");

        // The fullscreen container is written with an empty wrapper and pagination; its slides
        // come only from the script emitted earlier by getDiaporamaFSJS.
        if (hasDiaporamaFullScreen)
        {
            buffer.append(
                    "<div class=\"swiper-container-full  swiper-container-full-hidden\">\n");
            buffer.append("<div class=\"swiper-wrapper\"></div>\n");
            buffer.append("<div class=\"swiper-pagination\"></div>\n");
            buffer.append(
                    "<a class=\"swiper-loupe  icon-zoom-out\" href=\"javascript:closeDiaporamaFullscreen('page_poi');\">\n").append(
                    "</a>\n");
            buffer.append("</div>");
        }

        buffer.append("</div>\n");

        // player video
        if (hasVideo)
        {
            // Video playlist and library scripts are written after the wrapper closes, and only
            // when hasVideo is true.
            buffer.append(
                    "<script type=\"text/javascript\" language=\"JavaScript\">");
            buffer.append(toVideoPlaylistJs(headerItems, footerItems));
            buffer.append("</script>");
        }

        if (hasVideo)
        {
            buffer.append("<script type=\"text/javascript\" src=\"");
            buffer.append(assetResolver.resolve("/js/briravio_video.min.js", true));
            buffer.append("\"></script>");
        }

        // ////////////// END CONTENT
        buffer.append("<script>\n");
        // The ready handler reads globals hasDiapo, diapoDelai, hasFS, hasElementToScrollTo,
        // elementIdToScrollTo and hasAudio, which this method never writes by name; the head
        // scripts built from getElementToScrollToJS, getInitParamsJs and getDiaporamaJS are the
        // earlier output that receives the matching values.
        buffer.append("\t\t$(document).ready(function () {\n");
        buffer.append("\t\t\tpreventGhostClick(500);\n");
        buffer.append("\t\t\tif (hasDiapo)\n");
        buffer.append(
                "\t\t\t\tinitDiaporamaThumb('page_poi', diapoDelai, hasFS);\n");
        buffer.append(
                "\t\t\tdisplayBottomButtonWrapperScroll('page_poi');\n");
        buffer.append("\t\t\tif (hasElementToScrollTo)\n");
        buffer.append(
                "\t\t\t\tscrollToElement('page_poi', elementIdToScrollTo);\n");
        buffer.append("\t\t\tif (hasAudio) {\n");
        buffer.append("\t\t\t\tinitPlayerAudio();\n");
        buffer.append("\t\t\t\tbindProgressbarTap();\n");
        buffer.append("\t\t\t}\n");
        buffer.append("\t\t});\n");
        buffer.append("\t</script>\n");
        buffer.append("</body>\n");

        buffer.append("</html>\n");

        // The finished HTML is paired with the original holder, so the result stays tied to the
        // document it was built from.
        return new TextStyle(buffer.toString(), holder);
    }
}
