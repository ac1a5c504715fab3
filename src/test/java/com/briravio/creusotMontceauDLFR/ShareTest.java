package com.briravio.creusotMontceauDLFR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.briravio.application.creusotMontceauDLFR.share.facebook.FacebookActivity;
import com.facebook.Request;
import com.facebook.Session;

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
