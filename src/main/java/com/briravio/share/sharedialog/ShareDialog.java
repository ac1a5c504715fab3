/*
 * Lets the page's script open a share chooser for a POI. As a context listener it captures the web
 * app's context, and it reads the registered share items from that context each time the dialog
 * opens. It lists only the keys that hold an item. The chosen item's type then picks the intent: a
 * tweet link, the app's Facebook activity, or a mail.
 */
package com.briravio.share.sharedialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.briravio.share.email.EmailShareConstants;
import com.briravio.share.facebook.AFacebookActivity;
import com.briravio.share.facebook.FacebookShareHandler;
import com.briravio.share.facebook.FacebookShareTarget;
import com.briravio.share.twitter.TwitterShareConstants;
import com.briravio.share.twitter.TwitterShareMarker;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * The share dialog of the end-of-POI page (the JS object shareDialog). It lists the share targets
 * that the share handlers registered in the web app's context, Twitter, Facebook and email in that
 * order, and shares the POI with the one chosen. It is one of the web app's listeners so that it
 * knows that context.
 */
public class ShareDialog implements ServletContextListener {

	/**
	 * KEYS and LABELS are parallel: the label at index i names the target stored under KEYS[i],
	 * and their order is the order of the list.
	 */
	private static final String[] KEYS = { TwitterShareConstants.shareKey,
			FacebookShareHandler.shareKey, EmailShareConstants.shareKey };
	private static final String[] LABELS = { "Twitter", "Facebook", "E-mail" };

	final Activity owner;
	/**
	 * Written in contextInitialized by whichever thread builds the request handler and read in
	 * show on the UI thread; volatile makes the write visible there.
	 */
	private volatile ServletContext session;

	public ShareDialog(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void contextInitialized(ServletContextEvent event) {
		session = event.getServletContext();
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}

	/** Called from the page with the POI's title; the dialog is shown on the UI thread. */
	@JavascriptInterface
	public void showAlertDialog(final String poi) {
		// WebView calls JavascriptInterface methods off the UI thread, and a dialog must be built
		// on it.
		owner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				show(poi);
			}
		});
	}

	void show(final String poi) {
		final List<Object> targets = new ArrayList<Object>();
		List<String> labels = new ArrayList<String>();
		// A context that has not been received yet skips the loop, so the dialog opens with no
		// items. targets and labels grow together, so the clicked index picks the matching item.
		for (int i = 0; session != null && i < KEYS.length; i++) {
			Object target = session.getAttribute(KEYS[i]);
			if (target != null) {
				targets.add(target);
				labels.add(LABELS[i]);
			}
		}
		new AlertDialog.Builder(owner)
			.setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					share(targets.get(which), poi);
				}
			})
			.show();
	}

	/**
	 * Twitter opens a tweet of the text, email a new mail with the POI as subject, Facebook the
	 * app's Facebook screen with the POI as the story's name.
	 */
	void share(Object target, String poi) {
		String app = owner.getApplicationInfo().loadLabel(owner.getPackageManager()).toString();
		// With title "Old Mill" and app label "Guide" the text is "Old Mill - Guide"; an empty or
		// null title gives just "Guide".
		String text = poi == null || poi.length() == 0 ? app : poi + " - " + app;
		Intent intent;
		if (target instanceof TwitterShareMarker) {
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text)));
		} else if (target instanceof FacebookShareTarget) {
			// Opens the app's own activity found in its manifest and passes the title, app label
			// and text as extras.
			intent = new Intent().setClassName(owner, facebookActivity());
			intent.putExtra("name", poi);
			intent.putExtra("caption", app);
			intent.putExtra("description", text);
		} else {
			// Any item that is neither a Twitter marker nor a Facebook target is shared by mail;
			// ACTION_SENDTO with a bare mailto: offers mail apps only.
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			intent.putExtra(Intent.EXTRA_SUBJECT, poi);
			intent.putExtra(Intent.EXTRA_TEXT, text);
		}
		owner.startActivity(intent);
	}

	/** The app's activity that extends AFacebookActivity, as its manifest declares it, or null. */
	private String facebookActivity() {
		ActivityInfo[] activities;
		try {
			activities = owner.getPackageManager().getPackageInfo(owner.getPackageName(),
					PackageManager.GET_ACTIVITIES).activities;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		for (ActivityInfo activity : activities) {
			try {
				// Loads each class without initializing it, so no static code of the activities
				// runs while searching.
				if (AFacebookActivity.class.isAssignableFrom(
						Class.forName(activity.name, false, getClass().getClassLoader()))) {
					return activity.name;
				}
			} catch (ClassNotFoundException e) {
				// an activity the manifest names but the build leaves out
			}
		}
		return null;
	}
}
