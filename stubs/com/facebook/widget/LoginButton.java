// Stand-in for the Facebook Android SDK 3.x LoginButton (a sign-in service that cannot run here):
// a local login. A click asks for a user name in a local prompt, opens the active Session with the
// read permissions and reports the local user; a click while logged in logs out. Cancelling the
// prompt fails the login with a FacebookOperationCanceledException.
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginButton extends Button {

	public interface UserInfoChangedCallback {
		void onUserInfoFetched(GraphUser user);
	}

	private UserInfoChangedCallback userInfoChangedCallback;
	private List<String> readPermissions;

	public LoginButton(Context context) {
		this(context, null);
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Log in");
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Session session = Session.getActiveSession();
				if (session != null && session.isOpened()) {
					// Logs out at once, where the SDK's button by default first asks in a dialog
					// to confirm.
					session.closeAndClearTokenInformation();
					setText("Log in");
					userInfoFetched(null);
				} else {
					askLogin();
				}
			}
		});
	}

	public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
		userInfoChangedCallback = callback;
	}

	public void setReadPermissions(List<String> permissions) {
		readPermissions = permissions;
	}

	private void askLogin() {
		final EditText name = new EditText(getContext());
		name.setId(android.R.id.edit);
		name.setHint("Name");
		new AlertDialog.Builder(getContext())
			.setTitle("Facebook")
			.setView(name)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					login(name.getText().toString().trim());
				}
			})
			.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					session().failLogin(new FacebookOperationCanceledException("Log in cancelled"));
				}
			})
			.show();
	}

	/** The active session, a new one if there is none or it is closed. */
	private Session session() {
		return Session.activeOrNew(getContext());
	}

	private void login(String userName) {
		session().openForRead(readPermissions);
		setText("Log out");
		Map<String, Object> user = new HashMap<String, Object>();
		// The id is the typed name, not a Facebook user id fetched from the Graph API; first_name
		// is the text before the first space, so "Ann Lee" gives "Ann".
		user.put("id", userName);
		user.put("name", userName);
		int space = userName.indexOf(' ');
		user.put("first_name", space > 0 ? userName.substring(0, space) : userName);
		userInfoFetched(GraphObject.Factory.create(user, GraphUser.class));
	}

	private void userInfoFetched(GraphUser user) {
		if (userInfoChangedCallback != null) {
			userInfoChangedCallback.onUserInfoFetched(user);
		}
	}
}
