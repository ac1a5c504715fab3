/*
 * Abstract activity that hosts a virtual visit on top of cc.midevia.OFActivity. onCreate copies
 * the intent extras written by VirtualVisitCubeStyler into public fields and only then runs the
 * superclass onCreate, so every field is already set when it starts. Subclasses supply the
 * component id. The visit ends through back, which returns a custom result code, or through
 * targetIFOIClicked, which returns RESULT_OK with a target description; both finish the activity
 * and then call OFAndroidLifeCycleHelper.exit.
 */
package cc.midevia.virtualVisitCube;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import cc.midevia.OFAndroid;
import cc.midevia.OFAndroidLifeCycleHelper;

import com.briravio.logging.debug.DebugLog;
import com.briravio.core.debug.SdkSettings;

import java.util.HashMap;
import java.util.Locale;

public abstract class OFActivity extends cc.midevia.OFActivity {
	public String _id;
	public String _ncDir;
	public String _lfDir;
	public String _title;
	public String _entryPoint;
	public float _entranceAzimuth = 0.0f;
	public String _callingPoIId;	
	public String _jsonParams;
	/**
	 * Stays -1 until onCreate replaces it with the value from getOFXCPPComponentId().
	 */
	public int _componentId = -1;
	/**
	 * Parallel arrays built in onCreate: _roomsJSONs[i] holds the JSON of room _roomsIds[i]. Both
	 * stay null when no rooms extra is present.
	 */
	public String[] _roomsIds = null;
	public String[] _roomsJSONs = null;
	public String _language;
	public String _fontSize;
	public boolean _lowPerformance = false;
	public boolean _cardboardEnabled = false;
	public boolean _cardboardDefaultMode = false;
	
	public String _keys;
	
	protected abstract int getOFXCPPComponentId();

	/**
	 * Custom result code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can
	 * tell a back exit from a target selection.
	 */
	private static final int RESULT_BACK = 2005;

	public void back(String locator) {
		setResult(RESULT_BACK);
		finish();
		OFAndroidLifeCycleHelper.exit();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		if (DebugLog.getSettings() == null)
			DebugLog.setSettings(new SdkSettings(false));
		
		_componentId = getOFXCPPComponentId();
		
		_id = getExtra(VirtualVisitCubeStyler.ID);
		_callingPoIId = getExtra(VirtualVisitCubeStyler.INITIAL_CALLING_POI_ID);
		
		_jsonParams = getExtra(VirtualVisitCubeStyler.VIRTUAL_VISIT_CARDBOARD_PARAMETERS_JSON);
		
		// rooms json parsing
		HashMap<String,String> roomsJSONs = (HashMap<String,String>)getExtraSerializable(VirtualVisitCubeStyler.ROOMS);
		if (roomsJSONs != null)	{
			// Key order comes from HashMap iteration, not from the order of the styler's room
			// list, so index 0 is not necessarily the entrance room.
			_roomsIds = roomsJSONs.keySet().toArray(new String[roomsJSONs.size()]);
			_roomsJSONs = new String[_roomsIds.length];
			
			int iii = 0;
			for (String id : _roomsIds) {
				_roomsJSONs[iii++] = roomsJSONs.get(id);
			}
		}
		
		_keys = getExtra(VirtualVisitCubeStyler.KEYS);
	
		_lfDir = fixPath(getExtra(VirtualVisitCubeStyler.LF_DIR));
		_ncDir = fixPath(getExtra(VirtualVisitCubeStyler.NC_DIR));
		_title = fixPath(getExtra(VirtualVisitCubeStyler.TITLE));
		_entryPoint = getExtra(VirtualVisitCubeStyler.ENTRY_POINT);
		_entranceAzimuth = getExtraFloat(VirtualVisitCubeStyler.ENTRANCE_AZIMUTH);
		_lowPerformance = getExtraBoolean(VirtualVisitCubeStyler.LOW_PERFORMANCE);
		_cardboardEnabled = getExtraBoolean(VirtualVisitCubeStyler.CARDBOARD_ENABLED);
		_language = getExtra(VirtualVisitCubeStyler.LANGUAGE).toUpperCase();
		_fontSize = getExtra(VirtualVisitCubeStyler.FONT_SIZE);
		_cardboardDefaultMode = getExtraBoolean(VirtualVisitCubeStyler.CARDBOARD_DEFAULT_MODE);
		// Runs after all fields above are assigned, so code reached from the superclass onCreate
		// can already read them.
		super.onCreate(savedInstanceState);
		OFAndroid.setScreenOrientation(90);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	 public void onDetachedFromWindow() {
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// OFAndroid gets the first chance at the item, and only an item it does not consume falls
		// through to the default handling.
		if (OFAndroid.menuItemSelected(item.getItemId())) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void targetIFOIClicked(String id, String roomId, float azimuth, String assetId) {
		Intent returnIntent = new Intent();
		// The result is one string shaped like query parameters, using the same keys the styler
		// reads from its parameter map. For example, id "p7", room "r2" and azimuth 90.5f give
		// "p7&roomId=r2&azimuth=90.50"; Locale.US keeps the decimal separator a dot. The callingId
		// part, which carries assetId, is appended only when this visit was opened with a
		// non-empty calling id.
		returnIntent.putExtra(
				"targetIFOI",
				id
						+ "&roomId="+roomId+"&azimuth="+String.format(Locale.US, "%.2f", azimuth)
						+ ((_callingPoIId != null && _callingPoIId.length()>0) ? "&callingId="+assetId : "")
				);
		setResult(Activity.RESULT_OK,returnIntent);
		finish();
		OFAndroidLifeCycleHelper.exit();
	}
}
