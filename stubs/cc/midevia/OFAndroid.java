// Stand-in for the openFrameworks Android engine's static bridge (native code, not available here).
// There is no native engine: orientation requests go nowhere, and there is no native menu.
package cc.midevia;

public class OFAndroid {

	public static void setScreenOrientation(int orientation) {
	}

	/**
	 * The native engine has no menu here, so no item is ever handled.
	 */
	public static boolean menuItemSelected(int itemId) {
		return false;
	}
}
