/*
 * Builds the complete HTML page for one route and returns it wrapped in a TextStyle; it returns
 * null when the route table has no rows. The document supplies the title, description, two link
 * lists (content and steps) and two slideshow sections. The download manager's state for the route
 * decides which blocks appear: a download button and progress bar, or the podcast list, start
 * button and step list. Values computed first are written into inline script globals in the head,
 * which the jQuery ready handler at the end of the body reads. The markup is then appended in one
 * pass to a single buffer.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.application.limousin.routesDL.IRoutesDownloadManager;
import com.briravio.core.LocalizedStrings;
import com.briravio.common.data.query.ListQuery;
import com.briravio.config.ConfigKeys;
import com.briravio.font.FontSettings;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.loader.Table;
import com.briravio.portal.broker.AppSettings;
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
 * Surcharge commune pour la mise en page de l'itinéraire
 */
public class RoutePageRenderer extends RouteInfoContent {
    @Override
    public Styled style(Holder holder, Marker marker) {

        // The marker is assumed to be a Parameters: every service used below (config, table,
        // resources, fonts, asset resolver, download manager) is looked up from it by type.
        Parameters parameters = (Parameters) marker;

        // The portal config serves two purposes: its settings feed both list queries, and it holds
        // the currently selected route id read further down.
        PortalConfig portalConfig = (PortalConfig) parameters.findByType(PortalConfig.class);
        AppSettings appSettings = portalConfig.getSettings();

        // The holder is cast to Document; its id, title, description, link lists and sections
        // drive the whole page.
        Document document = (Document) holder;

        // When the route table has no rows, nothing is built and the method falls through to
        // return null at the end.
        Table routes = (Table) parameters.findByType(Table.class);
        if (routes.getRows() != null) {
            PortalResources resources = (PortalResources)parameters.findByType(PortalResources.class);
            // Two resolvers are in use: the portal-info one resolves stylesheets, scripts and
            // images, while the one from the parameters only rewrites slide image paths.
            AssetResolver assetResolver = (AssetResolver) resources.getPortalInfo();
            AssetResolver routeAssetResolver = (AssetResolver) parameters.findByType(AssetResolver.class);

            FontSettings fontSettings = (FontSettings) parameters.findByType(FontSettings.class);

            // 1 : contenu de l'itineraire, 2 : etapes
            ListQuery routeContentQuery = new ListQuery(document.getId(), document.getLinkList(1), appSettings);
            // Both queries share the document id and settings and differ only in the link-list
            // index, so swapping 1 and 2 would swap content and steps.
            ListQuery routeStepsQuery = new ListQuery(document.getId(), document.getLinkList(2), appSettings);

            // 1 : diaporama de couverture, 2 : diaporama plein ecran
            PoiSection diaporamaCoverSection = document.getSection(1);
            // Section 1 feeds the inline cover slideshow and section 2 the fullscreen one; each
            // may produce no slides independently.
            PoiSection diaporamaFullscreenSection = document.getSection(2);

            // construction des items a afficher dans la page
            List routeContentItems = buildUnfilteredItemsByMode(routeContentQuery, parameters);
            List routeStepsItems = buildPlainItems(routeStepsQuery, parameters);
            // These flags are set before the bottom-button block, which tests hasBack() and
            // hasNext(); with these values only the back button can appear there.
            _hasNext = false;
            _hasBack = true;

            // determination des elements qui vont etre affiches dans la vue
            boolean containsAudio = containsAudio(routeContentItems);
            boolean containsVideo = containsVideo(routeContentItems);
            // Duration and distance may be null; a null value hides its info cell, and the info
            // block is skipped entirely only when these two and the start description are all
            // null.
            String routeDuration = getDurationText(document, routes);
            String routeDistance = getDistanceValue(document, routes);
            // Produces a fragment such as "4&nbsp;<span>" followed by the localized steps label
            // and "</span>" when there are four step items; it is inserted unescaped into the info
            // line.
            String stepsCount = new StringBuilder().append(routeStepsItems.size()).append("&nbsp;<span>").append(LocalizedStrings.getString("route.steps")).append("</span>").toString();

            String pageTitle = document.getTitle();
            String pageDescription = document.getDescription();
            String pageId = document.getId();
            String startPointDescription = getDescriptionText(document, routes);
            // The start-point row is emitted only when a description was found, i.e. any non-null
            // value, even an empty one.
            boolean hasStartPointDescription = startPointDescription != null ? true : false;

            /** **************************************************** **/
            /** ***************** DIAPORAMA COVER ***************** **/
            /** **************************************************** **/

            SlideshowMedia slideshow = SlideshowFactory.create(resources, diaporamaCoverSection);

            // Stays null when the factory returns no slideshow for the cover section, which later
            // makes hasDiaporama false.
            List slides = null;

            if (slideshow != null) {
                List slideList = slideshow.getSlides();
                slides = SlideshowFactory.applyTransform(slideList, routeAssetResolver);
            }

            // 3000 ms is kept as the slideshow delay unless there are at least two slides; a
            // single slide never rotates, so its configured pause is ignored.
            int diaporamaDelay = 3000;
            if (slides != null && slides.size() > 1) {
                diaporamaDelay = slideshow.getPauseMillis();
            }

            /** **************************************************** **/
            /** ************** DIAPORAMA FULLSCREEN ************** **/
            /** **************************************************** **/

            SlideshowMedia slideshowFS = SlideshowFactory.create(resources, diaporamaFullscreenSection);

            // Same null-or-transformed pattern as the cover slides, using the same route resolver.
            List slidesFS = null;

            if (slideshowFS != null) {
                List slideListFS = slideshowFS.getSlides();
                slidesFS = SlideshowFactory.applyTransform(slideListFS, routeAssetResolver);
            }

            // A slideshow only counts as present with at least one slide, so an empty slide list
            // behaves like a missing section.
            boolean hasDiaporama = slides != null && slides.size() > 0;
            boolean hasDiaporamaFS = slidesFS != null && slidesFS.size() > 0;

            // Same value as pageId; this copy is the key passed to every download-manager call and
            // to the download and start scripts.
            String parcoursId = document.getId();

            // May be null when no route is selected, which makes isSelectedRoute false below.
            String selectedRouteId = (String) portalConfig.get(ConfigKeys.SELECTED_ROUTE_ID);

            /*
             * trt java script
             */
            // remplacaement des cotes par #&!@# pour pas tout defoncer
            StringBuffer jsonEncodedStr = new StringBuffer(document.getTitle());
            // Escaping is done in two passes. Replacing "'" directly by "\'" inside this loop
            // would never end, because indexOf would find the quote just inserted.
            int i=jsonEncodedStr.indexOf("'");
            while ( i != -1 ) {
                jsonEncodedStr = jsonEncodedStr.replace(i ,i+1 ,"#&!@#");
                i=jsonEncodedStr.indexOf("'");
            }
            // Each 5-character placeholder is replaced by backslash-quote. For example, L'Ecluse
            // becomes L#&!@#Ecluse, then L\'Ecluse.
            i=jsonEncodedStr.indexOf("#&!@#");
            // on remet les cotes, echappees, une fois la chaine preparee
            while ( i != -1 ) {
                jsonEncodedStr = jsonEncodedStr.replace(i ,i+5 ,"\\'");
                i=jsonEncodedStr.indexOf("#&!@#");
            }
            // The escaped title can sit inside a single-quoted JavaScript string; it is only
            // passed to the download script, while the raw title is used in the HTML.
            String jsReadyPageTitle = jsonEncodedStr.toString();

            IRoutesDownloadManager dlManager = (IRoutesDownloadManager) parameters.findByType(IRoutesDownloadManager.class);
            // Downloaded and downloading are queried separately; downloading only sets a script
            // flag, while downloaded selects between the download and navigation layouts.
            boolean isRouteDownloaded = dlManager.isRouteDownloaded(parcoursId);
            boolean isRouteDownloading = dlManager.isRouteDownloading(parcoursId);
            // True only when a selected id exists and equals this document's id.
            boolean isSelectedRoute = selectedRouteId != null && selectedRouteId.equals(document.getId()) ? true : false;

            // taille du telechargement si la route n'est pas encore telechargee
            String downloadSize = null;
            // The size is fetched only for routes not yet downloaded; it is then shown on the
            // download button, as the progress total and in the download popup.
            if(!isRouteDownloaded){
                downloadSize = dlManager.getRouteSize(parcoursId);
            }

            /*
             * construction de la page
             */
            String elementIdToScrollTo = findItemAnchor(document, routeStepsItems, parameters);
            // The page is appended in document order, head first. The elementIdToScrollTo computed
            // just above is written into a head script so the ready handler can scroll to it.
            StringBuffer html = new StringBuffer();

            // first line
            html.append("<!doctype html>\n");
            html.append("<html lang=\"fr\">\n");
            html.append("<head>\n");
            html.append("<meta charset=\"UTF-8\">\n");
            html.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n");
            html.append("<link type=\"text/css\" href=\"").append(assetResolver.resolve("/css/reset.min.css", true)).append("\" rel=\"stylesheet\">\n");
            html.append("<link type=\"text/css\" href=\"").append(assetResolver.resolve("/css/layout.min.css", true)).append("\" rel=\"stylesheet\">\n");
            // The ready handler at the end reads hasDiapo, diapoDelai, hasFS,
            // hasElementToScrollTo, elementIdToScrollTo and hasAudio, so these globals must
            // already be defined when it runs; the inline scripts here come before it.
            html.append("<script>").append(getElementToScrollToJS(elementIdToScrollTo)).append("</script>\n");
            html.append("<script>").append(getInitParamsJs(hasDiaporama, hasDiaporamaFS, containsAudio)).append("</script>\n");
            if (hasDiaporama) {
                // The delay computed above, e.g. 3000 ms by default, is handed to the cover
                // slideshow script only when there is at least one cover slide.
                html.append("<script>").append(getDiaporamaJS(slides, diaporamaDelay)).append("</script>");
            }
            if (hasDiaporamaFS) {
                html.append("<script>").append(getDiaporamaFSJS(slidesFS)).append("</script>");
            }

            // Written as a literal true or false so the ready handler can open the "downloading"
            // popup while a download is in progress.
            html.append("<script>").append("var isDownloadingRouteContent = "+(isRouteDownloading ? "true" : "false")+";").append("</script>\n");

            // Exactly one of the download script and the start-route script is emitted, since the
            // two conditions are complementary.
            if(!isRouteDownloaded){
                html.append("<script>").append(getDownloadScript(parcoursId, jsReadyPageTitle)).append("</script>");
            }

            if(isRouteDownloaded){
                html.append("<script>").append(getStartRouteScript(parcoursId)).append("</script>");
            }

            if (containsAudio) {
                // The audio data script is written before the audio player library is loaded, both
                // only when the content items contain audio.
                html.append("<script>").append(toAudioJs(routeContentItems)).append("</script>");
            }

            if (containsAudio) {
                html.append("<script type=\"text/javascript\" src=\"").append(assetResolver.resolve("/js/briravio_audio.min.js", true)).append("\"></script>");
            }

            // jQuery is loaded before the tap, swiper and application scripts that follow, and
            // before the ready handler at the end of the body.
            html.append("<script type=\"text/javascript\" src=\"").append(assetResolver.resolve("/js/jquery.min.js", true)).append("\"></script>\n");
            html.append("<script type=\"text/javascript\" src=\"").append(assetResolver.resolve("/js/jquery.tap.min.js", true)).append("\"></script>\n");
            html.append("<script type=\"text/javascript\" src=\"").append(assetResolver.resolve("/js/idangerous.swiper.min.js", true)).append("\"></script>\n");
            html.append("<script type=\"text/javascript\" src=\"").append(assetResolver.resolve("/js/briravio.min.js", true)).append("\"></script>\n");
            html.append("</head>\n");
            // Without font settings the body defaults to fontSize_M; the language class is
            // lowercased, so a language of FR gives body_fr.
            html.append("<body id=\"page_itineraire\" class=\"").append((fontSettings!=null ? fontSettings.getBodyClass() : "fontSize_M")).append(" page_itineraire  body_").append(LocalizedStrings.getLanguage().toLowerCase()).append("  body_with_bottom_button_wrapper").append("\" ontouchstart=\"\">\n");
            html.append("<div class=\"body_background_wrapper\">\n");
            html.append("<div class=\"body_background\">\n");
            html.append("</div>\n");
            html.append("</div>\n");

            html.append("<div class=\"wrapper\">\n");
            // The bg_list variant is used only when the route is both downloaded and selected, the
            // same condition that shows the step list.
            html.append("<div class=\"").append(isRouteDownloaded && isSelectedRoute ? "main_content bg_list" : "main_content").append("\">\n");

            // diaporama
            html.append("<div class=\"header_wrapper\">\n");
            if (hasDiaporama) {
                String style = "";
                // A padding-bottom percentage reserves the slideshow height relative to its width
                // before the images load.
                int swiperContainPaddingBottom = getSwiperContainerPaddingBottom(slides);
                style += "padding-bottom: "+swiperContainPaddingBottom+"%;";
                html.append("<div class=\"swiper-container\" style=\"").append(style).append("\">\n");
                html.append("<div class=\"swiper-wrapper\">\n");
                Iterator slideIterator = slides.listIterator();
                while (slideIterator.hasNext()) {
                    SlideEntry currentSlide = (SlideEntry) slideIterator.next();
                    html.append("<div class=\"swiper-slide\">\n");
                    // The legend div is written only for a non-empty legend; the image tag follows
                    // in every case.
                    if (null != currentSlide.legend && currentSlide.legend.length() != 0)
                        html.append("<div class=\"swiper-legende\">").append(currentSlide.legend).append("</div>");
                    if (currentSlide != null) {
                        html.append("<img src=\"").append(currentSlide.imageName).append("\">");
                    }
                    html.append("</div>\n");
                }
                html.append("</div>\n");
                html.append("</div>");
            }
            // The zoom link and pagination are always written, hidden by display_none, whether or
            // not a cover slideshow exists.
            html.append("<a class=\"swiper-loupe ").append(" display_none\" href=\"javascript:openDiaporamaFullscreen('page_itineraire');\">\n");
            html.append("</a>\n");
            html.append("<div class=\"swiper-pagination ").append(" display_none\">\n");
            html.append("<div class=\"clear\"></div>\n");
            html.append("</div>\n");
            html.append("</div>\n");

            html.append("<div class=\"page_title_wrapper\">\n");
            html.append("<div class=\"page_title\">").append(pageTitle).append("</div>\n");
            html.append("</div>\n");

            // The steps count cell is always present inside this block, but the block itself
            // depends only on duration, distance and start description.
            if (routeDuration != null || routeDistance != null || startPointDescription != null ) {
                html.append("<div class=\"infos_parcours_wrapper\">\n");
                html.append("<div class=\"infos_parcours_line\">\n");
                if (routeDuration != null) {
                    html.append("<div class=\"infos_parcours_time_wrapper\">\n");
                    html.append("<div class=\"infos_parcours_time_icon\">\n");
                    html.append("</div>\n");
                    html.append("<div class=\"infos_parcours_time_text\">").append(routeDuration).append("</div>\n");
                    html.append("</div>");
                }

                if (routeDistance != null) {
                    html.append("<div class=\"infos_parcours_distance_wrapper\">\n");
                    html.append("<div class=\"infos_parcours_distance_icon\">\n");
                    html.append("</div>\n");
                    if (routeDistance != null) {
                        html.append("<div class=\"infos_parcours_distance_text\">").append(routeDistance).append("</div>");
                    }
                    html.append("</div>");
                }

                html.append("<div class=\"infos_parcours_stops_wrapper\">\n");
                html.append("<div class=\"infos_parcours_stops_icon\">\n");
                html.append("</div>\n");
                html.append("<div class=\"infos_parcours_stops_text\">").append(stepsCount).append("</div>\n");
                html.append("</div>\n");
                html.append("</div>\n");

                if ( hasStartPointDescription ) {
                    html.append("<div class=\"infos_parcours_line_start\">\n");
                    html.append("<div class=\"infos_parcours_start_wrapper\">\n");
                    html.append("<div class=\"infos_parcours_start_icon\">\n");
                    html.append("</div>\n");
                    html.append("<div class=\"infos_parcours_start_text\">\n");
                    html.append("<span class=\"infos_parcours_start_text_title\">").append(LocalizedStrings.getString("route.start")).append("&nbsp;:&nbsp;").append("</span>\n");
                    html.append("<span class=\"infos_parcours_start_text_subtitle\">").append(startPointDescription).append("</span>\n");
                    html.append("</div>\n");
                    html.append("</div>\n");
                    html.append("</div>");
                }

                html.append("</div>");
            }

            /**
             ********* PODCASTS DE L'ITINERAIRE ********
             **/
            if(isRouteDownloaded){
                // For a downloaded route, each content item yields a video button if it is a
                // RouteStage and an audio player if it is a RouteStep; the two type tests are
                // independent.
                html.append("<div class=\"liste").append("  liste_top").append("\">\n");
                if (routeContentItems != null && routeContentItems.size() != 0) {
                    Iterator iterator2 = routeContentItems.listIterator();
                    while (iterator2.hasNext()) {
                        RouteContent routeContent = (RouteContent) iterator2.next();
                        if(routeContent instanceof RouteStage){
                            // The stage number is passed to camPlayVideo, with null as the first
                            // argument.
                            html.append("<a class=\"").append("liste_button_action").append("  ").append("liste_button_action_video").append("\" href=\"").append("javascript:camPlayVideo(null, "+((RouteStage)routeContent).number+");").append("\">\n");
                            html.append("<div class=\"liste_button_action_container\">\n");
                            html.append("<div class=\"liste_button_action_arrow\">\n");
                            html.append("</div>\n");
                            html.append("<div class=\"liste_button_action_text\">\n");
                            html.append("\t\t\t\t\t\t\tRegarder la vid\u00e9o\n");
                            html.append("\t\t\t\t\t\t").append("</div>\n");
                            html.append("<div class=\"liste_button_action_icon\">\n");
                            html.append("<div class=\"liste_button_action_icon_fix\">\n");
                            html.append("</div>\n");
                            html.append("</div>\n");
                            html.append("</div>\n");
                            html.append("</a>");
                        }

                        if(routeContent instanceof RouteStep){
                            // The step position appears both in this container id and in the
                            // playPausePlayerAudio call below, which ties each button to its own
                            // player.
                            html.append("<div id=\"").append("audio_player_"+((RouteStep)routeContent).position).append("\" class=\"").append("audio_player_container").append("\">\n");
                            html.append("<div class=\"audio_player_wrapper\">\n");
                            html.append("<div class=\"audio_player_info\">\n");
                            html.append("<div class=\"audio_player_info_container\">\n");
                            html.append("<div class=\"audio_player_title\">").append(((RouteStep)routeContent).address).append("</div>\n");
                            html.append("<div class=\"audio_player_time\">\n");
                            html.append("<div class=\"audio_player_time_wrapper\">\n");
                            // The total time starts at 00:00 and the range input at 0 out of 100.
                            html.append("<span class=\"audio_player_time_total\">00:00</span>\n");
                            html.append("</div>\n");
                            html.append("<div class=\"audio_player_progressbar_wrapper\">\n");
                            html.append("<div class=\"audio_player_progressbar_total\">\n");
                            html.append("<div class=\"audio_player_progressbar_current\">\n");
                            html.append("</div>\n");
                            html.append("<input type=\"range\" class=\"audio_player_progressbar\" value=\"0\" max=\"100\" min=\"0\" step=\"1\">\n");
                            html.append("</div>\n");
                            html.append("</div>\n");
                            html.append("</div>\n");
                            html.append("</div>\n");
                            html.append("</div>\n");
                            html.append("<a class=\"audio_player_play_pause_button\" href=\"").append("javascript:playPausePlayerAudio("+((RouteStep)routeContent).position+");").append("\">\n");
                            html.append("<div class=\"audio_player_play_pause_button_fix\">\n");
                            html.append("</div>\n");
                            html.append("</a>\n");
                            html.append("</div>\n");
                            html.append("</div>");
                        }
                    }
                }
                html.append("</div>");
            }

            /**
             ********* BOUTON maj *********
             **/
            if (!isRouteDownloaded) {
                // The download button only opens the confirmation popup; the download itself
                // starts from that popup's button.
                html.append("<a class=\"button_action").append("  button_action_download").append("\" href=\"").append("javascript:showPopupDownloadRoute();").append("\">\n");
                html.append("<div class=\"button_action_container\">\n");
                html.append("<div class=\"button_action_icon\">\n");
                html.append("</div>\n");
                html.append("<div class=\"button_action_text\">\n");
                html.append("<div class=\"button_action_text_download\">").append(LocalizedStrings.getString("route.download")).append("</div>\n");
                // The localized amount label is concatenated directly with the size string fetched
                // earlier.
                html.append("<div class=\"button_action_text_data\">").append(LocalizedStrings.getString("route.downloadAmount")+downloadSize).append("</div>\n");
                html.append("</div>\n");
                html.append("</div>\n");
                html.append("</a>\n");

                // The progress panel starts hidden with a current value of 0 and the route size as
                // its total.
                html.append("<div class=\"progress_wrapper  display_none\">\n");
                html.append("<div class=\"downloading_progress_text_wrapper\">\n");
                html.append("<img class=\"icon\" src=\"").append(assetResolver.resolve("/images/background/button_download_on.png", false)).append("\">\n");
                html.append("<div class=\"downloading_progress_text\">").append(LocalizedStrings.getString("route.downloadProgress")).append("</div>\n");
                html.append("<div class=\"downloading_progress_text_data\">\n");
                html.append("<div class=\"downloading_progress_text_current\">\n");
                html.append("\t\t\t\t\t\t\t0 \n");
                html.append("</div>\n");
                html.append("<div class=\"downloading_progress_text_slash\">\n");
                html.append("\t\t\t\t\t\t\t/\n");
                html.append("\t\t\t\t\t\t").append("</div>\n");
                html.append("<div class=\"downloading_progress_text_total\">").append(downloadSize).append("</div>\n");
                html.append("</div>\n");
                html.append("</div>\n");
                html.append("<div class=\"downloading_progressbar_total\">\n");
                html.append("<div class=\"downloading_progressbar_current\">\n");
                html.append("</div>\n");
                html.append("</div>\n");
                html.append("</div>\n");
            }

            /**
             ********* BOUTON saisie de l'itineraire *********
             **/
            if(isRouteDownloaded && !isSelectedRoute){
                // The start button appears for a downloaded route that is not the selected one,
                // the complement of the step-list condition.
                html.append("<a class=\"button_action").append("  button_action_start").append("\" href=\"").append("javascript:startRoute();").append("\">\n");
                html.append("<div class=\"button_action_container\">\n");
                html.append("<div class=\"button_action_icon\">\n");
                html.append("</div>\n");
                html.append("<div class=\"button_action_text\">").append(LocalizedStrings.getString("route.select")).append("</div>\n");
                html.append("</div>\n");
                html.append("</a>");
            }

            /**
             ********* Description BAL de l'itineraire ********
             **/
            if ( pageDescription != null ) {
                // The description is inserted as raw HTML only when non-null.
                html.append("<div class=\"description\">").append(pageDescription).append("</div>");
            }

            /**
             ********* EN TETE de la section d'étapes *********
             **/
            html.append("<div class=\"liste_header\">\n");
            // The double negation reduces to isSelectedRoute, so the icon shows only for a
            // downloaded, selected route.
            if(isRouteDownloaded && !(!isSelectedRoute)){
                html.append("<div class=\"liste_header_icon  liste_header_icon_etape\">\n");
                html.append("</div>");
            }
            // The header text is empty unless the route is downloaded and selected, in which case
            // the localized step-list title is used.
            html.append("<div class=\"liste_header_text\">").append((!isRouteDownloaded || (!isSelectedRoute) ? "" : LocalizedStrings.getString("route.stepListHeader"))).append("</div>\n");
            html.append("</div>\n");

            /**
             ********* ETAPES de l'itineraire *********
             **/
            if(isRouteDownloaded && !(!isSelectedRoute)){
                // The step list is written only for a downloaded, selected route, using the step
                // items built from link list 2.
                html.append("<div class=\"liste liste_bottom\">\n");
                if (routeStepsItems != null && routeStepsItems.size() != 0) {
                    Iterator iterator2 = routeStepsItems.listIterator();
                    // The counter starts at -1 and is incremented for every item, not just
                    // questions, so ids follow the item's index in the list. A question in third
                    // place gets liste_item_2 even when earlier items produce no link.
                    int stepCount = -1;
                    while (iterator2.hasNext()) {
                        RouteContent routeContent = (RouteContent) iterator2.next();
                        stepCount++;
                        if(routeContent instanceof RouteQuestion){
                            // The question's description is placed inside single quotes as the
                            // jsGo.go target.
                            html.append("<a id=\"").append("liste_item_"+stepCount).append("\" class=\"liste_item\" href=\"").append("javascript:jsGo.go('"+((RouteQuestion)routeContent).description+"')").append("\">\n");
                            html.append("<div class=\"liste_item_text\">\n");
                            // Address and answer each produce a text line only when non-null.
                            if ( ((RouteQuestion)routeContent).address != null) {
                                html.append("<div class=\"liste_item_text_line\">").append(((RouteQuestion)routeContent).address).append("</div>");
                            }
                            if ( ((RouteQuestion)routeContent).answer != null) {
                                html.append("<div class=\"liste_item_text_line\">").append(((RouteQuestion)routeContent).answer).append("</div>");
                            }
                            html.append("</div>\n");

                            html.append("<div class=\"liste_item_image\"");
                            if ( ((RouteQuestion)routeContent).question != null) {
                                // The question field is used as the background image URL of the
                                // item thumbnail.
                                html.append(" style=\"").append("background-image: url("+((RouteQuestion)routeContent).question+");").append("\"");
                            }
                            html.append(">\n");
                            html.append("<div class=\"liste_item_image_fix\">\n");
                            html.append("</div>\n");
                            html.append("</div>\n");
                            html.append("<div class=\"liste_item_highlight\">\n");
                            html.append("</div>\n");
                            html.append("</a>");
                        }
                    }
                }
                html.append("</div>");
            }

            // This closes the main_content div; the bottom buttons, menu, fullscreen container and
            // popups are placed outside it.
            html.append("</div>\n"); // end of .main_content div

            /**
             ********* Boutons retour / continuer en bas de page *********
             **/
            if (hasBack() || hasNext()) {
                // The wrapper starts with the hidden class; the ready handler later calls
                // displayBottomButtonWrapperScroll for this page.
                html.append("<div class=\"bottom_button_wrapper hidden\">\n");
                html.append("<div class=\"bottom_button_container\">\n");
                if (hasBack()) {
                    html.append("<a class=\"bottom_button  bottom_button_retour\" href=\"").append("javascript:jsGo.go('goBack')").append("\">\n");
                    html.append("</a>");
                }
                if (hasNext()) {
                    html.append("<a class=\"bottom_button  bottom_button_continuer\" href=\"").append(getNextPoiUrl()).append("\">\n");
                    html.append("</a>");
                }
                html.append("</div>\n");
                html.append("</div>");
            }

            /**
             ********* Menu de la page *********
             **/
            html.append("<nav class=\"main_menu  main_menu_4\">\n");

            // Each menu link always gets its class, but gets an href only when its active test
            // passes; otherwise it is an anchor without a target.
            html.append("<a class=\"").append(getMenuHomeClassname(parameters)).append("\"");

            if (isMenuHomeActive(parameters)) {
                html.append(" href=\"").append("javascript:jsGo.go('getHomePage')").append("\"");
            }

            html.append(">\n");
            html.append("</a>\n");

            // Unlike the other menu entries, the steps entry uses the page id for its class, its
            // active test and its URL.
            html.append("<a class=\"").append(getMenuStepsClassname(pageId, parameters)).append("\"");
            if (isMenuStepsActive(pageId, parameters)) {
                html.append(" href=\"").append(getMenuStepsUrl(pageId, parameters)).append("\"");
            }

            html.append(">\n");
            html.append("</a>\n");

            html.append("<a class=\"").append(getMenuMapClassname(parameters)).append("\"");

            if (isMenuMapActive(parameters)) {
                html.append(" href=\"").append("javascript:jsGo.go('getMapPage')").append("\"");
            }
            html.append(">\n");
            html.append("</a>\n");

            html.append("<a class=\"").append(getMenuInfosClassname(parameters)).append("\"");
            if (isMenuInfosActive(parameters)) {
                // The info entry always points to the same fixed info id.
                html.append(" href=\"").append("javascript:jsGo.go('getInfoFoi?id=11001-infos')").append("\"");
            }
            html.append(">\n");
            html.append("</a>\n");

            html.append("<a class=\"").append(getMenuBackClassname(parameters)).append("\"");
            if (isMenuBackActive(parameters)) {
                html.append(" href=\"").append("javascript:jsGo.go('goBack')").append("\"");
            }
            html.append(">\n");
            html.append("</a>\n");

            html.append("<div class=\"clear\"></div>\n");
            html.append("</nav>\n");

            if (hasDiaporamaFS) {
                // The fullscreen container is written with an empty swiper wrapper; the fullscreen
                // slides reach the page only through the script built by getDiaporamaFSJS.
                html.append("<div class=\"swiper-container-full  swiper-container-full-hidden\">\n");
                html.append("<div class=\"swiper-wrapper\"></div>\n");
                html.append("<div class=\"swiper-pagination\"></div>\n");
                html.append("<a class=\"swiper-loupe").append("  icon-zoom-out\" href=\"javascript:closeDiaporamaFullscreen('page_itineraire');\">\n");
                html.append("</a>\n");
                html.append("</div>");
            }

            // div de popup de download
            html.append("<div class=\"popup").append("  popup_download").append("  display_none").append("\">\n");
            html.append("<div class=\"popup_container\">\n");
            html.append("<div class=\"popup_wrapper\">\n");
            html.append("<div class=\"popup_content\">\n");
            html.append("<div class=\"popup_title\">").append(LocalizedStrings.getString("route.downloadPopupTitle")).append("</div>\n");
            // The description joins the localized text, the raw document title in double quotes,
            // and the download size in parentheses.
            html.append("<div class=\"popup_description\">").append(LocalizedStrings.getString("route.downloadPopupDescription")).append("\"").append(document.getTitle()).append("\"").append("&nbsp;").append("("+downloadSize+")").append("</div>\n");
            html.append("<div class=\"popup_button_wrapper\">\n");
            html.append("<a class=\"popup_button  popup_button_cancel\" href=\"").append("javascript:hidePopupDownloadRoute();").append("\">\n");
            html.append("</a>\n");
            html.append("<a class=\"popup_button  popup_button_download\" href=\"").append("javascript:startDownloadRoute();").append("\">\n");
            html.append("</a>\n");
            html.append("</div>\n");
            html.append("</div>\n");
            html.append("</div>\n");
            html.append("</div>\n");
            html.append("</div>\n");

            // div de popup de demarage de l'itineraire
            html.append("<div class=\"popup").append("  popup_start").append("  display_none").append("\">\n");
            html.append("<div class=\"popup_container\">\n");
            html.append("<div class=\"popup_wrapper\">\n");
            html.append("<div class=\"popup_content\">\n");
            html.append("<div class=\"popup_title\">").append(LocalizedStrings.getString("route.startWarningTitle")).append("</div>\n");
            html.append("<div class=\"popup_description\">").append(LocalizedStrings.getString("route.startWarningText")).append("</div>\n");
            html.append("<div class=\"popup_button_wrapper\">\n");

            html.append("<a class=\"popup_button  popup_button_start\" href=\"").append("javascript:startRoute();").append("\">\n");
            html.append("</a>\n");

            html.append("</div>\n");
            html.append("</div>\n");
            html.append("</div>\n");
            html.append("</div>\n");
            html.append("</div>\n");
            html.append("</div>\n");

            // js initialisation de lecteur video
            if (containsVideo) {
                // The video setup script is written before the video library loads, both only when
                // the content items contain video.
                html.append("<script type=\"text/javascript\" language=\"JavaScript\">").append(toVideoJs(routeContentItems)).append("</script>");
            }

            if (containsVideo) {
                html.append("<script type=\"text/javascript\" src=\"").append(assetResolver.resolve("/js/briravio_video.min.js", true)).append("\"></script>");
            }

            // jquery ready
            html.append("<script>\n");
            // On document ready, the handler suppresses ghost clicks, starts the cover slideshow
            // and opens the downloading popup when their flags are set, and shows the bottom
            // buttons after 3000 ms. It then scrolls to the anchor and initializes the audio
            // player, each only when its flag is set.
            html.append("\t\t$(document).ready(function () {\n");
            html.append("\t\t\tpreventGhostClick(500);\n");
            html.append("            if (hasDiapo)\n");
            html.append("\t\t\t\tinitDiaporamaThumb('page_itineraire', diapoDelai, hasFS);\n");
            html.append("\t\t\tif (isDownloadingRouteContent)\n");
            html.append("\t\t\t\tshowPopupIsDownloadingRoute();\n");
            html.append("\t\t\tdisplayBottomButtonWrapperScroll('page_itineraire', 3000, false);\n");
            html.append("            if (hasElementToScrollTo)\n");
            html.append("\t\t\t\tscrollToElement('page_itineraire', elementIdToScrollTo);\n");
            html.append("\t\t\tif (hasAudio) {\n");
            html.append("\t\t\t\tinitPlayerAudio();\n");
            html.append("\t\t\t\tbindProgressbarTap();\n");
            html.append("\t\t\t}\n");
            html.append("\t\t});\n");
            html.append("\t</script>\n");

            html.append("</body>\n");
            html.append("</html>\n");

            // The finished page is returned together with the original holder.
            return new TextStyle(html.toString(), holder);
        }
        return null;
    }
}
