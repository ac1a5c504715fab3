package com.briravio.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.briravio.application.creusotMontceauDLFR.share.email.ShareCoreImpl;
import com.briravio.application.creusotMontceauDLFR.share.facebook.FacebookActivity;
import com.briravio.application.creusotMontceauDLFR.share.facebook.FacebookShareImpl;
import com.briravio.application.creusotMontceauDLFR.share.twitter.ShareExtrasImpl;
import com.briravio.creusotMontceauDLFR.R;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;
import com.briravio.share.email.EmailShareHandler;
import com.briravio.share.email.EmailShareTarget;
import com.briravio.share.facebook.FacebookShareHandler;
import com.briravio.share.facebook.FacebookShareTarget;
import com.briravio.share.sharedialog.ShareDialog;
import com.briravio.share.twitter.TwitterShareHandler;
import com.briravio.share.twitter.TwitterShareMarker;
import com.facebook.Request;
import com.facebook.Session;

import java.util.HashMap;
import java.util.Map;

import javax.a.c;
import javax.a.d;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Before
	public void noSession() {
		Session.setActiveSession(null);
	}

	/** The web app's context with the three share handlers of Player started and configured. */
	private static ShareDialog startShareDialog(Activity activity) {
		final Map<String, Object> values = new HashMap<String, Object>();
		c context = new c() {
			public Object a(String name) {
				return values.get(name);
			}

			public void a(String name, Object value) {
				values.put(name, value);
			}
		};
		PortalConfig config = new PortalConfig();
		config.put(ShareKeys.SESSION, context);
		context.a(ShareKeys.PORTAL_CONFIG, config);
		ShareDialog dialog = new ShareDialog(activity);
		dialog.a(new d(context));
		new TwitterShareHandler() {
			protected TwitterShareMarker createShareItem(c list, PortalConfig conf) {
				return new ShareExtrasImpl();
			}
		}.a(new d(context));
		new FacebookShareHandler() {
			protected FacebookShareTarget createShareItem(c list, PortalConfig conf) {
				return new FacebookShareImpl();
			}
		}.a(new d(context));
		new EmailShareHandler() {
			protected EmailShareTarget createShareItem(c list, PortalConfig conf) {
				return new ShareCoreImpl();
			}
		}.a(new d(context));
		config.configure();
		return dialog;
	}

	private static Intent choose(Activity activity, ShareDialog dialog, int item) {
		dialog.showAlertDialog("Musée de l'Homme");
		ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(3, shown.getItems().length);
		shown.clickOnItem(item);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void dialogListsTheTargetsAndEachSharesThePoi() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShareDialog dialog = startShareDialog(activity);

		dialog.showAlertDialog("Musée de l'Homme");
		CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		assertEquals("Twitter", items[0]);
		assertEquals("Facebook", items[1]);
		assertEquals("E-mail", items[2]);

		Intent tweet = choose(activity, dialog, 0);
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		assertTrue(tweet.getData().toString(), tweet.getData().toString()
				.startsWith("https://twitter.com/intent/tweet?text=Mus%C3%A9e%20de%20l'Homme"));

		Intent facebook = choose(activity, dialog, 1);
		assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
		assertEquals("Musée de l'Homme", facebook.getStringExtra("name"));
		assertEquals(activity.getString(R.string.app_name), facebook.getStringExtra("caption"));

		Intent mail = choose(activity, dialog, 2);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getData().toString());
		assertEquals("Musée de l'Homme", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	/** Logs in as the user, then asks to publish: the stand-in asks for the publish permission. */
	private static FacebookActivity loginAndPublish() {
		FacebookActivity activity = Robolectric.buildActivity(FacebookActivity.class, new Intent()
				.putExtra("name", "Musée")).setup().get();
		activity.findViewById(R.id.login_button).performClick();
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) login.findViewById(android.R.id.edit)).setText("Marie Curie");
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Bonjour Marie !",
				((TextView) activity.findViewById(R.id.greeting)).getText().toString());
		activity.findViewById(R.id.publishButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void statusIsPostedThroughTheStandInAndSuccessShown() {
		int before = Request.getRecordedPosts().size();
		FacebookActivity activity = loginAndPublish();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(before + 1, Request.getRecordedPosts().size());
		String message = Request.getRecordedPosts().get(before).getString("message");
		assertTrue(message, message.startsWith("Mise à jour du statut de Marie le "));
		ShadowAlertDialog result = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.success), result.getTitle().toString());
		assertEquals(activity.getString(R.string.successfully_posted_post, message, String.valueOf(before + 1)),
				result.getMessage().toString());
	}

	@Test
	public void cancelledLoginShowsTheCancelledMessage() {
		int before = Request.getRecordedPosts().size();
		FacebookActivity activity = loginAndPublish();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ShadowAlertDialog result = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.cancelled), result.getTitle().toString());
		assertEquals(activity.getString(R.string.permission_not_granted), result.getMessage().toString());
		assertEquals(before, Request.getRecordedPosts().size());
	}
}
