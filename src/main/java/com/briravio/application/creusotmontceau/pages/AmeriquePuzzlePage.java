/*
 * Builds one complete HTML page for a three-piece drag-and-drop puzzle from a document's sections
 * and attributes. style reads image paths from sections 1 to 6, integer drop-zone coordinates from
 * attributes 2 to 7 and the intro text from attribute 1. It then writes the head, the game board,
 * the wrong-order message, the end screen, the start screen and an image-viewer container into a
 * single buffer. Shared css, js and images are resolved through the portal-level resolver, and
 * document images through the project-level resolver, both found in the parameters context. An
 * inline script places the three drop zones relative to the background's original width, on load
 * and again on every window resize.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.font.FontSettings;
import com.briravio.core.LocalizedStrings;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.data.media.ImageSizes;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;
import com.briravio.portal.request.RequestParameters;

/**
 * Uses setNextPoiUrl, hasNext and getNextPoiUrl, inherited from PoiListBuilder, to decide where
 * both quit links lead.
 */
public class AmeriquePuzzlePage extends PoiListBuilder {

    /**
     * Both arguments are cast to concrete types, so the caller must pass a Document as the holder
     * and a Parameters as the marker, or a ClassCastException is thrown. Integer.parseInt throws
     * NumberFormatException when any of attributes 2 to 7 is not a plain integer, and then no page
     * is returned.
     */
    @Override
    public Styled style( final Holder poi, final Marker parameters ) {

        Parameters context = (Parameters)parameters;
        Document document = (Document)poi;

        // ----------------------------------------------------------------------------------------
        // Recupération background
        // ----------------------------------------------------------------------------------------
        final String background;
        final int[] backgroundSize;
        // Section 4 holds the board background; its path becomes the game div's CSS background and
        // its parsed size feeds the placement script.
        final PoiSection backgroundSection = document.getSection( 4 );
        if ( backgroundSection != null ){
            background = backgroundSection.getPath();
        }
        else {
            background = null;
        }
        // The size is parsed only for a non-empty path, and a non-null path implies
        // backgroundSection was non-null, so getSize is never called on a missing section.
        if ( background != null && background.length() > 0){
            backgroundSize = ImageSizes.parseSize( backgroundSection.getSize() );
        }
        else {
            // A zero-filled pair keeps the later backgroundSize[0] and [1] reads valid when there
            // is no background image.
            backgroundSize = new int[2];
        }

        // ----------------------------------------------------------------------------------------
        // Recupération image de fin
        // ----------------------------------------------------------------------------------------
        final String endImageUrl;
        // Section 5 is the image shown on the end screen; when it is absent the end image div is
        // written without any style attribute.
        final PoiSection endImage = document.getSection( 5 );
        if ( endImage != null ){
            endImageUrl = endImage.getPath();
        }
        else {
            endImageUrl = null;
        }

        // ----------------------------------------------------------------------------------------
        // Recupération zoom image de fin
        // ----------------------------------------------------------------------------------------
        final String gallery;
        final int[] gallerySize;
        // Section 6 is the zoomable version of the end image; a non-null path makes the page emit
        // both the gallery_array script and the loupe link that reads it.
        final PoiSection gallerySection = document.getSection( 6 );
        if ( gallerySection != null ){
            gallery = gallerySection.getPath();
        }
        else {
            gallery = null;
        }
        // An empty but non-null path still causes the gallery script and loupe to be written, but
        // with width and height 0, because the size is parsed only for a non-empty path.
        if ( gallery != null && gallery.length() > 0){
            gallerySize = ImageSizes.parseSize( gallerySection.getSize() );
        }
        else {
            gallerySize = new int[2];
        }

        // ----------------------------------------------------------------------------------------
        // Recupération puzzle piece 1
        // ----------------------------------------------------------------------------------------
        final String puzzle_slice_1;
        // Sections 1 to 3 are the three draggable pieces; their paths go to the resolver even when
        // null.
        final PoiSection puzzle_slice_1_section = document.getSection( 1 );
        if ( puzzle_slice_1_section != null ){
            puzzle_slice_1 = puzzle_slice_1_section.getPath();
        }
        else {
            puzzle_slice_1 = null;
        }

        // ----------------------------------------------------------------------------------------
        // Recupération puzzle piece 2
        // ----------------------------------------------------------------------------------------
        final String puzzle_slice_2;
        final PoiSection puzzle_slice_2_section = document.getSection( 2 );
        if ( puzzle_slice_2_section != null ){
            puzzle_slice_2 = puzzle_slice_2_section.getPath();
        }
        else {
            puzzle_slice_2 = null;
        }

        // ----------------------------------------------------------------------------------------
        // Recupération puzzle piece 3
        // ----------------------------------------------------------------------------------------
        final String puzzle_slice_3;
        final PoiSection puzzle_slice_3_section = document.getSection( 3 );
        if ( puzzle_slice_3_section != null ){
            puzzle_slice_3 = puzzle_slice_3_section.getPath();
        }
        else {
            puzzle_slice_3 = null;
        }

        // ----------------------------------------------------------------------------------------
        // Recupération position de la pièce 1
        // ----------------------------------------------------------------------------------------
        final int ref_1_x;
        final int ref_1_y;

        // Attributes 2 and 3 are the x and y of drop zone 1 in the background image's own pixels;
        // initBox uses x from the left edge and y from the bottom edge.
        ref_1_x = Integer.parseInt( document.getAttribute( 2 ).getValue() );

        ref_1_y = Integer.parseInt( document.getAttribute( 3 ).getValue() );

        // ----------------------------------------------------------------------------------------
        // Recupération position de la pièce 2
        // ----------------------------------------------------------------------------------------
        final int ref_2_x;
        final int ref_2_y;

        // Same layout for drop zone 2: attribute 4 is x and attribute 5 is y.
        ref_2_x = Integer.parseInt( document.getAttribute( 4 ).getValue() );

        ref_2_y = Integer.parseInt( document.getAttribute( 5 ).getValue() );

        // ----------------------------------------------------------------------------------------
        // Recupération position de la pièce 3
        // ----------------------------------------------------------------------------------------
        final int ref_3_x;
        final int ref_3_y;

        // Same layout for drop zone 3: attribute 6 is x and attribute 7 is y.
        ref_3_x = Integer.parseInt( document.getAttribute( 6 ).getValue() );


        ref_3_y = Integer.parseInt( document.getAttribute( 7 ).getValue() );

        // Must run before the quit links are built, since hasNext and getNextPoiUrl at both quit
        // buttons read the state it sets.
        setNextPoiUrl( document, 1 );

        // ----------------------------------------------------------------------------------------
        // Recupération du titre de la page
        // ----------------------------------------------------------------------------------------
        final String title = document.getTitle();

        // ----------------------------------------------------------------------------------------
        // Recupération du sous-titre
        // ----------------------------------------------------------------------------------------
        final String subTitle = document.getSubtitle();

        // ----------------------------------------------------------------------------------------
        // Recupération texte de la page
        // ----------------------------------------------------------------------------------------
        final String text = document.getAttribute( 1 ).getValue();

        // Resolveurs d'url
        final PortalResources portalResources = (PortalResources)context.findByType( PortalResources.class );
        // The portal info object serves as the resolver for the shared game assets (css, js and
        // item_bg.png).
        final AssetResolver assetResolver = (AssetResolver)portalResources.getPortalInfo();
        // The project-level resolver handles every path read from the document's sections.
        final AssetResolver projectAssetResolver = (AssetResolver)context.findByType( AssetResolver.class );

        // Recupération des préférences
        FontSettings fontSettings = (FontSettings)context.findByType( FontSettings.class );

        // The whole page is built in this one buffer in document order and returned as a single
        // string.
        StringBuffer page = new StringBuffer();

        page.append( "<!doctype html>\n");
        page.append( "<html class=\"html_pagePuzzle\" lang=\"fr\">\n");
        page.append( "<head>\n");
        page.append( "<meta charset=\"UTF-8\">\n");
        page.append( "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n");
        page.append( "<link type=\"text/css\" href=\"" ).append( assetResolver.resolve( "/css/reset.min.css", true ) ).append( "\" rel=\"stylesheet\">\n");
        page.append( "<link type=\"text/css\" href=\"" ).append( assetResolver.resolve( "/css/jeux/jquery-ui.min.css", true ) ).append( "\" rel=\"stylesheet\">\n");
        page.append( "<link type=\"text/css\" href=\"" ).append( assetResolver.resolve( "/css/jeux/photoswipe.min.css", true ) ).append( "\" rel=\"stylesheet\">\n");
        page.append( "<link type=\"text/css\" href=\"" ).append( assetResolver.resolve( "/css/jeux/default-skin/default-skin.min.css", true ) ).append( "\" rel=\"stylesheet\">\n");
        page.append( "<link type=\"text/css\" href=\"" ).append( assetResolver.resolve( "/css/jeux/puzzle.min.css", true ) ).append( "\" rel=\"stylesheet\">\n");
        page.append( "<link type=\"text/css\" href=\"" ).append( assetResolver.resolve( "/css/jeux/modele.min.css", true ) ).append( "\" rel=\"stylesheet\">\n");
        // Defines gallery_array keyed by the document id, holding the zoom image url and its pixel
        // size, for the loupe link further down to pass to the viewer.
        if (gallery != null){
            page.append( "<script>" );
            page.append(
                    "var gallery_array = { " +
                            "\""+document.getId()+"\": " +
                            "{ " +
                            "\"url\":\""+projectAssetResolver.resolve( gallery, true )+"\", " +
                            "\"width\":"+gallerySize[0]+", " +
                            "\"height\":"+gallerySize[1]+"" +
                            "}};"
            );
            page.append( "</script>" );
        }
        page.append( "<script type=\"text/javascript\" src=\"" ).append( assetResolver.resolve( "/js/jquery.min.js", true ) ).append( "\"></script>\n");
        page.append( "<script type=\"text/javascript\" src=\"" ).append( assetResolver.resolve( "/js/jeux/jquery-ui.min.js", true ) ).append( "\"></script>\n");
        page.append( "<script type=\"text/javascript\" src=\"" ).append( assetResolver.resolve( "/js/jeux/jquery.ui.touch-punch.min.js", true ) ).append( "\"></script>\n");
        page.append( "<script type=\"text/javascript\" src=\"" ).append( assetResolver.resolve( "/js/jeux/photoswipe.min.js", true ) ).append( "\"></script>\n");
        page.append( "<script type=\"text/javascript\" src=\"" ).append( assetResolver.resolve( "/js/jeux/photoswipe-ui-default.min.js", true ) ).append( "\"></script>\n");
        page.append( "<script type=\"text/javascript\" src=\"" ).append( assetResolver.resolve( "/js/jeux/puzzle.min.js", true ) ).append( "\"></script>\n");
        page.append( "</head>\n");
        // Falls back to fontSize_M when no FontSettings is in the context; the language is
        // lower-cased, so "FR" yields the class body_fr.
        page.append( "<body class=\"" ).append( fontSettings != null ? fontSettings.getBodyClass() : "fontSize_M" ).append( " body_" ).append( LocalizedStrings.getLanguage().toLowerCase() ).append( "  page_amerique page_gironde" ).append( "\">\n");
        page.append( "<div class=\"wrapper\">\n");
        page.append( "<div class=\"page_title\">\n");
        page.append( "<span></span>\n");
        page.append( "</div>\n");
        page.append( "<div class=\"game_wrapper\">\n");
        page.append( "<div class=\"game\" style=\"" );
        // The background is resolved even when it is null; the board shows it scaled, and initBox
        // reads its original width to map coordinates.
        page.append( "background-image: url("+projectAssetResolver.resolve( background, true )+");" );
        page.append( "\">\n");
        page.append( "<div class=\"dragndrop_help\"></div>\n");
        // initBox measures this wrapper's width to compute the scale factor for all three drop
        // zones.
        page.append( "<div class=\"amerique_drop_zone_wrapper\" style=\"height:100%;\">\n");
        // Each reference_pN div is moved by initBox; the inner drop zone's data-drag-piece names
        // the piece that belongs in it, and data-contain starts empty.
        page.append( "<div id=\"reference_p1\">\n");
        page.append( "<div id=\"drop_zone_1\" class=\"amerique_drop_zone\" data-contain=\"\" data-drag-piece=\"drag_piece_1\">\n");
        page.append( "</div>\n");
        page.append( "</div>\n");
        page.append( "<div id=\"reference_p2\">\n");
        page.append( "<div id=\"drop_zone_2\" class=\"amerique_drop_zone\" data-contain=\"\" data-drag-piece=\"drag_piece_2\">\n");
        page.append( "</div>\n");
        page.append( "</div>\n");
        page.append( "<div id=\"reference_p3\">\n");
        page.append( "<div id=\"drop_zone_3\" class=\"amerique_drop_zone\" data-contain=\"\" data-drag-piece=\"drag_piece_3\">\n");
        page.append( "</div>\n");
        page.append( "</div>\n");
        page.append( "</div>\n");
        page.append( "<div class=\"amerique_drag_zone_wrapper\">\n");
        // One shadow per piece, linked by data-drag-piece; the shadows are written in the order 2,
        // 1, 3, unlike the pieces.
        page.append( "<div class=\"amerique_drag_shadow\" data-drag-piece=\"drag_piece_2\">\n");
        page.append( "</div>\n");
        page.append( "<div class=\"amerique_drag_shadow\" data-drag-piece=\"drag_piece_1\">\n");
        page.append( "</div>\n");
        page.append( "<div class=\"amerique_drag_shadow\" data-drag-piece=\"drag_piece_3\">\n");
        page.append( "</div>\n");
        page.append( "<div id=\"drag_piece_1\" class=\"amerique_drag_piece\" style=\"" );
        // Two stacked background layers: the puzzle slice above the shared item_bg.png tile.
        page.append( "background-image: url("+projectAssetResolver.resolve( puzzle_slice_1, true )+"), url("+assetResolver.resolve( "/images/jeux/item_bg.png", true )+");" );
        page.append( "\">\n");
        page.append( "</div>\n");
        page.append( "<div id=\"drag_piece_2\" class=\"amerique_drag_piece\" style=\"" );
        page.append( "background-image: url("+projectAssetResolver.resolve( puzzle_slice_2, true )+"), url("+assetResolver.resolve( "/images/jeux/item_bg.png", true )+");" );
        page.append( "\">\n");
        page.append( "</div>\n");
        page.append( "<div id=\"drag_piece_3\" class=\"amerique_drag_piece\" style=\"" );
        page.append( "background-image: url("+projectAssetResolver.resolve( puzzle_slice_3, true )+"), url("+assetResolver.resolve( "/images/jeux/item_bg.png", true )+");" );
        page.append( "\">\n");
        page.append( "</div>\n");
        // Leaves the game for the next point when one exists, otherwise calls jsGo.goBack() in the
        // page.
        page.append( "<a class=\"button_quit button_quit_white\" href=\"" ).append( hasNext() ? getNextPoiUrl() : "javascript:jsGo.goBack()"  ).append( "\">\n");
        page.append( "</a>\n");
        page.append( "</div>\n");
        page.append( "</div>\n");
        page.append( "<div class=\"amerique_bad_order_wrapper\">\n");
        page.append( "<div class=\"amerique_bad_order\">\n");
        page.append( "<div class=\"amerique_bad_order_content\">\n");
        page.append( "<div class=\"amerique_bad_order_icon\">\n");
        page.append( "</div>\n");
        // Shown when pieces are placed in the wrong order; the text comes from the localized key
        // game.dragDrop.badOrder.
        page.append( "<div class=\"amerique_bad_order_text\">" ).append( LocalizedStrings.getString( "game.dragDrop.badOrder" ) ).append( "</div>\n");
        page.append( "</div>\n");
        page.append( "</div>\n");
        page.append( "</div>\n");
        page.append( "<div class=\"bravo  animated  rubberBand\"></div>\n");
        page.append( "</div>\n");
        page.append( "<div class=\"amerique_end_wrapper\">\n");
        // The style attribute is added only when section 5 exists, so without it the end image has
        // no background.
        page.append( "<div class=\"amerique_end_image\"" );
        if (endImageUrl != null){
            page.append( " style=\"" );
            page.append( "background-image: url("+projectAssetResolver.resolve( endImageUrl, true )+"), url("+assetResolver.resolve( "/images/jeux/item_bg.png", true )+");" );
            page.append( "\"" );
        }
        page.append( ">\n");
        if (gallery != null){
            page.append( "<a class=\"amerique_end_image_loupe\" href=\"" );
            // Opens the viewer with a one-element array holding this document's gallery_array
            // entry, which exists because the same gallery test guards both blocks.
            page.append( "javascript:initPuzzlePhotoSwipe(["+"gallery_array['"+document.getId()+"']"+"]);" );
            page.append( "\">\n");
            page.append( "</a>" );
        }
        page.append( "</div>\n");
        page.append( "<div class=\"amerique_end_button_wrapper\">\n");
        page.append( "<div class=\"amerique_end_button_container\">\n");
        page.append( "<a class=\"end_replay\" href=\"" );
        // Replay reloads the same document through getInfoFoi with its id and the
        // RequestParameters page parameter, restarting the game from the start screen.
        page.append( "javascript:jsGo.go('getInfoFoi?id="+document.getId()+"&"+RequestParameters.PARAM_07_PAGE+"')" );
        page.append( "\">\n");
        page.append( "</a>\n");
        // Same destination rule as the in-game quit button, using the state set by setNextPoiUrl.
        page.append( "<a class=\"end_quit\" href=\"" ).append( hasNext() ? getNextPoiUrl() : "javascript:jsGo.goBack()" ).append( "\">\n");
        page.append( "</a>\n");
        page.append( "</div>\n");
        page.append( "</div>\n");
        page.append( "</div>\n");
        page.append( "<div class=\"start_screen\">\n");
        page.append( "<div class=\"page_title_wrapper\">\n");
        page.append( "<div class=\"page_title\">\n");
        // The title, and the subtitle and text below, are inserted as-is, so any HTML they hold is
        // rendered as markup.
        page.append( "<span>" ).append( title ).append( "</span>\n");
        page.append( "</div>\n");
        page.append( "<div class=\"parcours_title\">\n");
        // The parcours_title div is always written; only its span depends on the subtitle being
        // non-null.
        if (subTitle != null){
            page.append( "<span>" ).append( subTitle ).append( "</span>" );
        }
        page.append( "</div>\n");
        page.append( "</div>\n");
        page.append( "<div class=\"start_screen_content_wrapper\">\n");
        page.append( "<div class=\"start_screen_content\">\n");
        // Attribute 1 supplies the intro text shown before play; the play anchor's href is only
        // "#".
        page.append( "<div class=\"start_screen_text\">" ).append( text ).append( "</div>\n");
        page.append( "<a class=\"start_screen_play_button\" href=\"#\">\n");
        page.append( "</a>\n");
        page.append( "</div>\n");
        page.append( "</div>\n");
        page.append( "</div>\n");
        page.append( "</div>\n");
        // Markup for the image viewer used by the loupe: three item slots, and a close link that
        // calls destroyPuzzlePhotoSwipe.
        page.append( "<div class=\"pswp\" aria-hidden=\"true\" role=\"dialog\" tabindex=\"-1\">\n");
        page.append( "<div class=\"pswp__bg\"></div>\n");
        page.append( "<div class=\"pswp__scroll-wrap\">\n");
        page.append( "<div class=\"pswp__container\">\n");
        page.append( "<div class=\"pswp__item\"></div>\n");
        page.append( "<div class=\"pswp__item\"></div>\n");
        page.append( "<div class=\"pswp__item\"></div>\n");
        page.append( "</div>\n");
        page.append( "<a class=\"puzzle_close\" href=\"javascript:destroyPuzzlePhotoSwipe();\"></a>\n");
        page.append( "<div class=\"pswp__ui pswp__ui--hidden\">\n");
        page.append( "<div class=\"pswp__top-bar\">\n");
        page.append( "<div class=\"pswp__counter\"></div>\n");
        page.append( "</div>\n");
        page.append( "</div>\n");
        page.append( "</div>\n");
        page.append( "</div>\n");

        /* Script custom */

        // Initialisation de la box
        page.append("<script>" );
        // On ready, preventGhostClick(500) and initBox run before initJeu_amerique, so the zones
        // are already placed when the game starts; resizing reruns initBox. Example: background
        // width 1000, wrapper width 500 gives delta_pos 0.5, and ref_1 at (400, 200) is placed at
        // left 200, bottom 100. Its drop zone is centred on that point by translate(-50%,-50%) and
        // scaled by 0.5.
        page.append(
                "$(document).ready(function(){"+
                        "preventGhostClick(500);initBox();initJeu_amerique()"+
                        "});"+
                        "$(window).resize(function(){initBox()});"+
                        "function initBox(){"+
                        "var initial_image_size_width="+backgroundSize[0]+",ref_1_x="+ref_1_x+",ref_1_y="+ref_1_y+",ref_2_x="+ref_2_x+",ref_2_y="+ref_2_y+",ref_3_x="+ref_3_x+",ref_3_y="+ref_3_y+";"+// abscisse origine sur l'image
                        "var game_container=$('.amerique_drop_zone_wrapper');"+
                        "var game_container_width=game_container.width();"+
                        "var delta_pos=game_container_width/initial_image_size_width;"+
                        "var delta_size=$('#drag_piece_2').width()/100;"+
                        "var ref_1=$('#reference_p1'),ref_2=$('#reference_p2'),ref_3=$('#reference_p3');"+
                        "var ref_1_newX=(ref_1_x*game_container_width)/initial_image_size_width;"+
                        "ref_1.css({left:ref_1_newX,bottom:ref_1_y*delta_pos});"+
                        "ref_1.children().css({transform:'translate(-50%,-50%) scale('+delta_pos+')'});"+
                        "var ref_2_newX=(ref_2_x*game_container_width)/initial_image_size_width;"+
                        "ref_2.css({left:ref_2_newX,bottom:ref_2_y*delta_pos});"+
                        "ref_2.children().css({transform:'translate(-50%,-50%) scale('+delta_pos+')'});"+
                        "var ref_3_newX=(ref_3_x*game_container_width)/initial_image_size_width;"+
                        "ref_3.css({left:ref_3_newX,bottom:ref_3_y*delta_pos});"+
                        "ref_3.children().css({transform:'translate(-50%,-50%) scale('+delta_pos+')'});"+
                        "}"
        );
        // The script is written after all the markup it queries, just before the body closes.
        page.append( "</script>\n");

        page.append( "</body>\n");
        page.append( "</html>\n");

        // The finished markup is wrapped with the original holder, not the cast Document.
        return new TextStyle( page.toString(), poi );
    }
}
