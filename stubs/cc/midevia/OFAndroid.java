// Stand-in for the openFrameworks Android engine's static bridge (native code, not available here).
// The native engine is not run: orientation requests are kept, and no native menu exists.
package cc.midevia;

public class OFAndroid {

	static int screenOrientation = -1;

	public static void setScreenOrientation(int orientation) {
		screenOrientation = orientation;
	}

	/**
	 * The native engine has no menu here, so no item is ever handled.
	 */
	public static boolean menuItemSelected(int itemId) {
		return false;
	}
}
