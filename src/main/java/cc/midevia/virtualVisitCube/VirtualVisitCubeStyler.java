/*
 * Turns a virtual-visit Document into a launch of the activity class supplied by the provider and
 * returns a TextStyle for the same node. style gathers the portal config, resources, font settings
 * and a parameter map from the Marker, then fills an Intent with storage paths, localized strings,
 * flags, the rooms' JSON and an entry point. The package-private key constants are the same names
 * OFActivity reads, so both sides must change together. The entry point is chosen in three layers:
 * the first linked room, then the first linked entrance, then any room id passed in the
 * parameters.
 */
package cc.midevia.virtualVisitCube;

import android.content.Intent;

import com.briravio.android.APlayerSDK26;
import com.briravio.android.SdkProvider;
import com.briravio.application.creusotmontceau.pages.PageTemplate;
import com.briravio.core.LocalizedStrings;
import com.briravio.common.data.query.ListQuery;
import com.briravio.font.FontSettings;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.info.AppInfo;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.model.PoiAttribute;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.StyleFactory;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VirtualVisitCubeStyler extends PageTemplate implements StyleFactory {
	/**
	 * Interface for a VirtualVisitCubeClassProvider
	 */
	public interface IVirtualVisitCubeClassProvider extends SdkProvider {
		/**
		 * Returns the class representing VirtualVisitCube, built on top of MideVia
		 */
		Class getVirtualVisitCubeClass();
	}

	private APlayerSDK26 _app = null;
	private IVirtualVisitCubeClassProvider _vvcClassProvider = null;
	/**
	 * Document attribute ids read for the two cardboard flags. The one-argument constructor passes
	 * -1 for both.
	 */
	private int _TEMPLATE_VIRTUALVISIT_CARDBOARD_ENABLED_PROP_ID;
	private int _TEMPLATE_VIRTUALVISIT_CARDBOARD_DEFAULT_MODE_PROP_ID;
	
	public VirtualVisitCubeStyler(IVirtualVisitCubeClassProvider vvcClassProvider) {
		this(vvcClassProvider, -1, -1);
	}
	
	public VirtualVisitCubeStyler(IVirtualVisitCubeClassProvider vvcClassProvider, int TEMPLATE_VIRTUALVISIT_CARDBOARD_ENABLED_ID, int TEMPLATE_VIRTUALVISIT_CARDBOARD_DEFAULT_MODE_ID) {
		super();
		_app = vvcClassProvider.getSdk();
		_vvcClassProvider = vvcClassProvider;
		_TEMPLATE_VIRTUALVISIT_CARDBOARD_ENABLED_PROP_ID = TEMPLATE_VIRTUALVISIT_CARDBOARD_ENABLED_ID;
		_TEMPLATE_VIRTUALVISIT_CARDBOARD_DEFAULT_MODE_PROP_ID = TEMPLATE_VIRTUALVISIT_CARDBOARD_DEFAULT_MODE_ID;
	}

	/**
	 * Link-list ids on the visit document: list 1 holds the entrance, list 2 holds the rooms.
	 */
	private static final int TEMPLATE_VIRTUALVISIT_ENTRANCE_QL_ID = 1;
	private static final int TEMPLATE_VIRTUALVISIT_ROOMS_QL_ID = 2;

	/**
	 * Attribute ids on a room or entrance document: 1 holds the room JSON and 2 holds the entrance
	 * azimuth as text.
	 */
	private static final int TEMPLATE_VIRTUALROOM_JSON_TOPIC_ID = 1;
	private static final int TEMPLATE_VIRTUALROOM_ENTRANCE_AZIMUTH_PROP_ID = 2;

	static final String ID = "id";
	static final String NC_DIR = "ncDir";
	static final String LF_DIR = "lfDir";
	static final String TITLE = "title";
	static final String ENTRY_POINT = "entryPoint";
	static final String ENTRANCE_AZIMUTH = "entranceAzimuth";
	static final String INITIAL_CALLING_POI_ID = "initialCallingPoI";
	static final String LANGUAGE = "language"; 
	static final String FONT_SIZE = "fontSize";
	static final String ROOMS = "rooms";
	static final String LOW_PERFORMANCE= "low performance";
	static final String CARDBOARD_ENABLED= "cardboard enabled";
	static final String CARDBOARD_DEFAULT_MODE= "cardboard default mode";
	/**
	 * Taken once from AppInfo.nextRequestCode() when the class initializes, and reused for every
	 * launch so the result can be matched to this page.
	 */
	public static final int VIRTUALVISIT_CUBE_REQUEST_CODE = AppInfo.nextRequestCode();
	static final String KEYS = "keys";
	static final String VIRTUAL_VISIT_CARDBOARD_PARAMETERS_JSON	 = "VirtualVisitCardboardParameters.json"; 

	@Override
	public Styled style(Holder node, Marker styles) {
		Parameters marker = (Parameters) styles;
		PortalConfig conf = (PortalConfig) marker.findByType(PortalConfig.class);
		AppSettings appSettings = conf.getSettings();
		PortalResources portalResources = (PortalResources) conf.get(ShareKeys.RESOURCES);

		FontSettings fontSettings = (FontSettings) marker.findByType(FontSettings.class);
		Document d = (Document) node;

			 // get virtual visit info
			if (d != null) {
				// When node is null, no activity is started, but a TextStyle is still returned
				// below.
				Intent vVisitIntent = new Intent(_app,_vvcClassProvider.getVirtualVisitCubeClass());
	
				vVisitIntent.putExtra(NC_DIR, _app.getStorage().getRootPath() + "/NC");
				// For example, root path "/r" and base path "city" give "/r/lf/city/", with a
				// trailing slash, while the NC directory has none.
				vVisitIntent.putExtra(LF_DIR, _app.getStorage().getRootPath() + "/lf/" + portalResources.getBasePath()
						+ "/");
				vVisitIntent.putExtra(LANGUAGE, LocalizedStrings.getLanguage());
	
				// add json keys
				try {
					// The two localized labels travel as one JSON string under KEYS, which
					// OFActivity stores as _keys.
					JSONObject s = new JSONObject();
					s.put("virtualvisit.loading", LocalizedStrings.getString("virtualvisit.loading"));
					s.put("virtualvisit.back", LocalizedStrings.getString("virtualvisit.back"));
				    vVisitIntent.putExtra(KEYS, s.toString());
				} catch (JSONException e) {
				}
				
				// Falls back to "fontSize_M" when the Marker carries no FontSettings.
				vVisitIntent.putExtra(FONT_SIZE, (fontSettings!=null)?fontSettings.getBodyClass():"fontSize_M");
				vVisitIntent.putExtra(VIRTUAL_VISIT_CARDBOARD_PARAMETERS_JSON, portalResources.getProperty("VirtualVisitCardboardParameters.json"));
				vVisitIntent.putExtra(ID, d.getId());
				vVisitIntent.putExtra(TITLE, d.getTitle());
				vVisitIntent.putExtra(LOW_PERFORMANCE, _app.isLowPerformance());
				PoiAttribute cardboardEnabledProp = d.getAttribute(_TEMPLATE_VIRTUALVISIT_CARDBOARD_ENABLED_PROP_ID);
				// Boolean.parseBoolean yields true only for "true" in any letter case, so a
				// missing attribute or any other text disables cardboard.
				vVisitIntent.putExtra(CARDBOARD_ENABLED, (cardboardEnabledProp != null) ? Boolean.parseBoolean(cardboardEnabledProp.getValue()) : false);
				PoiAttribute cardboardDefaultModeProp = d.getAttribute(_TEMPLATE_VIRTUALVISIT_CARDBOARD_DEFAULT_MODE_PROP_ID);
				vVisitIntent.putExtra(CARDBOARD_DEFAULT_MODE, (cardboardDefaultModeProp != null) ? Boolean.parseBoolean(cardboardDefaultModeProp.getValue()) : false);

				// Rooms are keyed by document id. A room with null or empty JSON is left out, so
				// it gets no entry in OFActivity's arrays. HashMap is Serializable, which lets it
				// travel as a serializable extra.
				HashMap<String,String> roomsJSONs = new HashMap <String, String>();
				ListQuery qlRooms = new ListQuery(d.getId(), d.getLinkList(TEMPLATE_VIRTUALVISIT_ROOMS_QL_ID), appSettings);
				for (int i = 0; i < qlRooms.size(); i++) {
					Document child = qlRooms.get(i);
					String jsonString = child.getAttribute(TEMPLATE_VIRTUALROOM_JSON_TOPIC_ID).getValue();
					if (jsonString != null && jsonString.length() > 0) {
						roomsJSONs.put(child.getId(),jsonString);
					}
				}
				vVisitIntent.putExtra(ROOMS, roomsJSONs);
				
				Map<String, String> params = (Map<String, String>) marker.findByType(Map.class);
				String callingPoIId = params.get("callingId");
				String callingroomId = params.get("roomId");
				String azimuth = params.get("azimuth");
	
				// main entrance
				String entranceId = (qlRooms.size() > 0) ? qlRooms.get(0).getId() : null;
				float entranceAzimuth = 0.0f;
				
				String initialCallingPoI = params.get("from");
				
				ListQuery qlStairs = new ListQuery(d.getId(), d.getLinkList(TEMPLATE_VIRTUALVISIT_ENTRANCE_QL_ID), appSettings);
				// A linked entrance overrides that default and supplies its own azimuth.
				// Float.parseFloat throws NumberFormatException on text that is not a number.
				if (qlStairs.size() > 0) {
					// default values
					Document stairs = qlStairs.get(0);
					entranceId = stairs.getId();
					entranceAzimuth = Float.parseFloat(stairs.getAttribute(TEMPLATE_VIRTUALROOM_ENTRANCE_AZIMUTH_PROP_ID).getValue());
				}

				// callingData
				if (callingroomId == null || callingroomId.length() <=0) {
					callingroomId = entranceId;
				} else if (azimuth != null && azimuth.length() > 0){
					entranceAzimuth = Float.parseFloat(azimuth);
				}
				
				// put back calling IFOI data
				if (callingPoIId != null && callingPoIId.length()>0) {
					vVisitIntent.putExtra(INITIAL_CALLING_POI_ID, callingPoIId);
				} else {
					vVisitIntent.putExtra(INITIAL_CALLING_POI_ID, initialCallingPoI);
				}

				vVisitIntent.putExtra(ENTRY_POINT, callingroomId);
				vVisitIntent.putExtra(ENTRANCE_AZIMUTH, entranceAzimuth);

				_app.startForResult(vVisitIntent, VIRTUALVISIT_CUBE_REQUEST_CODE);
			}

		// Returned on every path, whether or not an activity was launched.
		TextStyle s = new TextStyle(_app.getUiContext(), node);
		return s;
	}

}
