// Stand-in for the openFrameworks Android life-cycle helper (native engine, not available here).
// There is no native app to stop, so exit does nothing.
package cc.midevia;

public class OFAndroidLifeCycleHelper {

	public static void exit() {
	}
}
