// Stand-in for the Facebook Android SDK 3.x app-events logger: the SDK reports app starts and stops
// to Facebook; nothing is reported here.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {

	public static void activateApp(Context context) {
	}

	public static void deactivateApp(Context context) {
	}
}
