// Stand-in for pub.devrel:easypermissions (its AAR needs the androidx appcompat/fragment/core AARs,
// which the build cannot put on its class path). Only the one call the app makes: it shows the
// rationale first when Android says so, then asks for the permissions.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class EasyPermissions {

	public static void requestPermissions(final Activity host, String rationale,
			final int requestCode, final String... perms) {
		// Permissions already granted are asked for again; the library instead reports them
		// granted without asking.
		boolean showRationale = false;
		for (String perm : perms) {
			showRationale |= host.shouldShowRequestPermissionRationale(perm);
		}
		if (!showRationale) {
			host.requestPermissions(perms, requestCode);
			return;
		}
		new AlertDialog.Builder(host)
				.setMessage(rationale)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						host.requestPermissions(perms, requestCode);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
