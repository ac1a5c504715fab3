// Stand-in for the Facebook Android SDK 3.x FacebookDialog: the share dialog of the native Facebook
// app. There is no native Facebook app here, so it can never be presented; a dialog presented
// anyway records its post (see com.facebook.Request) as the native app would publish it.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.Request;

public class FacebookDialog {

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public interface Callback {
		void onComplete(PendingCall pendingCall, Bundle data);

		void onError(PendingCall pendingCall, Exception error, Bundle data);
	}

	/** A dialog call waiting for its result. */
	public static class PendingCall {
	}

	public static class ShareDialogBuilder {
		private final Activity activity;
		private final Bundle parameters = new Bundle();

		public ShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		public ShareDialogBuilder setName(String name) {
			parameters.putString("name", name);
			return this;
		}

		public ShareDialogBuilder setCaption(String caption) {
			parameters.putString("caption", caption);
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			parameters.putString("description", description);
			return this;
		}

		public ShareDialogBuilder setLink(String link) {
			parameters.putString("link", link);
			return this;
		}

		public ShareDialogBuilder setPicture(String picture) {
			parameters.putString("picture", picture);
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(parameters);
		}
	}

	private final Bundle parameters;

	FacebookDialog(Bundle parameters) {
		this.parameters = parameters;
	}

	/** False: no native Facebook app is installed to present the share dialog. */
	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		return false;
	}

	public PendingCall present() {
		Request.recordPost("me/feed", parameters);
		return new PendingCall();
	}
}
