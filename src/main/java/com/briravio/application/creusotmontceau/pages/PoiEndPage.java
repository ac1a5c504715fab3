/*
 * Builds the complete HTML page shown at the end of a point-of-interest visit and returns it as a
 * TextStyle. style treats the holder as a Document and the marker as Parameters, gathers the
 * document's link list, two slideshow sections, asset resolvers and font settings, and derives
 * four flags: slideshow, fullscreen slideshow, audio and video. Those flags decide which script
 * blocks and markup sections are appended, in page order, to one StringBuffer. getPlayStoreUrl
 * supplies the href of the rating button.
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
 * PoI end page builder.
 */
public class PoiEndPage extends PoiListBuilder {
	/*
	 * Return go to Google Play URL
	 */
	private String getPlayStoreUrl() {
		// The URL is a fixed store prefix and application id with the current language appended
		// directly to the id.
		String url = "";
		url += "https://play.google.com/store/apps/details?id=";
		url += "com.example.guideappDL";
		// With language "fr" the appended suffix is "FR", so the id ends in "guideappDLFR"; the
		// body class later uses the same language lowercased.
		String lang = LocalizedStrings.getLanguage().toUpperCase();
		url += lang;

		return url;
	}

	/*
	 * Build HTML page
	 */

	@Override
	public Styled style(Holder holder, Marker marker) {
		// Both casts throw ClassCastException if the caller passes anything other than Parameters
		// and a Document.
		Parameters parameters = (Parameters) marker;
		AppSettings settings = ((PortalConfig) parameters
				.findByType(PortalConfig.class)).getSettings();
		Document doc = (Document) holder;

		// The settings read from PortalConfig serve only to build this query over the document's
		// link list 1.
		ListQuery query = new ListQuery(doc.getId(), doc.getLinkList(1),
				settings);
		// Section 1 feeds the slideshow in the page header and section 2 feeds the fullscreen
		// slideshow; each is processed separately below.
		PoiSection slideshow = doc.getSection(1);
		PoiSection slideshowFS = doc.getSection(2);

		List links = buildUnfilteredItemsByMode(query, parameters);
		// Both navigation flags are cleared before any markup is built, and hasBack() and
		// hasNext() are queried further down when the body class and bottom buttons are written.
		_hasNext = false;
		_hasBack = false;

		// Both flags come from the same link list that later renders the video and audio entries,
		// so each script block matches the entries shown.
		boolean hasAudio = containsAudio(links);
		boolean hasVideo = containsVideo(links);

		String title = doc.getTitle();
		String description = doc.getDescription();
		String poiId = doc.getId();

		PortalResources resources = (PortalResources) parameters
				.findByType(PortalResources.class);
		// Two resolvers are used: assets, from the portal resources, resolves CSS and JS paths,
		// while urls, from the parameters, is passed to applyTransform for slide images.
		AssetResolver assets = (AssetResolver) resources.getPortalInfo();
		AssetResolver urls = (AssetResolver) parameters
				.findByType(AssetResolver.class);

		FontSettings fonts = (FontSettings) parameters
				.findByType(FontSettings.class);

		// The default pause of 3000 ms is replaced by the slideshow's own value only when it has
		// more than one slide; with exactly one slide the default stays.
		int pauseMillis = 3000;
		SlideshowMedia slideshowMedia = null;
		List slideshowSlides = null;
		slideshowMedia = SlideshowFactory.create(resources, slideshow);
		if (slideshowMedia != null) {
			List slides = slideshowMedia.getSlides();
			slideshowSlides = SlideshowFactory.applyTransform(slides, urls);
		}
		if ((slideshowSlides != null) && (slideshowSlides.size() > 1)) {
			pauseMillis = slideshowMedia.getPauseMillis();
		}

		SlideshowMedia slideshowFSMedia = null;
		List slideshowFSSlides = null;
		slideshowFSMedia = SlideshowFactory.create(resources, slideshowFS);
		if (slideshowFSMedia != null) {
			List slides = slideshowFSMedia.getSlides();
			slideshowFSSlides = SlideshowFactory.applyTransform(slides, urls);
		}

		// A single slide is enough to render the header slideshow, unlike the more-than-one test
		// that picks the pause.
		boolean hasDiapo = slideshowSlides != null
				&& slideshowSlides.size() > 0;
		boolean hasDiapoFS = slideshowFSSlides != null
				&& slideshowFSSlides.size() > 0;

		StringBuffer html = new StringBuffer();
		html.append( "<!doctype html>\n" );
		html.append( "<html lang=\"fr\">\n" );
		
		// Entete
		html.append( "<head>\n" );
		html.append( "<meta charset=\"UTF-8\">\n" );
		/*
		 * Global HTML resources
		 * ============================================================
		 */
		html.append( "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n" );
		// CSS
		html.append( "<link type=\"text/css\" href=\"" );
		html.append(assets.resolve( "/css/reset.min.css", true ));
		html.append( "\" rel=\"stylesheet\">\n" );
		html.append( "<link type=\"text/css\" href=\"" );
		html.append(assets.resolve( "/css/layout.min.css", true ));
		html.append( "\" rel=\"stylesheet\">\n" );
		
		html.append( "<script>" );
		// The init script is always emitted, even when all three flags are false.
		html.append( getInitParamsJs( hasDiapo, hasDiapoFS, hasAudio ) );
		html.append( "</script>\n" );
		// Scripts are appended in this order: init, slideshow, fullscreen slideshow, inline audio
		// data, the audio library, then the shared jQuery, tap, swiper and briravio libraries.
		if( hasDiapo )
		{
			html.append( "<script>" );
			html.append( getDiaporamaJS( slideshowSlides, pauseMillis ) );
			html.append( "</script>" );
		}
		if( hasDiapoFS )
		{
			html.append( "<script>" );
			html.append( getDiaporamaFSJS( slideshowFSSlides ) );
			html.append( "</script>" );
		}
		if( hasAudio )
		{
			html.append( "<script>" );
			html.append( toAudioJs(links) );
			html.append( "</script>" );
		}
		
		if( hasAudio )
		{
			html.append( "<script type=\"text/javascript\" src=\"" );
			html.append(assets.resolve( "/js/briravio_audio.min.js", true ));
			html.append( "\"></script>" );
		}
		// Add include here
		html.append( "<script type=\"text/javascript\" src=\"" + assets.resolve( "/js/jquery.min.js", true ) + "\"></script>\n" );
		html.append( "<script type=\"text/javascript\" src=\"" + assets.resolve( "/js/jquery.tap.min.js", true ) + "\"></script>\n" );
		html.append( "<script type=\"text/javascript\" src=\"" + assets.resolve( "/js/idangerous.swiper.min.js", true ) + "\"></script>\n" );
		html.append( "<script type=\"text/javascript\" src=\"" + assets.resolve( "/js/briravio.min.js", true ) + "\"></script>\n" );
		html.append( "</head>\n" );
		
		// Without font settings the body falls back to fontSize_M; the last class is "body_" plus
		// the lowercased language, for example body_fr.
		html.append( "<body id=\"page_poi_fin_visite\" class=\""
		+ (( fonts != null ) ? fonts.getBodyClass() : "fontSize_M") + " page_poi_fin_visite " + (( hasBack() ) ? " body_with_bottom_button_wrapper " : "") + " body_" + LocalizedStrings.getLanguage().toLowerCase() + "\" ontouchstart=\"\">\n" );
		html.append( "<div class=\"body_background_wrapper\">\n" );
		html.append( "<div class=\"body_background\">\n" );
		html.append( "</div>\n" );
		html.append( "</div>\n" );
		html.append( "<div class=\"wrapper\">\n" );
		html.append( "<div class=\"main_content\">\n" );
		
		html.append( "<div class=\"header_wrapper\">\n" );
		if( hasDiapo )
		{
			// The padding-bottom percentage comes from getSwiperContainerPaddingBottom over the
			// header slides.
			html.append( "<div class=\"swiper-container\" style=\"" + "padding-bottom: " +
					getSwiperContainerPaddingBottom(slideshowSlides) + "%;\">\n" );
			html.append( "<div class=\"swiper-wrapper\">\n" );
			Iterator iter = slideshowSlides.listIterator();
			while( iter.hasNext() )
			{
				SlideEntry slide = (SlideEntry)iter.next();
				html.append( "<div class=\"swiper-slide\">\n" );
				// A legend div is written only for a non-empty legend; the image follows it in the
				// same slide div.
				if( slide.legend != null
						&& slide.legend.length() != 0 )
					html.append( "<div class=\"swiper-legende\">" + slide.legend + "</div>" );
				if( slide != null )
					html.append( "<img src=\"" + slide.imageName + "\">" );
				html.append( "</div>\n" );
			}
			html.append( "</div>\n" );
			html.append( "</div>" );
		}
		// The zoom link and pagination are always written with display_none, even when no header
		// slideshow exists; the link opens the fullscreen slideshow for this page's id.
		html.append( "<a class=\"swiper-loupe  display_none\" href=\"javascript:openDiaporamaFullscreen('page_poi_fin_visite');\">\n" );
		html.append( "</a>\n" );
		html.append( "<div class=\"swiper-pagination  display_none\">\n" );
		html.append( "<div class=\"clear\"></div>\n" );
		html.append( "</div>\n" );
		html.append( "</div>\n" );
		
		html.append( "<div class=\"page_title_wrapper\">\n" );
		html.append( "<div class=\"page_title\">" + title + "</div>\n" );
		html.append( "</div>\n" );
		html.append( "<div class=\"liste  liste_top\">\n" );
		// With no links the list div is still written, just empty.
		if( links != null && links.size() != 0 )
		{
			Iterator iter = links.listIterator();
			while( iter.hasNext() )
			{
				RouteContent link = (RouteContent)iter.next();
				if( link instanceof RouteStage )
				{
					String video_title = ((RouteStage)link).address;
					
					// A RouteStage becomes a video button that calls camPlayVideo with null and
					// the stage number, labelled with the stage's address.
					html.append( "<a class=\"" + "liste_button_action " + " liste_button_action_video" + "\" href=\"" + "javascript:camPlayVideo(null" + ", " + ((RouteStage)link).number + ");" + "\">\n" );
					html.append( "<div class=\"liste_button_action_container\">\n" );
					html.append( "<div class=\"liste_button_action_icon\">\n" );
					html.append( "<div class=\"liste_button_action_icon_fix\">\n" );
					html.append( "</div>\n" );
					html.append( "</div>\n" );
					html.append( "<div class=\"liste_button_action_arrow\">\n" );
					html.append( "</div>\n" );
					html.append( "<div class=\"liste_button_action_text\">" + video_title + "</div>\n" );
					html.append( "</div>\n" );
					html.append( "</a>" ); 
				}
				// This check is a separate if, not an else, so an entry matching both types writes
				// both blocks.
				if( link instanceof RouteStep )
				{
					String audio_title = ((RouteStep)link).address;

					// The step's position is both the player's id suffix and the argument to
					// playPausePlayerAudio, tying the button to its container; for position 3 the
					// id is audio_player_3.
					html.append( "<div id=\"" + "audio_player_" + ((RouteStep)link).position + "\" class=\""+ "audio_player_container"+"\">\n" );
					html.append( "<div class=\"audio_player_wrapper\">\n" );
					html.append( "<a class=\"audio_player_play_pause_button\" href=\""+ "javascript:playPausePlayerAudio(" + ((RouteStep)link).position + ");" + "\">\n" );
					html.append( "<div class=\"audio_player_play_pause_button_fix\">\n" );
					html.append( "</div>\n" );
					html.append( "</a>\n" );
					html.append( "<div class=\"audio_player_info\">\n" );
					html.append( "<div class=\"audio_player_info_container\">\n" );
					html.append( "<div class=\"audio_player_title\">" + audio_title + "</div>\n" );
					html.append( "<div class=\"audio_player_time\">\n" );
					html.append( "<div class=\"audio_player_time_wrapper\">\n" );
					html.append( "<span class=\"audio_player_time_total\">00:00</span>\n" );
					html.append( "</div>\n" );
					html.append( "<div class=\"audio_player_progressbar_wrapper\">\n" );
					html.append( "<div class=\"audio_player_progressbar_total\">\n" );
					html.append( "<div class=\"audio_player_progressbar_current\">\n" );
					html.append( "</div>\n" );
					html.append( "<input type=\"range\" class=\"audio_player_progressbar\" value=\"0\" max=\"100\" min=\"0\" step=\"1\">\n" );
					html.append( "</div>\n" );
					html.append( "</div>\n" );
					html.append( "</div>\n" );
					html.append( "</div>\n" );
					html.append( "</div>\n" );
					html.append( "</div>\n" );             
					html.append( "</div>" );
				}
			}
		}
		
		html.append( "</div>\n" );
		html.append( "<div class=\"button_action_wrapper\">\n" );
		// The POI's title goes to the share dialog as one JavaScript string inside the attribute.
		String jsTitle = title == null ? "" : title.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "&quot;");
		// For a title like Tour d'eau the attribute holds showAlertDialog('Tour d\'eau'), and a
		// double quote becomes &quot; so it cannot end the href.
		html.append( "<a class=\"button_action  button_action_share\" href=\"" + "javascript:shareDialog.showAlertDialog('" + jsTitle + "')" + "\">\n" );
		html.append( "<div class=\"button_action_container\">\n" );
		html.append( "<div class=\"button_action_icon\">\n" );
		html.append( "</div>\n" );
		// Button labels come from LocalizedStrings keys, so they follow the current language.
		html.append( "<div class=\"button_action_text\">" + LocalizedStrings.getString( "end_poi.share" ) + "</div>\n" );
		html.append( "</div>\n" );
		html.append( "</a>\n" );
		html.append( "<div class=\"button_action_separator\">\n" );
		html.append( "</div>\n" );
		html.append( "<a class=\"button_action  button_action_eval\" href=\"" + getPlayStoreUrl() + "\">\n" );
		html.append( "<div class=\"button_action_container\">\n" );
		html.append( "<div class=\"button_action_icon\">\n" );
		html.append( "</div>\n" );
		html.append( "<div class=\"button_action_text\">" + LocalizedStrings.getString( "end_poi.evaluate" ) + "</div>\n" );
		html.append( "</div>\n" );
		html.append( "</a>\n" );
		html.append( "</div>\n" );

		// The description div is omitted only for null; an empty description still writes an empty
		// div.
		if( description != null )
			html.append( "<div class=\"description\">" + description + "</div>" );
		
		html.append( "</div>\n" );

		// The wrapper starts with class hidden; displayBottomButtonWrapperScroll in the ready
		// script is called with the same page id.
		if( hasBack() || hasNext() )
		{
			html.append( "<div class=\"bottom_button_wrapper hidden\">\n" );
			html.append( "<div class=\"bottom_button_container\">\n" );
			if( hasBack() )
			{
				html.append( "<a class=\"bottom_button  bottom_button_retour\" href=\"" + "javascript:jsGo.go('goBack')" + "\">\n" );
				html.append( "</a>" );
			}
			
			if( hasNext() )
			{
				html.append( "<a class=\"bottom_button  bottom_button_continuer\" href=\"" + getNextPoiUrl() + "\">\n" );
				html.append( "</a>" );
			}
			
			html.append( "</div>\n" );
			html.append( "</div>" );
		}
		// Each menu anchor receives an href only when its isMenu...Active check is true; otherwise
		// it renders without one.
		html.append( "<nav class=\"main_menu  main_menu_4\">\n" );
		html.append( "<a class=\"" + getMenuHomeClassname( parameters ) + "\"" + (( isMenuHomeActive( parameters )) ? " href=\"javascript:jsGo.go('getHomePage')\"" : "") + ">\n" );
		html.append( "</a>\n" );
		// The steps entry is the only menu item whose class, active test and URL also depend on
		// the POI id.
		html.append( "<a class=\"" + getMenuStepsClassname( poiId, parameters ) + "\"" + (( isMenuStepsActive( poiId, parameters )) ? " href=\"" + getMenuStepsUrl( poiId, parameters ) + "\"" : "") + ">\n" );
		html.append( "</a>\n" );
		html.append( "<a class=\"" + getMenuMapClassname( parameters ) + "\"" + (( isMenuMapActive( parameters )) ? " href=\"javascript:jsGo.go('getMapPage')\"" : "") + ">\n" );
		html.append( "</a>\n" );
		html.append( "<a class=\"" + getMenuInfosClassname( parameters ) + "\"" + (( isMenuInfosActive( parameters )) ? " href=\"javascript:jsGo.go('getInfoFoi?id=11001-infos')\"" : "") + ">\n" );
		html.append( "</a>\n" );
		html.append( "<a class=\"" + getMenuBackClassname( parameters ) + "\"" + (( isMenuBackActive( parameters )) ? " href=\"javascript:jsGo.go('goBack')\"" : "") + ">\n" );
		html.append( "</a>\n" );
		html.append( "<div class=\"clear\"></div>\n" );
		html.append( "</nav>\n" );

		// The fullscreen container holds an empty swiper-wrapper; its zoom-out link closes the
		// fullscreen view for the same page id that the header zoom link opens.
		if( hasDiapoFS )
		{	
			html.append( "<div class=\"swiper-container-full  swiper-container-full-hidden\">\n" );
			html.append( "<div class=\"swiper-wrapper\"></div>\n" );
			html.append( "<div class=\"swiper-pagination\"></div>\n" );
			html.append( "<a class=\"swiper-loupe  icon-zoom-out\" href=\"javascript:closeDiaporamaFullscreen('page_poi_fin_visite');\">\n" );
			html.append( "</a>\n" );
			html.append( "</div>" );
		}
		html.append( "</div>\n" );			
		
		// Unlike audio, the video data and video library are appended after the page markup,
		// inline data first and library second.
		if( hasVideo )
		{
			html.append( "<script type=\"text/javascript\" language=\"JavaScript\">" );
			html.append(toVideoJs(links));
			html.append( "</script>");
		}
		if( hasVideo )
		{
			html.append( "<script type=\"text/javascript\" src=\"" );
			html.append(assets.resolve( "/js/briravio_video.min.js", true ));
			html.append( "\"></script>");
		}
		
		// The ready handler reads the names hasDiapo, diapoDelai, hasFS and hasAudio, which no
		// literal markup here defines; the head script from getInitParamsJs, built from the
		// matching flags, is emitted earlier.
		html.append( "<script>\n" );
		html.append( "\t\t$(document).ready(function () {\n" );
		html.append( "\t\t\tpreventGhostClick(500);\n" );
		html.append( "\t\t\tif (hasDiapo)\n" );
		html.append( "\t\t\t\tinitDiaporamaThumb('page_poi_fin_visite', diapoDelai, hasFS);\n" );
		html.append( "\t\t\tdisplayBottomButtonWrapperScroll('page_poi_fin_visite');\n" );
		html.append( "\t\t\tif (hasAudio) {\n" );
		html.append( "\t\t\t\tinitPlayerAudio();\n" );
		html.append( "\t\t\t\tbindProgressbarTap();\n" );
		html.append( "\t\t\t}\n" );
		html.append( "\t\t});\n" );
		html.append( "\t</script>\n" );
		html.append( "</body>\n" );
		html.append( "</html>\n" );
		
		// The original holder is passed along with the finished HTML string.
		return new TextStyle( html.toString(), holder );
	} 
}
