/*
 * Renders the quiz answer page as one HTML string wrapped in a TextStyle. style() reads the
 * submitted "answer" from a Map in the parameters and asks inherited helpers whether it is right.
 * With that result, the answer and the template's first type code, it picks two sections, a link
 * list and a description attribute. The first section feeds a header slideshow and the second a
 * full-screen slideshow. The link list becomes video buttons and audio players. Inline data
 * scripts go before the library scripts, and a ready handler at the end of the body reads the
 * hasDiapo, diapoDelai, hasFS and hasAudio globals, so the earlier scripts must have run first.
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
import java.util.Map;

public class QuizAnswerPage extends CachedQuizRouteContent {

	@Override
	public Styled style(Holder iHolder, Marker iMarker) {
		Parameters parameters=(Parameters)iMarker;
		final PortalConfig portalConfig=(PortalConfig)parameters.findByType(PortalConfig.class);
		final AppSettings settings=portalConfig.getSettings();
		// The unchecked cast assumes string keys and values. If there is no "answer" entry, null
		// is passed to every answer helper below.
		Map<String,String> map= (Map<String, String>) parameters.findByType(Map.class);
		String quizAnswer=map.get("answer");

		final Document quiz=(Document)iHolder;
		
		//1 when the answer is right (bravo), otherwise perdu
		final int result=isGoodAnswer(quizAnswer);
		
		// Takes the first type code of the table for this quiz's template. Each of the four
		// helpers below gets it together with the result and the raw answer.
		int firstId=settings.getCatalog().getTable(quiz.getTemplateId()).getTypeCodes()[0];
		int idxGoodAnswer = getGoodAnswerPoints(result, quizAnswer, firstId);
		int idxBadAnswer = getBadAnswerPoints(result, quizAnswer, firstId);
		int quizId = getGoodAnswerType(result, quizAnswer,firstId);
        // Only the links of type quizId are queried; buildUnfilteredItemsByMode turns them into
        // the list of audio and video items shown below.
        final ListQuery provider=new ListQuery(quiz.getId(),quiz.getLinkList(quizId),settings);

		final PoiSection wrong;
		final PoiSection right;

		// The section at idxGoodAnswer supplies the header slideshow (media), and the one at
		// idxBadAnswer supplies the full-screen slideshow (media2).
		right=quiz.getSection(idxGoodAnswer);
		wrong=quiz.getSection(idxBadAnswer);

		List list=buildUnfilteredItemsByMode(provider,parameters);
		this._hasBack=true;
        // Called before hasNext() and getNextPoiUrl() are used to build the Continue button
        // further down.
        setNextPoiUrl(quiz, 5);


		final boolean hasAudio = containsAudio(list);
		final boolean hasVideo = containsVideo(list);

		
		String html5Header_title=	quiz.getTitle();
		// getValue() is called directly on the attribute, so the quiz must have the attribute
		// chosen by getBadAnswerType.
		String html7Description = quiz.getAttribute(getBadAnswerType(result, quizAnswer,firstId)).getValue();
		String id=quiz.getId();
		
		final PortalResources portalResources = (PortalResources) parameters.findByType(PortalResources.class);
		final AssetResolver assetResolver=(AssetResolver)portalResources.getPortalInfo();
		final AssetResolver slideResolver = (AssetResolver) parameters.findByType(AssetResolver.class);
		final FontSettings fontSettings = (FontSettings) parameters.findByType(FontSettings.class);
		
		final SlideshowMedia media = SlideshowFactory.create(portalResources, right);
		// A section with no slideshow gives null here, which turns hasSlider off.
		final List images = media != null ? SlideshowFactory.applyTransform(media.getSlides(), slideResolver) : null;		
		// A non-null images list implies media is non-null. With no images or a single image the
		// interval is 3000 ms; with, say, 4 images it is the slideshow's own pause.
		final int slideInterval = images == null || images.size() <= 1 ? 3000 : media.getPauseMillis();
		
		final SlideshowMedia media2 = SlideshowFactory.create(portalResources, wrong);
		final List images2 = media2 != null ? SlideshowFactory.applyTransform(media2.getSlides(), slideResolver) : null;
		
		//-- HTML
		final boolean hasSlider = images != null && images.size() > 0;
        // Controls both the full-screen data script in the head and the hidden full-screen
        // container at the end of the body.
        final boolean hasSliderFullScreen = images2 != null && images2.size() > 0;
		
		
        StringBuffer s = new StringBuffer();
	        
	        s.append("<!doctype html>\n");
	        s.append("<html lang=\"fr\">\n");
	        s.append("<head>\n");
				s.append("<meta charset=\"UTF-8\">\n");
				s.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n");
						
				s.append("<link type=\"text/css\" href=\""+assetResolver.resolve("/css/reset.min.css", true)+"\" rel=\"stylesheet\">\n");
				s.append("<link type=\"text/css\" href=\""+assetResolver.resolve("/css/layout.min.css", true)+"\" rel=\"stylesheet\">\n");
				
		
				s.append("<script>");
		        // Written before every other script so that the flags it emits exist when the
		        // slideshow, audio and ready-handler code runs.
		        s.append(getInitParamsJs(hasSlider, hasSliderFullScreen, hasAudio));
		        s.append("</script>\n");
		        if(hasSlider){
		        	s.append("<script>");
		        	s.append(getDiaporamaJS(images, slideInterval));
		        	s.append("</script>");
		        }
		        if(hasSliderFullScreen){
		        	s.append("<script>");
		        	s.append(getDiaporamaFSJS(images2));
		        	s.append("</script>");
		        }
		        if(hasAudio){
		        	s.append("<script>");
		        	s.append(toAudioJs(list));
		        	s.append("</script>");
		        }
		        
		        // The audio library is loaded after the toAudioJs data script above it.
		        if(hasAudio){
		        	s.append("<script type=\"text/javascript\" src=\""+assetResolver.resolve("/js/briravio_audio.min.js", true)+"\"></script>");
		        }
		        
		        
		        
				// jQuery and the swiper and briravio libraries are loaded in the head, so $ exists
				// when the ready handler at the end of the body runs.
				s.append("<script type=\"text/javascript\" src=\""+assetResolver.resolve("/js/jquery.min.js", true)+"\"></script>\n");
				s.append("<script type=\"text/javascript\" src=\""+assetResolver.resolve("/js/jquery.tap.min.js", true)+"\"></script>\n");
				s.append("<script type=\"text/javascript\" src=\""+assetResolver.resolve("/js/idangerous.swiper.min.js", true)+"\"></script>\n");
				s.append("<script type=\"text/javascript\" src=\""+assetResolver.resolve("/js/briravio.min.js", true)+"\"></script>\n");

			s.append("</head>\n");
			s.append("<body id=\"page_quiz_answer\" class=\"");
			// If fontSettings is null, fontSize_M is used. The language is lowercased, so a
			// language of "FR" gives body_fr.
			s.append(((fontSettings != null) ? fontSettings.getBodyClass() : "fontSize_M") + " page_quiz_answer body_" + LocalizedStrings.getLanguage().toLowerCase() + " body_with_bottom_button_wrapper");
			s.append("\" ontouchstart=\"\">\n");
			s.append("<div class=\"body_background_wrapper\">\n");
				s.append("<div class=\"body_background\">\n");
				s.append("</div>\n");
			s.append("</div>\n");
			s.append("<div class=\"wrapper\">\n");
				s.append("<div class=\"main_content\">\n");
					s.append("<div class=\"header_wrapper\">\n");
					
						if(hasSlider){
							s.append("<div class=\"swiper-container\" style=\"");
								// The padding is a percentage taken from the image list.
								s.append("padding-bottom: " + getSwiperContainerPaddingBottom(images) + "%;");
							s.append("\">\n");
								s.append("<div class=\"swiper-wrapper\">\n");
									Iterator i = images.listIterator();
									while(i.hasNext()){
										final SlideEntry e=(SlideEntry)i.next();
								
										s.append("<div class=\"swiper-slide\">\n");
											// A legend is shown only when it is non-null and
											// non-empty. Legend text and image names are appended
											// as they are, without escaping.
											if(e.legend != null && e.legend.length() != 0){
												s.append("<div class=\"swiper-legende\">");
													s.append(e.legend);
												s.append("</div>");
											}
											if(e != null){
												s.append("<img src=\"");
													s.append(e.imageName);
												s.append("\">");
											}
										s.append("</div>\n");
									}
								s.append("</div>\n");
							s.append("</div>");
						}
						
						// The zoom link and pagination start with display_none, so they stay
						// hidden until client script changes their class.
						s.append("<a class=\"swiper-loupe  display_none\" href=\"javascript:openDiaporamaFullscreen('page_quiz_answer');\">\n");
						s.append("</a>\n");
						
						s.append("<div class=\"swiper-pagination  display_none\">\n");
							s.append("<div class=\"clear\"></div>\n");
						s.append("</div>\n");
					s.append("</div>\n");

					s.append("<div class=\"page_title_wrapper\">\n");
						s.append("<div class=\"page_title\">");
							s.append(html5Header_title);
						s.append("</div>\n");
						s.append("<div class=\"quiz_mot_title\">");
							s.append(result==1?LocalizedStrings.getString("quiz.bravo"):LocalizedStrings.getString("quiz.perdu"));
						s.append("</div>\n");
					s.append("</div>\n");
					
					s.append("<div class=\"liste  liste_top\">\n");
					// RouteStage items become video buttons that call camPlayVideo with the stage
					// number, and RouteStep items become audio players. Items of any other type
					// add no markup.
					if(list != null && list.size() != 0){
						Iterator j = list.listIterator();
						while(j.hasNext()){
							final RouteContent data = (RouteContent) j.next();
							if(data instanceof RouteStage){
								s.append("<a class=\"");
									s.append("liste_button_action  liste_button_action_video");
								s.append("\" href=\"");
									s.append("javascript:camPlayVideo(null, " + ((RouteStage)data).number + ");");
								s.append("\">\n");
									s.append("<div class=\"liste_button_action_container\">\n");
										s.append("<div class=\"liste_button_action_icon\">\n");
											s.append("<div class=\"liste_button_action_icon_fix\">\n");
											s.append("</div>\n");
										s.append("</div>\n");
										s.append("<div class=\"liste_button_action_arrow\">\n");
										s.append("</div>\n");
										s.append("<div class=\"liste_button_action_text\">");
											s.append(((RouteStage)data).address);
										s.append("</div>\n");
									s.append("</div>\n");
								s.append("</a>");
							}
							if(data instanceof RouteStep){
								s.append("<div id=\"");
									// The container id audio_player_N and the
									// playPausePlayerAudio(N) argument both use the step's
									// position, which ties each button to its own player.
									s.append("audio_player_" + ((RouteStep)data).position);
								s.append("\" class=\"");
									s.append("audio_player_container");
								s.append("\">\n");
									s.append("<div class=\"audio_player_wrapper\">\n");
										//+controle
										s.append("<a class=\"audio_player_play_pause_button\" href=\"");
											s.append("javascript:playPausePlayerAudio(" + ((RouteStep)data).position + ");");
										s.append("\">\n");
											s.append("<div class=\"audio_player_play_pause_button_fix\">\n");
											s.append("</div>\n");
										s.append("</a>\n");
										//+info
										s.append("<div class=\"audio_player_info\">\n");
											s.append("<div class=\"audio_player_info_container\">\n");
												s.append("<div class=\"audio_player_title\">");
													s.append(((RouteStep)data).address);
												s.append("</div>\n");
												s.append("<div class=\"audio_player_time\">\n");
													s.append("<div class=\"audio_player_time_wrapper\">\n");
													
														// The total time and the 0–100 range input are fixed
														// starting values written into the markup.
														s.append("<span class=\"audio_player_time_total\">00:00</span>\n");
													s.append("</div>\n");
														s.append("<div class=\"audio_player_progressbar_wrapper\">\n");
															s.append("<div class=\"audio_player_progressbar_total\">\n");
																s.append("<div class=\"audio_player_progressbar_current\">\n");
																s.append("</div>\n");
																s.append("<input type=\"range\" class=\"audio_player_progressbar\" value=\"0\" max=\"100\" min=\"0\" step=\"1\">\n");
															s.append("</div>\n");
														s.append("</div>\n");
												s.append("</div>\n");
											s.append("</div>\n");
										s.append("</div>\n");
									s.append("</div>\n");
								s.append("</div>\n");
							s.append("</div>");
							}
						}
					}
					s.append("</div>\n");
				
				// The description block is left out when the attribute value is null.
				if(html7Description != null){
					s.append("<div class=\"description\">");
						s.append(html7Description);
					s.append("</div>");
				}
				s.append("</div>\n");
				
				// The bottom buttons start with the hidden class. The ready handler passes the
				// page id to displayBottomButtonWrapperScroll.
				s.append("<div class=\"bottom_button_wrapper hidden\">\n");
					s.append("<div class=\"bottom_button_container\">\n");
						s.append("<a class=\"bottom_button  bottom_button_rejouer\" href=\"");
							// Replay goes back to the quiz's own info page through getInfoFoi with
							// the quiz id.
							s.append("javascript:jsGo.go('getInfoFoi?id=" + id + "')");
						s.append("\">\n");
						s.append("</a>\n");
						if(hasNext()){
						s.append("<a class=\"bottom_button  bottom_button_continuer\" href=\"");
							s.append(getNextPoiUrl());
						s.append("\">\n");
						s.append("</a>");
						}
					s.append("</div>\n");
				s.append("</div>\n");
				
				// Each of the five menu entries gets a class from its helper. It gets an href only
				// when its isMenu…Active check passes, so an inactive entry is an anchor with no
				// link.
				s.append("<nav class=\"main_menu  main_menu_4\">\n");
					s.append("<a class=\"");
						s.append(getMenuHomeClassname(parameters));
					s.append("\"");
					if(isMenuHomeActive(parameters)){
					s.append(" href=\"");
						s.append("javascript:jsGo.go('getHomePage')");
					s.append("\"");
					}
					s.append(">\n");
					s.append("</a>\n");
					s.append("<a class=\"");
						s.append(getMenuStepsClassname(id,parameters));
					s.append("\"");
					if(isMenuStepsActive(id,parameters)){
					s.append(" href=\"");
						s.append(getMenuStepsUrl(id,parameters));
					s.append("\"");
					}
					s.append(">\n");
					s.append("</a>\n");
					s.append("<a class=\"");
						s.append(getMenuMapClassname(parameters));
					s.append("\"");
					if(isMenuMapActive(parameters)){
					s.append(" href=\"");
						s.append("javascript:jsGo.go('getMapPage')");
					s.append("\"");
					}
					s.append(">\n");
					s.append("</a>\n");
					s.append("<a class=\"");
						s.append(getMenuInfosClassname(parameters));
					s.append("\"");
					if(isMenuInfosActive(parameters)){
					s.append(" href=\"");
						s.append("javascript:jsGo.go('getInfoFoi?id=11001-infos')");
					s.append("\"");
					}
					s.append(">\n");
					s.append("</a>\n");
					s.append("<a class=\"");
						s.append(getMenuBackClassname(parameters));
					s.append("\"");
					if(isMenuBackActive(parameters)){
					s.append(" href=\"");
						s.append("javascript:jsGo.go('goBack')");
					s.append("\"");
					}
					s.append(">\n");
					s.append("</a>\n");
					s.append("<div class=\"clear\"></div>\n");
				s.append("</nav>\n");
				
				if(hasSliderFullScreen){
					// Only empty swiper-wrapper and pagination elements are written here. The
					// images2 slides themselves exist only in the getDiaporamaFSJS script emitted
					// in the head.
					s.append("<div class=\"swiper-container-full  swiper-container-full-hidden\">\n");
						s.append("<div class=\"swiper-wrapper\"></div>\n");
						s.append("<div class=\"swiper-pagination\"></div>\n");
						s.append("<a class=\"swiper-loupe  icon-zoom-out\" href=\"javascript:closeDiaporamaFullscreen('page_quiz_answer');\">\n");
						s.append("</a>\n");
					s.append("</div>");
				}
			s.append("</div>\n");
			
			//video
			if(hasVideo){
				// The video data script must come before briravio_video.min.js, and both sit after
				// the body markup.
				s.append("<script type=\"text/javascript\" language=\"JavaScript\">");
					// Built from the same list as the video buttons above.
					s.append(toVideoJs(list));
				s.append("</script>");
			}
			
			if(hasVideo){
				s.append("<script type=\"text/javascript\" src=\""+assetResolver.resolve("/js/briravio_video.min.js", true)+"\"></script>");
			}

			s.append("<script>\n");
				// preventGhostClick(500) is always called. The thumbnail slideshow and the audio
				// player start only when their flags are set, while
				// displayBottomButtonWrapperScroll and displayQuitMot always run for this page id.
				s.append("\t\t$(document).ready(function () {\n");
				s.append("\t\t\tpreventGhostClick(500);\n");
                s.append("            if (hasDiapo)\n");
				s.append("\t\t\t\tinitDiaporamaThumb('page_quiz_answer', diapoDelai, hasFS);\n");
                s.append("            displayBottomButtonWrapperScroll('page_quiz_answer');\n");
                s.append("            displayQuitMot('page_quiz_answer');\n");
				s.append("\t\t\tif (hasAudio) {\n");
				s.append("\t\t\t\tinitPlayerAudio();\n");
				s.append("\t\t\t\tbindProgressbarTap();\n");
				s.append("\t\t\t}\n");
				s.append("\t\t});\n");
				s.append("\t</script>\n");
		    s.append("</body>\n");
	      s.append("</html>\n");
	    // The finished markup is returned together with the original holder.
	    return new TextStyle(s.toString(),iHolder);
	}
}
