/*
 * Base class for page builders: they assemble HTML and JavaScript as strings for a portal whose
 * pages navigate through jsGo.go calls. The many integer constants identify templates and the
 * sections, link lists and properties inside them. The URL constants are the request paths those
 * calls target. The main menu is built by appendMainMenu, which asks a set of overridable hooks
 * for each item's class, active flag and URL, and passes these to appendMenuItem. The instance
 * fields _nextPoi and _hasNext are written only by setNextPoiUrl, so it must run before
 * getNextPoiUrl or hasNext report a next page. Media helpers read one section of a Document and
 * turn its topic into playback settings, converting small delays from seconds to milliseconds.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.core.LocalizedStrings;
import com.briravio.portal.CanReachOut;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.geotransform.IGeoTransformer;
import com.briravio.portal.model.media.MediaTopics;
import com.briravio.portal.model.media.descriptor.AudioDescriptor;
import com.briravio.portal.model.media.descriptor.VideoDescriptor;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.model.Cell;
import com.briravio.portal.broker.page.Page;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.data.geo.gml.Point;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.SlideEntry;
import com.briravio.portal.presentation.StyleFactory;
import com.briravio.portal.request.RequestParameters;
import com.briravio.push.PushKeys;
import com.briravio.push.PushedIFois;
import com.briravio.route.RouteKeys;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses change the menu by overriding the protected isMenu*Active and getMenu*Classname
 * hooks; appendMainMenu reads those hooks on every call.
 */
public abstract class PageTemplate implements StyleFactory {
	
	/**
	 * POI ids used to build fixed URLs; the two private ones below reach other code only through
	 * INFO_URL and PARAMETERS_URL, which are built from them when the class is initialised.
	 */
	public static final String WELCOME_POI_ID = "13000-1464085717684";
	public static final String VISIT_TO_BE_DOWNLOADED_AT_STARTUP_POI_ID = "2000-download";
	public static final String HOMEPAGE_POI_ID = "10-homepage";
	private static final String PARAMETERS_POI_ID = "620592087-1448024587040";
	private static final String INFO_POI_ID = "11001-infos";

	/**
	 * Returns b only when a is strictly greater, so equal inputs return a, which has the same
	 * value; MIN(7, 3) gives 3 and MIN(4, 4) gives 4.
	 */
	public static int MIN(int a, int b) {
		return (a > b) ? b : a;
	}
	
	//template
	public static final int TEMPLATE_HOME_ID = 10;
	/**
	 * Template codes must stay distinct, because getThumbnailImageFragId, isGameTemplate,
	 * hasThumbnailImageInTemplate and isPaysage tell templates apart only by == on these values.
	 */
	public static final int TEMPLATE_DESTINATION_ID = 20;
	public static final int TEMPLATE_END_OF_ROUTE_POI_ID = 40;
	public static final int TEMPLATE_POI_ID = 30;
	public static final int TEMPLATE_INFOS_POI_ID = 100;
	public static final int TEMPLATE_POI_FRIEZE_ID = 110;
	public static final int TEMPLATE_LIST_ID = 50;
	public static final int TEMPLATE_QUIZ_3CHOICE_ID = 60;
	public static final int TEMPLATE_POI_ROUTE_ID = 80;
	public static final int TEMPLATE_NAVIGATION_POI_ID = 90;
	public static final int TEMPLATE_FUNCTION_ID = 70;
	public static final int TEMPLATE_VIRTUALVISIT_ID = 153;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_ID = 360;
	public static final int TEMPLATE_DIFFERENCE_GAME_ID = 310;
	public static final int TEMPLATE_5ORDERING_GAME_ID = 320;
	public static final int TEMPLATE_3DRAGDROP_GAME_ID = 322;
	public static final int TEMPLATE_12JIGSAW_GAME_ID = 321;
	public static final int TEMPLATE_BTA_ID = 190;
	public static final int TEMPLATE_AR_RECO_ID = 170;
	public static final int TEMPLATE_AR_RECO_IMAGE_ID = 171;

	//game
	public static final int TEMPLATE_3DRAGDROP_GAME_NEXT_POI_QL_ID = 1;
	/**
	 * Values repeat across the per-template constants (many are 1), so a number names an item only
	 * together with its template and the lookup it is passed to, never on its own.
	 */
	public static final int TEMPLATE_3DRAGDROP_GAME_FS_END_IMAGE_ID = 6;
	public static final int TEMPLATE_3DRAGDROP_GAME_END_IMAGE_ID = 5;
	public static final int TEMPLATE_3DRAGDROP_GAME_THUMBNAIL_ID = 7;
	public static final int TEMPLATE_3DRAGDROP_GAME_INSTRUCTION_PROP_ID = 1;
	public static final int TEMPLATE_3DRAGDROP_GAME_BACKGROUND_IMAGE_ID = 4;
	/**
	 * The zone image ids run 1 to 3 while their X and Y position properties pair up as 2/3, 4/5
	 * and 6/7, so zone n uses properties 2n and 2n+1.
	 */
	public static final int TEMPLATE_3DRAGDROP_GAME_ZONE_IMAGE_1_ID = 1;
	public static final int TEMPLATE_3DRAGDROP_GAME_POS_X_ZONE_1_PROP_ID = 2;
	public static final int TEMPLATE_3DRAGDROP_GAME_POS_Y_ZONE_1_PROP_ID = 3;
	public static final int TEMPLATE_3DRAGDROP_GAME_ZONE_IMAGE_2_ID = 2;
	public static final int TEMPLATE_3DRAGDROP_GAME_POS_X_ZONE_2_PROP_ID = 4;
	public static final int TEMPLATE_3DRAGDROP_GAME_POS_Y_ZONE_2_PROP_ID = 5;
	public static final int TEMPLATE_3DRAGDROP_GAME_ZONE_IMAGE_3_ID = 3;
	public static final int TEMPLATE_3DRAGDROP_GAME_POS_X_ZONE_3_PROP_ID = 6;
	public static final int TEMPLATE_3DRAGDROP_GAME_POS_Y_ZONE_3_PROP_ID = 7;
	public static final int TEMPLATE_DIFFERENCE_GAME_REAL_IMAGE_ID = 1;
	public static final int TEMPLATE_DIFFERENCE_GAME_IMAGE_WITH_DIFFERENCES_ID = 2;
	public static final int TEMPLATE_DIFFERENCE_GAME_JSON_TOPIC_ID = 4;
	/**
	 * Dragged images take the even ids 2 to 10 and indication images the odd ids 1 to 9, so pair n
	 * is indication 2n-1 with dragged 2n.
	 */
	public static final int TEMPLATE_5ORDERING_GAME_DRAGGED_IMAGE_1_ID = 2;
	public static final int TEMPLATE_5ORDERING_GAME_DRAGGED_IMAGE_2_ID = 4;
	public static final int TEMPLATE_5ORDERING_GAME_DRAGGED_IMAGE_3_ID = 6;
	public static final int TEMPLATE_5ORDERING_GAME_DRAGGED_IMAGE_4_ID = 8;
	public static final int TEMPLATE_5ORDERING_GAME_DRAGGED_IMAGE_5_ID = 10;
	public static final int TEMPLATE_5ORDERING_GAME_INDICATION_IMAGE_1_ID = 1;
	public static final int TEMPLATE_5ORDERING_GAME_INDICATION_IMAGE_2_ID = 3;
	public static final int TEMPLATE_5ORDERING_GAME_INDICATION_IMAGE_3_ID = 5;
	public static final int TEMPLATE_5ORDERING_GAME_INDICATION_IMAGE_4_ID = 7;
	public static final int TEMPLATE_5ORDERING_GAME_INDICATION_IMAGE_5_ID = 9;
	public static final int TEMPLATE_5ORDERING_GAME_INSTRUCTION_PROP_ID = 1;
	public static final int TEMPLATE_5ORDERING_GAME_NEXT_POI_QL_ID = 1;
	public static final int TEMPLATE_5ORDERING_GAME_THUMBNAIL_ID = 13;
	public static final int TEMPLATE_5ORDERING_GAME_END_IMAGE_ID = 11;
	public static final int TEMPLATE_5ORDERING_GAME_FULLSCREEN_FLASH_ID = 12;
	public static final int TEMPLATE_12JIGSAW_GAME_END_IMAGE_ID = 13;
	public static final int TEMPLATE_12JIGSAW_GAME_NEXT_POI_QL_ID = 1;
	public static final int TEMPLATE_12JIGSAW_GAME_INSTRUCTION_PROP_ID = 1;
	public static final int TEMPLATE_12JIGSAW_GAME_THUMBNAIL_ID = 14;
	/**
	 * The twelve piece images use ids 1 to 12, which is why the end image and the thumbnail of
	 * this template start at 13 and 14.
	 */
	public static final int TEMPLATE_12JIGSAW_GAME_PIECE_IMAGE_01_ID = 1;
	public static final int TEMPLATE_12JIGSAW_GAME_PIECE_IMAGE_02_ID = 2;
	public static final int TEMPLATE_12JIGSAW_GAME_PIECE_IMAGE_03_ID = 3;
	public static final int TEMPLATE_12JIGSAW_GAME_PIECE_IMAGE_04_ID = 4;
	public static final int TEMPLATE_12JIGSAW_GAME_PIECE_IMAGE_05_ID = 5;
	public static final int TEMPLATE_12JIGSAW_GAME_PIECE_IMAGE_06_ID = 6;
	public static final int TEMPLATE_12JIGSAW_GAME_PIECE_IMAGE_07_ID = 7;
	public static final int TEMPLATE_12JIGSAW_GAME_PIECE_IMAGE_08_ID = 8;
	public static final int TEMPLATE_12JIGSAW_GAME_PIECE_IMAGE_09_ID = 9;
	public static final int TEMPLATE_12JIGSAW_GAME_PIECE_IMAGE_10_ID = 10;
	public static final int TEMPLATE_12JIGSAW_GAME_PIECE_IMAGE_11_ID = 11;
	public static final int TEMPLATE_12JIGSAW_GAME_PIECE_IMAGE_12_ID = 12;

	//AR-Reco
	public static final int TEMPLATE_AR_RECO_XML_ID = 1;
	public static final int TEMPLATE_AR_RECO_DAT_ID = 2;
	public static final int TEMPLATE_AR_RECO_IMAGE_JSON_PROP_ID = 1;
	public static final int TEMPLATE_AR_RECO_IMAGE_CODE_PROP_ID = 2;
	public static final int TEMPLATE_AR_RECO_IMAGES_QL_ID = 1;
	public static final int TEMPLATE_AR_RECO_HELP_MESSAGE_ID = 3;
	public static final int TEMPLATE_AR_RECO_HELP_MESSAGE_ON_ID = 4;
	public static final int TEMPLATE_AR_RECO_IMAGE_BTN_POIS_QL_ID = 1;
	public static final int TEMPLATE_AR_RECO_IMAGE_BTN_POI_RELATIONS_QL_ID = 2;
	/**
	 * Holds 172, a value in the range of the template codes 170 and 171 rather than the small
	 * per-template ids around it; the constants after it use the small-id range again.
	 */
	public static final int TEMPLATE_AR_RECO_BTN_POI_RELATION_ID = 172;
	public static final int TEMPLATE_AR_RECO_BTN_POI_RELATION_IMAGE_ID = 1;
	public static final int TEMPLATE_AR_RECO_BTN_POI_RELATION_ON_IMAGE_ID = 2;
	public static final int TEMPLATE_AR_RECO_BTN_POI_RELATION_POI_QL_ID = 1;
	public static final int TEMPLATE_AR_RECO_BTN_POI_RELATION_X_POS_PROP_ID = 1;
	public static final int TEMPLATE_AR_RECO_BTN_POI_RELATION_Y_POS_PROP_ID = 2;

	//BTA
	public static final int TEMPLATE_BTA_THUMBNAIL_FRAG_ID = 3;
	
	// template_home
	public static final int TEMPLATE_HOME_SMALL_FLASH_ID = 1;
	public static final int TEMPLATE_HOME_FULLSCREEN_FLASH_ID = 2;
	public static final int TEMPLATE_HOME_DESTINATIONS_QL_ID = 1;
	public static final int TEMPLATE_HOME_ALWAYS_ON_MAP_QL_ID = 2;
	public static final int TEMPLATE_HOME_INFOS_QL_ID = 3;
	
	// temple_destination
	public static final int TEMPLATE_DESTINATION_SMALL_FLASH_ID = 1;
	public static final int TEMPLATE_DESTINATION_FULLSCREEN_FLASH_ID = 2;
	public static final int TEMPLATE_DESTINATION_ROUTES_QL_ID = 1;
	public static final int TEMPLATE_DESTINATION_THUMBNAIL_ID = 3;

	// template_end_of_route_poi
	public static final int TEMPLATE_END_OF_ROUTE_POI_SMALL_FLASH_ID = 1;
	public static final int TEMPLATE_END_OF_ROUTE_POI_FULLSCREEN_FLASH_ID = 2;
	public static final int TEMPLATE_END_OF_ROUTE_POI_UPPER_LIST_QL_ID = 1;
	public static final int TEMPLATE_END_OF_ROUTE_POI_THUMBNAIL_ID = 3;
	
	// template_poi
	public static final int TEMPLATE_POI_SMALL_FLASH_ID = 1;
	public static final int TEMPLATE_POI_FULLSCREEN_FLASH_ID = 2;
	public static final int TEMPLATE_POI_UPPER_LIST_QL_ID = 1;
	public static final int TEMPLATE_POI_LOWER_LIST_QL_ID = 2;
	public static final int TEMPLATE_POI_NEXT_POI_QL_ID = 3;
	public static final int TEMPLATE_POI_LOCATION_PROP_ID = 1;
	public static final int TEMPLATE_POI_PHONE_PROP_ID = 2;
	public static final int TEMPLATE_POI_WEB_SITE_PROP_ID = 3;
	public static final int TEMPLATE_POI_EMAIL_PROP_ID = 4;
	/**
	 * The thumbnail id 3 equals TEMPLATE_POI_NEXT_POI_QL_ID; getThumbnailImageFragId returns this
	 * value for TEMPLATE_POI_ID.
	 */
	public static final int TEMPLATE_POI_THUMBNAIL_ID = 3;
	
	// template_navigation_poi
	public static final int TEMPLATE_NAVIGATION_POI_SMALL_FLASH_ID = 1;
	public static final int TEMPLATE_NAVIGATION_POI_FULLSCREEN_FLASH_ID = 2;
	public static final int TEMPLATE_NAVIGATION_POI_UPPER_LIST_QL_ID = 1;
	public static final int TEMPLATE_NAVIGATION_POI_NEXT_POI_QL_ID = 2;
	public static final int TEMPLATE_NAVIGATION_POI_THUMBNAIL_ID = 3;
	
	// template_infos
	public static final int TEMPLATE_INFOS_POI_SMALL_FLASH_ID = 1;
	public static final int TEMPLATE_INFOS_POI_FULLSCREEN_FLASH_ID = 2;
	public static final int TEMPLATE_INFOS_POI_UPPER_LIST_QL_ID = 1;
	public static final int TEMPLATE_INFOS_POI_LOWER_LIST_QL_ID = 2;
	public static final int TEMPLATE_INFOS_POI_THUMBNAIL_ID = 3;
	public static final int TEMPLATE_INFOS_POI_LOCATION_PROP_ID = 1;
	public static final int TEMPLATE_INFOS_POI_PHONE_PROP_ID = 2;
	public static final int TEMPLATE_INFOS_POI_WEB_SITE_PROP_ID = 3;
	public static final int TEMPLATE_INFOS_POI_EMAIL_PROP_ID = 4;
	public static final int TEMPLATE_INFOS_POI_EVENT_BEGINNING_DATE_PROP_ID = 5;
	public static final int TEMPLATE_INFOS_POI_EVENT_BEGINNING_TIME_PROP_ID = 6;
	public static final int TEMPLATE_INFOS_POI_EVENT_END_DATE_PROP_ID = 7;
	public static final int TEMPLATE_INFOS_POI_EVENT_END_TIME_PROP_ID = 8;
	
	// template_poi_frieze
	public static final int TEMPLATE_POI_FRIEZE_SEQUENTIAL_PROP_ID = 1;
	public static final int TEMPLATE_POI_FRIEZE_IMAGE_ID = 1;
	public static final int TEMPLATE_POI_FRIEZE_DIPLAYED_POI_QL_ID = 1;
	public static final int TEMPLATE_POI_FRIEZE_NEXT_POI_QL_ID = 2;
	public static final int TEMPLATE_POI_FRIEZE_INSTRUCTION_PROP_ID = 2;
	public static final int TEMPLATE_POI_FRIEZE_THUMBNAIL_ID = 2;
	/**
	 * Holds 111, beside the frieze template code 110, while the constants that follow are small
	 * ids again.
	 */
	public static final int TEMPLATE_POI_FRIEZE_POI_ID = 111;
	public static final int TEMPLATE_POI_FRIEZE_POI_LINKED_POI_QL_ID = 1;
	public static final int TEMPLATE_POI_FRIEZE_POI_IMAGE_ID = 1;
	public static final int TEMPLATE_POI_FRIEZE_POI_POS_X_PROP_ID = 1;
	public static final int TEMPLATE_POI_FRIEZE_POI_POS_Y_PROP_ID = 2;
	
	// template_list
	public static final int TEMPLATE_LIST_SMALL_FLASH_ID = 1;
	public static final int TEMPLATE_LIST_FULLSCREEN_FLASH_ID = 2;
	public static final int TEMPLATE_LIST_ELEMENTS_QL_ID = 1;
	public static final int TEMPLATE_LIST_SORT_TYPE_PROP_ID = 2;
	public static final int TEMPLATE_LIST_THUMBNAIL_ID = 3;
	public static final int TEMPLATE_LIST_HEADER_PROP_ID = 1;
	
	//template_function
	public static final int TEMPLATE_FUNCTION_URL_PROP_ID = 1;
	
	// template_poi_route
	public static final int TEMPLATE_POI_ROUTE_SMALL_FLASH_ID = 1;
	public static final int TEMPLATE_POI_ROUTE_FULLSCREEN_FLASH_ID = 2;
	public static final int TEMPLATE_POI_ROUTE_UPPER_LIST_QL_ID = 1;
	public static final int TEMPLATE_POI_ROUTE_POIS_QL_ID = 2;
	public static final int TEMPLATE_POI_ROUTE_AFTER_SELECTION_QL_ID = 3;
	public static final int TEMPLATE_POI_ROUTE_DURATION_PROP_ID = 1;
	public static final int TEMPLATE_POI_ROUTE_DISTANCE_PROP_ID = 2;
	public static final int TEMPLATE_POI_ROUTE_ALTITUDE_DIFFERENCE_PROP_ID = 3;
	public static final int TEMPLATE_POI_ROUTE_START_PROP_ID = 4;
	public static final int TEMPLATE_POI_ROUTE_THUMBNAIL_ID = 3;
	public static final int TEMPLATE_POI_ROUTE_MODEL_ZIP_ID = 4;
	public static final int TEMPLATE_POI_ROUTE_BEACON_JSON_PROP_ID = 5;
	public static final int TEMPLATE_POI_ROUTE_ZONE_JSON_PROP_ID = 6;
	
	// template_quiz_3_choice
	public static final int TEMPLATE_QUIZ_3CHOICE_QUESTION_SMALL_FLASH_ID = 1;
	public static final int TEMPLATE_QUIZ_3CHOICE_QUESTION_FULLSCREEN_FLASH_ID = 2;
	public static final int TEMPLATE_QUIZ_3CHOICE_GOOD_ANSWER_SMALL_FLASH_ID = 3;
	public static final int TEMPLATE_QUIZ_3CHOICE_GOOD_ANSWER_FULLSCREEN_FLASH_ID = 4;
	public static final int TEMPLATE_QUIZ_3CHOICE_BAD_ANSWER_SMALL_FLASH_ID = 5;
	public static final int TEMPLATE_QUIZ_3CHOICE_BAD_ANSWER_FULLSCREEN_FLASH_ID = 6;
	public static final int TEMPLATE_QUIZ_3CHOICE_THUMBNAIL_ID = 7;

	public static final int TEMPLATE_QUIZ_3CHOICE_QUESTION_MULTIMEDIA_QL_ID = 1;
	public static final int TEMPLATE_QUIZ_3CHOICE_GOOD_ANSWER_MULTIMEDIA_QL_ID = 2;
	public static final int TEMPLATE_QUIZ_3CHOICE_BAD_ANSWER_1_MULTIMEDIA_QL_ID = 3;
	public static final int TEMPLATE_QUIZ_3CHOICE_BAD_ANSWER_2_MULTIMEDIA_QL_ID = 4;
	public static final int TEMPLATE_QUIZ_3CHOICE_NEXT_POI_QL_ID = 5;

	public static final int TEMPLATE_QUIZ_3CHOICE_GOOD_ANSWER_PROP_ID = 1;
	public static final int TEMPLATE_QUIZ_3CHOICE_BAD_ANSWER_1_PROP_ID = 2;
	public static final int TEMPLATE_QUIZ_3CHOICE_BAD_ANSWER_2_PROP_ID = 3;
	public static final int TEMPLATE_QUIZ_3CHOICE_BRAVO_PROP_ID = 4;
	public static final int TEMPLATE_QUIZ_3CHOICE_LOST_PROP_ID = 5;
	public static final int TEMPLATE_QUIZ_3CHOICE_POINTS_PROP_ID = 6;
	public static final int TEMPLATE_QUIZ_3CHOICE_LOST_2_PROP_ID = 7;
	
	// template_quiz_carousel_3_image
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_GOOD_ANSWER_SMALL_FLASH_ID = 6;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_GOOD_ANSWER_FULLSCREEN_FLASH_ID = 7;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_BAD_ANSWER_1_SMALL_FLASH_ID = 8;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_BAD_ANSWER_1_FULLSCREEN_FLASH_ID = 9;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_BAD_ANSWER_2_SMALL_FLASH_ID = 10;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_BAD_ANSWER_2_FULLSCREEN_FLASH_ID = 11;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_THUMBNAIL_ID = 12;

	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_NEXT_POI_QL_ID = 5;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_QUESTION_MULTIMEDIA_QL_ID = 1;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_GOOD_ANSWER_MULTIMEDIA_QL_ID = 2;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_BAD_ANSWER_1_MULTIMEDIA_QL_ID = 3;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_BAD_ANSWER_2_MULTIMEDIA_QL_ID = 4;

	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_GOOD_ANSWER_PROP_ID = 1;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_BAD_ANSWER_1_PROP_ID = 2;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_BAD_ANSWER_2_PROP_ID = 3;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_BRAVO_PROP_ID = 4;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_LOST_PROP_ID = 5;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_LOST_2_PROP_ID = 7;

	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_QUESTION_SMALL_FLASH_ID = 1;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_QUESTION_FULLSCREEN_FLASH_ID = 2;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_GOOD_ANSWER_IMAGE_ID = 3;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_BAD_ANSWER_1_IMAGE_ID = 4;
	public static final int TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_BAD_ANSWER_2_IMAGE_ID = 5;

	// template_virtual_visit
	public static final int TEMPLATE_VIRTUALVISIT_THUMBNAIL_ID = 1;
	
	// template_poi_audio
	public static final int TEMPLATE_POI_AUDIO_ID = 600;
	public static final int TEMPLATE_POI_AUDIO_LEGEND_TOPIC_ID = 1;
	public static final int TEMPLATE_POI_AUDIO_AUDIO_ID = 1;

	// template_poi_video
	public static final int TEMPLATE_POI_VIDEO_ID = 700;
	public static final int TEMPLATE_POI_VIDEO_LEGEND_TOPIC_ID = 1;
	public static final int TEMPLATE_POI_VIDEO_VIDEO_ID = 1;
	
	// template_parameters
	public static final int TEMPLATE_PARAMETERS_ID = 500;
	
	// template_welcome
	public static final int TEMPLATE_WELCOME_ID = 520;
	public static final int TEMPLATE_WELCOME_SMALL_FLASH_ID = 1;
	public static final int TEMPLATE_WELCOME_FULLSCREEN_FLASH_ID = 2;
	public static final int TEMPLATE_WELCOME_NEXT_POI_QL_ID = 1;

	/**
	 * Static and final, so one instance is shared by every page and subclass in the process.
	 */
	public static final CanReachOut CAN_REACH_OUT = new CanReachOut();

	/**
	 * Starts with an ampersand, so it can only follow an existing query string, for example
	 * IFOI_URL + id + HIGHLIGHT.
	 */
	public static final String HIGHLIGHT = "&highlight=true&zoomType=0";

	public static final String MAP_URL = "getMapPage";

	/**
	 * Target of the infos entry in appendMainMenu.
	 */
	public static final String INFO_URL = "getInfoFoi?id="+INFO_POI_ID;

	public static final String HOMEPAGE_URL = "getInfoFoi?id="+HOMEPAGE_POI_ID;
	
	/**
	 * Ends with "id=", so callers append a POI id directly; getMenuStepsUrl and getNextUrl build
	 * their links this way.
	 */
	public static final String IFOI_URL = "getInfoFoi?id=";

	/**
	 * Adds RequestParameters.PARAM_07_PAGE after an ampersand as a further query segment following
	 * the id.
	 */
	public static final String PARAMETERS_URL = "getInfoFoi?id="+PARAMETERS_POI_ID+"&"+ RequestParameters.PARAM_07_PAGE;
	
	protected static final String HOME_URL = "getHomePage";

	/**
	 * Holds the same string as HOME_URL but is public, while HOME_URL is protected.
	 */
	public static final String AFTER_WELCOME_URL = "getHomePage";

	public static final String SCAN_URL = "getScan";
	
	/**
	 * Also ends with "id=", so the quiz id is appended directly.
	 */
	public static final String QUIZZ_ANSWER_URL = "getQuizzAnswer?id=";
	
	public static final String FROM_PARAM = "from";

	public static final String GOOD = "good";
	public static final String BAD = "bad";

	public static final String ANWSER_PARAM = "answer";
	
	public static final String LIST_ACTIVE_PARAM = "listActive";
	
	protected static final String SELECT_ROUTE_URL = "selectRoute?id=";

	protected static final String TWO_BACKS_URL = "twoBacks";

	protected static final String BACK_URL = "goBack";
	
	public static final String NO_SOUND_PARAM = "noSound";

	/**
	 * Returns "" for zero or negative input. Above 1000 m the value is divided by 1000 and shown
	 * in km with at most one decimal, otherwise in whole metres, in the default locale's number
	 * format. So 1534 gives 1.5 km (with the locale's decimal separator), 250 gives "250 m", and
	 * exactly 1000 stays in metres.
	 */
	static String distanceWithSmartUnit(float distanceIn_m) {

		String result;

		if (distanceIn_m <= 0) return "";

		NumberFormat numberFormat = new DecimalFormat();
		
		// This starting value is overwritten in both branches below.
		float unit = distanceIn_m;
		
		if (distanceIn_m >1000) {
			numberFormat.setMaximumFractionDigits(1);
			unit=distanceIn_m/1000;
		} else {
			// With no fraction digits the metre count is rounded rather than cut, so a value such
			// as 999.6 is printed as 1000 m.
			numberFormat.setMaximumFractionDigits(0);
			unit=distanceIn_m;
		}
		
		// The suffix repeats the same > 1000 test as the scaling above, so the unit always matches
		// the scale chosen.
		result = numberFormat.format( unit) + (distanceIn_m >1000 ? " km" : " m");

		return result;  
	}

	
	/**
	 * Set by setNextPoiUrl and returned by hasNext; false until that method finds a next link.
	 */
	public boolean _hasNext = false;
	
	/**
	 * Returned by hasBack and false by default.
	 */
	public boolean _hasBack = false;

	/**
	 * Next-page link found by setNextPoiUrl; getNextPoiUrl reads its key, and null there yields an
	 * empty URL.
	 */
	public RouteAttribute _nextPoi = null;	
	
	/**
	 * Default hooks: home, infos and map are active, so their menu items get a link unless a
	 * subclass overrides them.
	 */
	protected boolean isMenuHomeActive(Parameters parameters) {
		return true;
	}

	protected boolean isMenuInfosActive(Parameters parameters) {
		return true;
	}

	protected boolean isMenuMapActive(Parameters parameters) {
		return true;
	}

	/**
	 * The steps POI id comes from the PortalConfig found in the parameters under
	 * RouteKeys.STEPS_POI_ID and is cast to String. The item is active only when an id is
	 * configured and differs from the current page, so with id S the item is inactive on page S
	 * and on every page when nothing is configured.
	 */
	protected boolean isMenuStepsActive(String poiId, Parameters parameters) {
		String stepsPoiId = (String) ((PortalConfig)parameters.findByType(PortalConfig.class)).get(RouteKeys.STEPS_POI_ID);
		return stepsPoiId == null ? false : !stepsPoiId.equals(poiId);
	}

	/**
	 * Links to the steps page when one is configured, otherwise to the home page; in the
	 * unconfigured case isMenuStepsActive is false, so appendMainMenu does not write this URL at
	 * all.
	 */
	protected String getMenuStepsUrl(String poiId, Parameters parameters) {
		String stepsPoiId = (String) ((PortalConfig)parameters.findByType(PortalConfig.class)).get(RouteKeys.STEPS_POI_ID);
		return stepsPoiId != null ? "javascript:jsGo.go('"+IFOI_URL+stepsPoiId+"')" : "javascript:jsGo.go('"+HOME_URL+"')";
	}

	/**
	 * Gives one of three classes: active when the current page is the steps page, plain when the
	 * steps page is configured elsewhere, and disabled when no steps page is configured.
	 */
	protected String getMenuStepsClassname(String poiId, Parameters parameters) {
		String stepsPoiId = (String) ((PortalConfig)parameters.findByType(PortalConfig.class)).get(RouteKeys.STEPS_POI_ID);
		if (stepsPoiId != null && stepsPoiId.equals(poiId)) {
			return "main_menu_item main_menu_item_active";
		}
		return "main_menu_item" + (stepsPoiId == null ? " main_menu_item_disabled" : "");
	}
	
	/**
	 * Returns false, so by default the back item is written with no href.
	 */
	protected boolean isMenuBackActive(Parameters parameters) {
		return false;
	}
	
	protected String getMenuHomeClassname(Parameters parameters) {
		return "main_menu_item";
	}
	
	protected String getMenuInfosClassname(Parameters parameters) {
		return "main_menu_item";
	}
	
	/**
	 * Built from isMenuMapActive, so overriding that hook alone changes both the map item's class
	 * and whether it gets a link.
	 */
	protected String getMenuMapClassname(Parameters parameters) {
		return "main_menu_item" + (isMenuMapActive(parameters) ? "" : " main_menu_item_disabled");
	}

	protected String getMenuBackClassname(Parameters parameters) {
		return "main_menu_item";
	}
	
	/**
	 * True only when the map is non-null and holds a non-null value under the page's name; a key
	 * mapped to null counts as unchecked.
	 */
	protected boolean isChecked(Page page, Map map){
		return map !=null && map.get(page.getName()) != null; 
	}
	
	/**
	 * Returns null when the section is missing or has an empty path. With no topic, only the path
	 * is kept, with autoplay off and zero delay and size. With a topic, the VideoDescriptor parsed
	 * from it supplies autoplay, delay, legend and size. If it reports no size, the result falls
	 * back to the path only.
	 */
	public static VideoInfo getVideo(Document poi, int sectionId) {
		VideoInfo info = null;
		PoiSection s = poi.getSection(sectionId);	// Return PoiSection containing videoTopic
		if ((s != null) && (s.getPath() != null) && (s.getPath().length() > 0)) {
			// Get the content associated to the videoTopic
			String videoTopic = s.getTopic();
			if (videoTopic == null || videoTopic.length() == 0) {
				// Assume no video topic, return video path
				info = new VideoInfo(s.getPath(), false, 0, null, 0, 0);
			} else {
				VideoDescriptor video = new VideoDescriptor();
				video.parse(videoTopic);
				int[] size = video.getSize();
				if (size != null) {
					// Delays under 1000 are taken as seconds and multiplied by 1000, larger ones
					// are kept as milliseconds: 5 becomes 5000 while 2500 stays 2500. The size
					// array must hold at least two entries, width then height.
					info = new VideoInfo(s.getPath(), video.isAutoPlay(), video.getDelay() < 1000 ? video.getDelay() * 1000 : video.getDelay(), video.getLegend(), size[0], size[1]);
				} else {
					// No size available, return video path only
					info = new VideoInfo(s.getPath(), false, 0, null, 0, 0);
				}
			}
		}
		return info;
	}
	
	/**
	 * True when the first entry equals the code of the ordering, drag-and-drop, jigsaw or
	 * difference game template; the array must be non-null and hold at least one entry, or the
	 * access throws.
	 */
	public static boolean isPaysage(int[] size) {
		return (size[0] == TEMPLATE_5ORDERING_GAME_ID)
				|| (size[0] == TEMPLATE_3DRAGDROP_GAME_ID)
				|| (size[0] == TEMPLATE_12JIGSAW_GAME_ID)
				|| (size[0] == TEMPLATE_DIFFERENCE_GAME_ID);
	}
	
	/**
	 * -1 gives "?". Any other value becomes minutes and leftover seconds, each padded to two
	 * digits. 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so "02:05". Hours are not split
	 * out, so 3725000 ms gives "62:05".
	 */
	protected String formatDuration(int duration_ms) {
		if (duration_ms == -1) {
			return "?";
		} else {
			DecimalFormat twoDigits = new DecimalFormat("00");
			return twoDigits.format(TimeUnit.MILLISECONDS.toMinutes(duration_ms)) + ":"
					+ twoDigits.format(TimeUnit.MILLISECONDS.toSeconds(duration_ms)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(duration_ms)));
		}
	}
	
	/**
	 * Returns null when the section is missing or has an empty path. A true autoPlay argument
	 * forces autoplay with a fixed 3000 ms delay, whatever the topic says. Otherwise the parsed
	 * audio topic supplies autoplay and a delay, with values under 1000 taken as seconds. With no
	 * topic, or a topic that parseAudio cannot read, the link keeps only the path and the
	 * argument's autoplay setting.
	 */
	protected RouteLink getAudio(Document poi, int sectionId, boolean autoPlay) {
		RouteLink routeLink = null;
		PoiSection s = poi.getSection(sectionId);
		if ((s != null) && (s.getPath() != null) && (s.getPath().length() > 0)) {
			// Get the content associated to the audioTopic
			String audioTopic = s.getTopic();
			if (audioTopic == null || audioTopic.length() == 0) {
				// Assume no audio topic, return audio path
				routeLink = new RouteLink(this, s.getPath(), autoPlay, autoPlay ? 3000 : 0, null);
			} else {
				AudioDescriptor audio = MediaTopics.parseAudio(audioTopic);
				if (audio != null) {
					// For autoPlay false and a topic delay of 4, the delay becomes 4000 ms; a
					// delay of 1500 is kept as is.
					routeLink = new RouteLink(this, s.getPath(), autoPlay ? true : audio.autoPlay, autoPlay ? 3000 : (audio.delay < 1000 ? audio.delay * 1000 : audio.delay), audio.legend);
				} else {
					routeLink = new RouteLink(this, s.getPath(), autoPlay, autoPlay ? 3000 : 0, null);
				}
			}
		}
		return routeLink;
	}
	
	/**
	 * Drops exactly the first two characters whatever they are, so "./img/a.png" becomes
	 * "img/a.png"; a path shorter than two characters throws StringIndexOutOfBoundsException.
	 */
	protected String removeParentPath(String path) {
		return path.substring(2);
	}
	
	/**
	 * Emits a JavaScript function that maps 'fontSize_M' and 'fontSize_L' to their fontManager
	 * setters and any other value to the XL setter, then returns the value passed in; a
	 * fontManager object must exist in the page.
	 */
	protected String getChangeFontSizeJs() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("\nfunction camOut_setBodyFontSize(fontSize)\t{ if (fontSize == 'fontSize_M' ) { fontManager.setFontSizeM(); } else if (fontSize == 'fontSize_L' ) { fontManager.setFontSizeL(); } else { fontManager.setFontSizeXL(); } return fontSize; }\n");
		return buffer.toString();
	}
	
	/**
	 * The overloads form a chain: each calls the next smaller one and appends one more variable.
	 * The five-argument form therefore emits hasFS, hasDiapo, hasAudio, hasElementToScrollTo and
	 * hasNavigationTimer in that order, for example "var hasFS = true;var hasDiapo = false;var
	 * hasAudio = false;var hasElementToScrollTo = false;var hasNavigationTimer = true;".
	 */
	protected String getInitParamsJs(boolean hasDiapo, boolean hasFS, boolean hasAudio, boolean hasElementToScrollTo, boolean hasNavigationTimer) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(getInitParamsJs(hasDiapo, hasFS, hasAudio, hasElementToScrollTo));
		buffer.append("var hasNavigationTimer = ").append(hasNavigationTimer ? "true":"false").append(";");
		return buffer.toString();
	}

	protected String getInitParamsJs(boolean hasDiapo, boolean hasFS, boolean hasAudio, boolean hasElementToScrollTo) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(getInitParamsJs(hasDiapo, hasFS, hasAudio));
		buffer.append("var hasElementToScrollTo = ").append(hasElementToScrollTo ? "true":"false").append(";");
		return buffer.toString();
	}

	protected String getInitParamsJs(boolean hasDiapo, boolean hasFS, boolean hasAudio) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(getInitParamsJs(hasDiapo, hasFS));
		buffer.append("var hasAudio = ").append(hasAudio ? "true":"false").append(";");
		return buffer.toString();
	}

	/**
	 * End of the chain; writes hasFS before hasDiapo even though the arguments come in the other
	 * order.
	 */
	protected String getInitParamsJs(boolean hasDiapo, boolean hasFS) {
		return "var hasFS = "+(hasFS ? "true" : "false")+";" + "var hasDiapo = "+(hasDiapo ? "true" : "false")+";";
	}

	// generic method to generate the diaporama JS variables
	protected String getDiaporamaJS(List slides, int duration) {
		StringBuffer buffer = new StringBuffer();
		// Only duration changes the output; the two image ratio thresholds 1.33 and 2 are fixed.
		buffer.append("var swiperThumb;").append("var diapoDelai = ").append(duration).append(";");
		buffer.append("var contain_img_if_ratio_under = 1.33;");
		buffer.append("var contain_img_if_ratio_above = 2;");
		return buffer.toString();
	}

	// generic method to generate FS JS requiring infos read from an array list
	protected String getDiaporamaFSJS(List slides) {
		// Emits one three-part array: image names, escaped legends, and [width,height] pairs, each
		// in slide order. Two slides a.jpg 800x600 with legend "A & B" and b.jpg 640x480 with no
		// legend give new Array(["a.jpg","b.jpg"],["A &amp; B",""],[[800,600],[640,480]]). An
		// empty list gives new Array([""],[""],[]).
		StringBuffer buffer = new StringBuffer();
		buffer.append("var swiperFull;");
		buffer.append("var checkIfCurrentSlideIsLastSlide = 0;");
		buffer.append("var isFullLegendeDisplayed = true;");
		buffer.append("var isFullLegendeToggleClicked = false;");
		buffer.append("var isFullDiaporamaBeingDisplayed = false;");
		buffer.append("var buttonLegendeText = \"" + LocalizedStrings.getString("diapo.legend") + "\";");
		buffer.append("var img_fullscreen = new Array([\"");

		/* Generate image list json */
		for (Iterator i = slides.iterator(); i.hasNext(); ) {
			SlideEntry slide = (SlideEntry) i.next();
			buffer.append(slide.imageName);
			// The separator is written only between entries, so the quotes opened before the loop
			// and closed after it wrap the whole list.
			if (i.hasNext()) {
				buffer.append("\",\"");
			}
		}
		/* Generate description texts list json */
		buffer.append("\"],[\"");
		for (Iterator i = slides.iterator(); i.hasNext(); ) {
			SlideEntry slide = (SlideEntry) i.next();
			String legend = slide.legend;
			// The ampersand is replaced first so the entities added by the later replacements are
			// not escaped twice; a null legend becomes an empty string, keeping the legend list
			// the same length as the image list.
			buffer.append(legend == null ? "" :
				legend.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;"));
			if (i.hasNext()) {
				buffer.append("\",\"");
			}
		}

		buffer.append("\"],");

		/* Generate image information list json as array of w,h pairs */
		buffer.append("[");
		// Each pair is opened and closed inside the loop, while commas go only between pairs.
		for (Iterator i = slides.iterator(); i.hasNext(); ) {
			buffer.append("[");
			SlideEntry slide = (SlideEntry) i.next();
			buffer.append(slide.width);
			buffer.append(",");
			buffer.append(slide.height);

			buffer.append("]");
			if (i.hasNext()) {
				buffer.append(",");
			}
		}
		buffer.append("]");

		buffer.append(");");
		return buffer.toString();
	}
	
	// bottom padding of the swiper container, as a percentage of the first slide's width
	protected int getSwiperContainerPaddingBottom(List slides) {
		// Integer percentage of the first slide's height over its width, cut toward zero: 600x800
		// style slides give 75, and 1080 high by 1920 wide gives 56 rather than 56.25. An empty
		// list throws IndexOutOfBoundsException and a zero width throws ArithmeticException;
		// appendSlideshow calls it only with a non-empty list.
		int bottom = ((SlideEntry) slides.get(0)).height * 100 / ((SlideEntry) slides.get(0)).width;
		return bottom;
	}

	protected String getEmail(String email) {
		// Only surrounding whitespace is removed; a null argument throws NullPointerException.
		return email.trim();
	}

	protected String getWebSite(String webSite) {
		String s = webSite.trim();
		if((s.toLowerCase().startsWith("http://") == false) && (s.toLowerCase().startsWith("https://") == false)) {
			s = "http://"+s;
		}
		return s;
	}

	protected String getTelephone(String phone) {
		// Trims, then turns each inner space into a hyphen, so "01 23 45" becomes "01-23-45".
		return phone.trim().replace(' ', '-');
	}

	/**
	 * Returns null unless the POI has a Point geometry and the PortalConfig supplies a
	 * transformer. The point's x, y and z are transformed, and the result is written as "nav:"
	 * followed by the second transformed value, a comma and the first.
	 */
	protected String getLocationUrl(Document poi, Parameters p) {
		String result = null;
		if (poi.hasGeometry() && poi.getGeometry() instanceof Point) {
			Point mapLocation = (Point) poi.getGeometry();
			IGeoTransformer transformer = ((PortalConfig)p.findByType(PortalConfig.class)).getTransformer();
			if (transformer != null) {
				double[] directGPS = transformer.transform(mapLocation.getX(), mapLocation.getY(), mapLocation.getZ());
				result = "nav:"+directGPS[1]+","+directGPS[0];
			}
		}
		return result;
	}

	protected String getNextPoiUrl() {
		// Empty when setNextPoiUrl has not run or found no link; otherwise a jsGo.go call on the
		// stored route key.
		return _nextPoi != null ? "javascript:jsGo.go('"+_nextPoi.key+"')" : "";
	}

	/**
	 * Emits a helper that stores url and calls jsGo.go on it after delai milliseconds through
	 * setTimeout. url sits inside single quotes, so it must contain none, and delai is written as
	 * raw script, so it must be a number or a valid expression.
	 */
	protected String getNextPoiJS(String url, String delai) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("function jumpTo(url) {jsGo.go(url);} ");
		buffer.append("var u = null; function refresh() {jumpTo(u);} function setRefreshURL(url) { u = url; } ");
		buffer.append("setRefreshURL('").append(url).append("'); setTimeout('refresh()', ").append(delai).append(");");
		return buffer.toString();
	}

	/**
	 * Stores the first link of the template's link list and mirrors it in _hasNext; the 1 or 0
	 * returned is the number of next links recorded.
	 */
	protected int setNextPoiUrl(Document poi, int templateCode) {
		_nextPoi = getNextUrl(poi, 0, templateCode);
		if(_nextPoi != null) {
			 _hasNext = true;
			return 1;
		} else {
			 _hasNext = false;
			 return 0;
		}
	}

	protected boolean hasNext(){
		return _hasNext;
	}
	
	protected boolean hasBack(){
		return _hasBack;
	}
	
	/**
	 * Returns null when the template's link list is null or empty or its first cell is null.
	 * Otherwise the first id follows IFOI_URL and each later id is added as idN, then a TS
	 * parameter with the current time in milliseconds. Ids A, B and C give
	 * getInfoFoi?id=A&id1=B&id2=C&TS= followed by the time. The list's attribute is passed to the
	 * RouteAttribute.
	 */
	protected RouteAttribute getNextUrl(Document poi, int index, int templateCode) {
		RouteAttribute result = null;

		int nbPois = poi.getLinkList(templateCode) == null ? 0 : poi.getLinkList(templateCode).size();	// Return the array of situated poiIds
		if (nbPois != 0) {
			Cell first = poi.getLinkList(templateCode).get(0);			// Return the link for first situated poiId
			if (first != null) {
				String firstId = first.getId(); 
				if (nbPois > 1) {
					for (int i=1; i<poi.getLinkList(templateCode).size(); i++) {
						// Starts at 1 because the first id is already in place, so the extra ids
						// are numbered id1, id2 and so on.
						firstId += "&id"+i+"="+poi.getLinkList(templateCode).get(i).getId();
					}
				}
				// add dummy param to ensure unique url
				result = new RouteAttribute(this, IFOI_URL+firstId+"&"+"TS"+"="+System.currentTimeMillis(), poi.getLinkList(templateCode).getAttribute());	
			}
		}
		
		return result;
	}
	
	/**
	 * Returns null when no PushedIFois is stored in the PortalConfig under PushKeys.PUSHED_IFOIS;
	 * otherwise the map of its ids.
	 */
	protected Map getPushedIFoiIds(Parameters p) {
		Map result = null;
		PushedIFois pushed = (PushedIFois) ((PortalConfig)p.findByType(PortalConfig.class)).get(PushKeys.PUSHED_IFOIS);
		if (pushed != null) {
			result = pushed.getIds();
		}
		return result;
	}
	
	/**
	 * Writes the doctype, the meta tags and the css files of a page head, left open.
	 */
	protected void appendHead(StringBuffer html, AssetResolver resolver, String[] css) {
		// The document language is fixed to French, and the head element is not closed here, so
		// the caller must close it after adding anything else to it.
		html.append("<!doctype html>\n<html lang=\"fr\">\n<head>\n<meta charset=\"UTF-8\">\n");
		html.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n");
		for (int i = 0; i < css.length; i++) {
			html.append("<link type=\"text/css\" href=\"").append(resolver.resolve(css[i], true)).append("\" rel=\"stylesheet\">\n");
		}
	}

	/**
	 * Writes one script tag per entry in the order given; browsers run such tags in document
	 * order, so dependencies must come first in the array.
	 */
	protected void appendScripts(StringBuffer html, AssetResolver resolver, String[] js) {
		for (int i = 0; i < js.length; i++) {
			html.append("<script type=\"text/javascript\" src=\"").append(resolver.resolve(js[i], true)).append("\"></script>\n");
		}
	}

	/**
	 * Writes the main menu: home, steps, map, infos and back, each with a link only when active.
	 */
	protected void appendMainMenu(StringBuffer html, String poiId, Parameters parameters) {
		// The items appear in this order on the page, each written through appendMenuItem from its
		// class hook, its active hook and its target URL.
		html.append("<nav class=\"main_menu  main_menu_4\">\n");
		appendMenuItem(html, getMenuHomeClassname(parameters), isMenuHomeActive(parameters), "javascript:jsGo.go('" + HOME_URL + "')");
		// When no steps page is configured, this URL points home but is never written because the
		// item is inactive.
		appendMenuItem(html, getMenuStepsClassname(poiId, parameters), isMenuStepsActive(poiId, parameters), getMenuStepsUrl(poiId, parameters));
		appendMenuItem(html, getMenuMapClassname(parameters), isMenuMapActive(parameters), "javascript:jsGo.go('" + MAP_URL + "')");
		appendMenuItem(html, getMenuInfosClassname(parameters), isMenuInfosActive(parameters), "javascript:jsGo.go('" + INFO_URL + "')");
		appendMenuItem(html, getMenuBackClassname(parameters), isMenuBackActive(parameters), "javascript:jsGo.go('" + BACK_URL + "')");
		html.append("<div class=\"clear\"></div>\n</nav>\n");
	}

	/**
	 * Writes the header slideshow (when there are slides) with its zoom link and pagination.
	 */
	protected void appendSlideshow(StringBuffer html, List slides, String pageId) {
		// The wrapper, zoom link and pagination are always written; only the swiper container
		// depends on there being slides.
		html.append("<div class=\"header_wrapper\">\n");
		if (slides != null && slides.size() > 0) {
			// The padding reserves the first slide's height as a percentage of its width, for
			// example 75% for a 4:3 slide.
			html.append("<div class=\"swiper-container\" style=\"padding-bottom: ").append(getSwiperContainerPaddingBottom(slides)).append("%;\">\n");
			html.append("<div class=\"swiper-wrapper\">\n");
			for (Iterator i = slides.iterator(); i.hasNext(); ) {
				SlideEntry slide = (SlideEntry) i.next();
				html.append("<div class=\"swiper-slide\">\n");
				// The legend block is written only for a non-empty legend, and its text is
				// inserted as given.
				if (slide.legend != null && slide.legend.length() != 0) {
					html.append("<div class=\"swiper-legende\">").append(slide.legend).append("</div>");
				}
				html.append("<img src=\"").append(slide.imageName).append("\">");
				html.append("</div>\n");
			}
			html.append("</div>\n</div>");
		}
		// pageId is placed inside single quotes in a script call, so it must contain no single
		// quote.
		html.append("<a class=\"swiper-loupe  display_none\" href=\"javascript:openDiaporamaFullscreen('").append(pageId).append("');\">\n</a>\n");
		html.append("<div class=\"swiper-pagination  display_none\">\n<div class=\"clear\"></div>\n</div>\n");
		html.append("</div>\n");
	}

	/**
	 * An inactive item is still written as an anchor with its class but has no href, so it shows
	 * without linking anywhere.
	 */
	private void appendMenuItem(StringBuffer html, String className, boolean active, String url) {
		html.append("<a class=\"").append(className).append("\"");
		if (active) {
			html.append(" href=\"").append(url).append("\"");
		}
		html.append(">\n</a>\n");
	}

	/**
	 * The three functions forward to a mapManager object, which must be defined in the page before
	 * they are called.
	 */
	protected String getMapButtonsJs() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("function camOut_carteRecentrer() { mapManager.refocus(); }");
		buffer.append("function camOut_carteZoomMoins() { mapManager.zoomOut(); }");
		buffer.append("function camOut_carteZoomPlus() { mapManager.zoomIn(); }");
		return buffer.toString();
	}
	
	/**
	 * The first matching template wins and unlisted templates give -1. TEMPLATE_POI_ID (30) gives
	 * 3 and the jigsaw template (321) gives 14. The difference game, the AR templates, audio,
	 * video, parameters and welcome codes all give -1.
	 */
	protected int getThumbnailImageFragId(int template) {
		int thumbnailId = -1;
		if (template == TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_ID) thumbnailId = TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_THUMBNAIL_ID;
		else if (template == TEMPLATE_VIRTUALVISIT_ID) thumbnailId = TEMPLATE_VIRTUALVISIT_THUMBNAIL_ID;
		else if (template == TEMPLATE_POI_FRIEZE_ID) thumbnailId = TEMPLATE_POI_FRIEZE_THUMBNAIL_ID;
		else if (template == TEMPLATE_POI_ID) thumbnailId = TEMPLATE_POI_THUMBNAIL_ID;
		else if (template == TEMPLATE_DESTINATION_ID) thumbnailId = TEMPLATE_DESTINATION_THUMBNAIL_ID;
		else if (template == TEMPLATE_END_OF_ROUTE_POI_ID) thumbnailId = TEMPLATE_END_OF_ROUTE_POI_THUMBNAIL_ID;
		else if (template == TEMPLATE_NAVIGATION_POI_ID) thumbnailId = TEMPLATE_NAVIGATION_POI_THUMBNAIL_ID;
		else if (template == TEMPLATE_INFOS_POI_ID) thumbnailId = TEMPLATE_INFOS_POI_THUMBNAIL_ID;
		else if (template == TEMPLATE_LIST_ID) thumbnailId = TEMPLATE_LIST_THUMBNAIL_ID;
		else if (template == TEMPLATE_QUIZ_3CHOICE_ID) thumbnailId = TEMPLATE_QUIZ_3CHOICE_THUMBNAIL_ID;
		else if (template == TEMPLATE_POI_ROUTE_ID) thumbnailId = TEMPLATE_POI_ROUTE_THUMBNAIL_ID;
		else if (template == TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_ID) thumbnailId = TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_THUMBNAIL_ID;
		else if (template == TEMPLATE_12JIGSAW_GAME_ID) thumbnailId = TEMPLATE_12JIGSAW_GAME_THUMBNAIL_ID;
		else if (template == TEMPLATE_5ORDERING_GAME_ID) thumbnailId = TEMPLATE_5ORDERING_GAME_THUMBNAIL_ID;
		else if (template == TEMPLATE_3DRAGDROP_GAME_ID) thumbnailId = TEMPLATE_3DRAGDROP_GAME_THUMBNAIL_ID;
		else if (template == TEMPLATE_BTA_ID) thumbnailId = TEMPLATE_BTA_THUMBNAIL_FRAG_ID;
		return thumbnailId;
	}
	
	/**
	 * The difference game counts as a game here but has no thumbnail id in
	 * getThumbnailImageFragId, while the route and frieze templates count as games and have one.
	 */
	protected boolean isGameTemplate(int template) {
		return (template == TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_ID)
				|| (template == TEMPLATE_QUIZ_3CHOICE_ID)
				|| (template == TEMPLATE_POI_ROUTE_ID)
				|| (template == TEMPLATE_12JIGSAW_GAME_ID)
				|| (template == TEMPLATE_5ORDERING_GAME_ID)
				|| (template == TEMPLATE_3DRAGDROP_GAME_ID)
				|| (template == TEMPLATE_POI_FRIEZE_ID)
				|| (template == TEMPLATE_DIFFERENCE_GAME_ID)
				|| (template == TEMPLATE_BTA_ID);
	}
	
	/**
	 * True for the same templates for which getThumbnailImageFragId returns something other than
	 * -1, so a change to one list must be made in the other as well.
	 */
	protected boolean hasThumbnailImageInTemplate(int template) {
		return (template == TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_ID)
				|| (template == TEMPLATE_VIRTUALVISIT_ID)
				|| (template == TEMPLATE_POI_FRIEZE_ID)
				|| (template == TEMPLATE_POI_ID)
				|| (template == TEMPLATE_DESTINATION_ID)
				|| (template == TEMPLATE_END_OF_ROUTE_POI_ID)
				|| (template == TEMPLATE_NAVIGATION_POI_ID)
				|| (template == TEMPLATE_INFOS_POI_ID)
				|| (template == TEMPLATE_LIST_ID)
				|| (template == TEMPLATE_QUIZ_3CHOICE_ID)
				|| (template == TEMPLATE_POI_ROUTE_ID)
				|| (template == TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_ID)
				|| (template == TEMPLATE_12JIGSAW_GAME_ID)
				|| (template == TEMPLATE_5ORDERING_GAME_ID)
				|| (template == TEMPLATE_3DRAGDROP_GAME_ID)
				|| (template == TEMPLATE_BTA_ID);
	}
}
