package com.briravio.creusotMontceauDLFR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.briravio.android.APlayer;
import com.briravio.application.creusotMontceauDLFR.share.facebook.FacebookActivity;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.share.sharedialog.ShareDialog;
import com.facebook.Request;
import com.facebook.Session;

import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

	/** Shows the share dialog as the page's link does and picks the item: the intent started. */
	private static Intent choose(Player player, ShareDialog dialog, String poi, int item) {
		dialog.showAlertDialog(poi);
		ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(3, shown.getItems().length);
		shown.clickOnItem(item);
		return shadowOf(player).getNextStartedActivity();
	}

	@Test
	public void endOfPoiPageSharesThePoiOnTwitterFacebookAndEmail() throws Exception {
		PlayerAppTest.installSampleContent();
		Player player = Robolectric.buildActivity(Player.class).setup().get();
		String page;
		try (InputStream in = new URL("http://127.0.0.1:" + player.getServerConfig().getPort()
				+ "/getInfoFoi?id=40-ecluse").openStream()) {
			page = new String(in.readAllBytes(), "UTF-8");
		}
		Matcher link = Pattern.compile("javascript:shareDialog\\.showAlertDialog\\('((?:[^'\\\\]|\\\\.)*)'\\)").matcher(page);
		assertTrue(page, link.find());
		// the pages' texts come from the French bundle shipped in the app's assets
		PortalConfig config = (PortalConfig) APlayer.requestHandler.getContext().a(ShareKeys.PORTAL_CONFIG);
		assertEquals("Partager", ((PortalResources) config.get(ShareKeys.RESOURCES)).localize("end_poi.share", Locale.FRENCH));
		String poi = link.group(1).replace("\\'", "'");
		assertEquals("La maison de l'écluse", poi);
		ShareDialog dialog = (ShareDialog) shadowOf(player.webView).getJavascriptInterface("shareDialog");

		dialog.showAlertDialog(poi);
		CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		assertEquals("Twitter", items[0]);
		assertEquals("Facebook", items[1]);
		assertEquals("E-mail", items[2]);

		Intent tweet = choose(player, dialog, poi, 0);
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		assertTrue(tweet.getData().toString(), tweet.getData().toString()
				.startsWith("https://twitter.com/intent/tweet?text=La%20maison%20de%20l'%C3%A9cluse%20-%20"));

		Intent facebook = choose(player, dialog, poi, 1);
		assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
		assertEquals(poi, facebook.getStringExtra("name"));
		assertEquals(player.getString(R.string.app_name), facebook.getStringExtra("caption"));

		Intent mail = choose(player, dialog, poi, 2);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getData().toString());
		assertEquals(poi, mail.getStringExtra(Intent.EXTRA_SUBJECT));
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
