// Stand-in for the Android support library's FragmentActivity (android.support.v4, published only
// as an AAR): the Facebook screen uses it as a plain Activity, so it adds nothing to Activity.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
