// Stand-in for the Facebook Android SDK 3.x WebDialog: the feed dialog, which the SDK shows as a
// Facebook web page. Here it is a local dialog showing the story; sharing records the post (see
// com.facebook.Request) and answers its id as "post_id", cancelling reports a
// FacebookOperationCanceledException.
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Session;

public class WebDialog extends AlertDialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class FeedDialogBuilder {
		private final Context context;
		private final Bundle parameters;
		private OnCompleteListener listener;

		/**
		 * The session is ignored here; the SDK's builder uses its access token to post.
		 */
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			this.context = context;
			this.parameters = parameters;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, parameters, listener);
		}
	}

	private boolean completed;

	WebDialog(Context context, final Bundle parameters, final OnCompleteListener listener) {
		super(context);
		setTitle("Facebook");
		StringBuilder story = new StringBuilder();
		// Only these four parameters show, as text lines in this order with empty ones left out;
		// others, such as picture, are not shown.
		for (String key : new String[] { "name", "caption", "description", "link" }) {
			String value = parameters.getString(key);
			if (value != null && value.length() > 0) {
				story.append(story.length() == 0 ? "" : "\n").append(value);
			}
		}
		setMessage(story);
		setButton(BUTTON_POSITIVE, "Share", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle values = new Bundle();
				values.putString("post_id", Request.recordPost("me/feed", parameters));
				complete(listener, values, null);
			}
		});
		setButton(BUTTON_NEGATIVE, "Cancel", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				cancel();
			}
		});
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				complete(listener, new Bundle(), new FacebookOperationCanceledException("Feed dialog cancelled"));
			}
		});
	}

	private void complete(OnCompleteListener listener, Bundle values, FacebookException error) {
		if (!completed && listener != null) {
			completed = true;
			listener.onComplete(values, error);
		}
	}
}
