/*
 * Runs Player on the sample content under Robolectric. start() copies stubs/content into the app's
 * files directory, appends an access code to the settings, declares Bluetooth LE (without it the
 * player closes, as one test shows) and sets up Player. Tests drive it through its WebView's
 * JavaScript interfaces, its embedded HTTP server via TestWebApp.get with an expected status, its
 * menu items and dialogs. They also read the static APlayer state (settings, navigator,
 * pageHistory, jsPageChanger), and because that state and LocalizedStrings outlive one activity,
 * stop() resets the strings.
 */
package com.briravio.creusotMontceauDLFR;

import static com.briravio.server.TestWebApp.get;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.EditText;
import android.content.Intent;

import com.briravio.android.APlayer;
import com.briravio.TestFiles;
import com.briravio.android.JsSoundPlayerImpl;
import com.briravio.application.creusotMontceauDLFR.share.facebook.FacebookActivity;
import com.briravio.application.creusotmontceau.APlayerImpl;
import com.briravio.core.LocalizedStrings;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.share.sharedialog.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The app's player on the sample content. */
@RunWith(RobolectricTestRunner.class)
public class PlayerAppTest {

	private ActivityController<Player> controller;
	private Player player;

	/** Copies the sample content where the launcher would have downloaded it; returns that folder. */
	static Path installSampleContent() throws IOException {
		final Path from = Paths.get("stubs/content/creusotMontceauDLFR");
		final Path to = new File(RuntimeEnvironment.getApplication().getFilesDir(), "creusotMontceauDLFR").toPath();
		TestFiles.copy(from, to, name -> true);
		return to;
	}

	@Before
	public void start() throws IOException {
		final Path to = installSampleContent();
		// Appends to the copied settings before setup so that Player reads the code;
		// accessCodeAcceptsTheConfiguredCodeOnly relies on this value.
		Files.write(to.resolve("conf/settings.properties"), "ac=4512\n".getBytes("UTF-8"),
				java.nio.file.StandardOpenOption.APPEND);
		// Has to be set before setup: with the feature off, Player finishes during setup.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		controller = Robolectric.buildActivity(Player.class).setup();
		player = controller.get();
	}

	@After
	public void stop() {
		controller.destroy();
		// The player's style resources hold the texts of the app; the other tests run without.
		LocalizedStrings.setResources(null);
		LocalizedStrings.setLocale(null);
	}

	private String lastUrl() {
		return shadowOf(player.webView).getLastLoadedUrl();
	}

	@Test
	public void startServesTheFirstPage() throws IOException {
		// The first page is index; with no font change the page class starts at fontSize_M.
		assertEquals(APlayer.settings.getRootUrl() + "index", lastUrl());
		assertTrue(get(lastUrl(), 200).contains("id=\"page_welcome\" class=\"fontSize_M "));
		// assertSame: the WebView must hold the very objects that Player exposes, not copies.
		assertSame(APlayer.jsPageChanger, shadowOf(player.webView).getJavascriptInterface("jsGo"));
		assertSame(player.fontManager, shadowOf(player.webView).getJavascriptInterface("fontManager"));
	}

	@Test
	public void jsGoLoadsThePageAndGoBackReturns() {
		// go() only queues the load on the main looper, so the URL changes after idleMainLooper;
		// goBack() returns to index the same way.
		APlayer.jsPageChanger.go("getInfoFoi?id=42");
		ShadowLooper.idleMainLooper();
		assertEquals(APlayer.settings.getRootUrl() + "getInfoFoi?id=42", lastUrl());
		APlayer.jsPageChanger.goBack();
		ShadowLooper.idleMainLooper();
		assertEquals(APlayer.settings.getRootUrl() + "index", lastUrl());
	}

	@Test
	public void backKeyReturnsToThePreviousPageAndLeavesFromTheFirst() {
		// navigator.go and onBackPressed act without idling: the first back returns to index, and
		// a back from the first page finishes the player.
		APlayer.navigator.go("getHomePage");
		player.onBackPressed();
		assertEquals(APlayer.settings.getRootUrl() + "index", lastUrl());
		assertTrue(!player.isFinishing());
		player.onBackPressed();
		assertTrue(player.isFinishing());
	}

	@Test
	public void withoutConnectionTheNoConnectionDialogShows() {
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the network gone, a second Player shows the localized no-connection dialog at
		// setup; its positive button only closes the dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		ActivityController<Player> offline = Robolectric.buildActivity(Player.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(LocalizedStrings.getString("NoConnexionDialog.message"), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(!dialog.isShowing());
		offline.destroy();
	}

	@Test
	public void landscapeModeTurnsThePlayer() {
		// Mode 0 asks for landscape; mode 1 returns to unspecified and is read back by getMode.
		player.getController().setMode(0);
		ShadowLooper.idleMainLooper();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
		player.getController().setMode(1);
		ShadowLooper.idleMainLooper();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, player.getRequestedOrientation());
		assertEquals(1, player.getController().getMode());
	}

	@Test
	public void withoutBluetoothLeThePlayerCloses() {
		assertTrue(!player.isFinishing());
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
		// A second Player built after the feature is removed finishes at setup and leaves a toast.
		ActivityController<Player> other = Robolectric.buildActivity(Player.class).setup();
		assertTrue(other.get().isFinishing());
		assertEquals("Pas de Bluetooth 4.0", ShadowToast.getTextOfLatestToast());
		other.destroy();
	}

	@Test
	public void theLockScreenIsOffWhileThePlayerLivesAndBackAfterIt() {
		ActivityController<Player> other = Robolectric.buildActivity(Player.class).setup();
		// The lock is off while a second Player lives and is enabled again once that player is
		// destroyed.
		ShadowKeyguardManager.ShadowKeyguardLock lock = org.robolectric.shadow.api.Shadow.extract(
				((KeyguardManager) player.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test"));
		assertTrue(!lock.isEnabled());
		other.pause().stop().destroy();
		assertTrue(lock.isEnabled());
	}

	@Test
	public void exitItemFinishesThePlayerOnceConfirmed() {
		shadowOf(player).clickMenuItem(R.id.item_exit);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button keeps the player open; only the positive one finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(!player.isFinishing());
		shadowOf(player).clickMenuItem(R.id.item_exit);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(player.isFinishing());
	}

	@Test
	public void aPlusRaisesTheFontSizeOfThePages() throws IOException {
		// A+ reloads index, and the page class moves from fontSize_M to fontSize_L.
		shadowOf(player).clickMenuItem(R.id.item_a_plus);
		assertEquals(APlayer.settings.getRootUrl() + "index", lastUrl());
		assertTrue(get(lastUrl(), 200).contains("id=\"page_welcome\" class=\"fontSize_L "));
	}

	@Test
	public void pagesOfTheSampleContentAreServed() throws Exception {
		// Requests go straight to the embedded server's port, outside the WebView.
		String root = "http://127.0.0.1:" + player.getServerConfig().getPort();
		String page = get(root + "/getInfoFoi?id=30-marche", 200);
		assertTrue(page, page.contains("La place du march"));
		assertTrue(get(root + "/getHomePage", 200).contains("Creusot Montceau"));
		assertTrue(get(root + "/index", 200).contains("Bienvenue"));
		assertTrue(get(root + "/tt.txt?id=30-marche", 200).startsWith("\u00a4Une place"));
		assertTrue(get(root + "/getMapIFoi?id=30-marche", 200).contains("cm.svg?MVD_ID="));
		assertTrue(get(root + "/cm.svg", 200).contains("<g id=\"80-canal\" class=\"feature\"><polyline points="));

		String start = APlayer.pageHistory.getCurrentUrl();
		// /go answers with an empty body and queues the navigation; after idling, the history
		// holds getInfoFoi?id=90-musee with a TS parameter, and /goBack restores the start URL.
		assertEquals("", get(root + "/go?url=getInfoFoi&id=90-musee", 200));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(APlayer.pageHistory.getCurrentUrl(), APlayer.pageHistory.getCurrentUrl().startsWith(
				APlayer.settings.getRootUrl() + "getInfoFoi?id=90-musee&TS="));
		assertEquals("", get(root + "/goBack", 200));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(start, APlayer.pageHistory.getCurrentUrl());
	}

	@Test
	public void theAnswerToAQuizNoLongerInTheContentIsAnError() throws Exception {
		String root = "http://127.0.0.1:" + player.getServerConfig().getPort();
		// A quiz id missing from the content is expected to give status 500 with this message.
		assertTrue(get(root + "/getQuizzAnswer?id=60-quiz-retire&answer=good", 500).contains("cannot get quiz anwser page !"));
	}

	@Test
	public void goPassesItsParametersOnEncoded() throws Exception {
		String root = "http://127.0.0.1:" + player.getServerConfig().getPort();
		// The from value stays percent-encoded in the history URL; decoded, its %26 would split
		// the query into an extra parameter.
		assertEquals("", get(root + "/go?url=getInfoFoi&id=90-musee&from=Le%20Creusot%20%26%20Montceau", 200));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(APlayer.pageHistory.getCurrentUrl(),
				APlayer.pageHistory.getCurrentUrl().contains("from=Le%20Creusot%20%26%20Montceau"));
	}

	@Test
	public void scriptsAndImagesThatThePagesLinkAreServedFromTheAssetsAndTheContent() throws Exception {
		String root = "http://127.0.0.1:" + player.getServerConfig().getPort();
		String page = get(root + "/getInfoFoi?id=30-marche", 200);
		// Captures the first script path under /js/; substring(1) drops the leading slash to form
		// the asset path, and the served body and content type must match that asset.
		Matcher script = Pattern.compile("src=\"(/js/[^\"]+)\"").matcher(page);
		assertTrue(script.find());
		try (java.io.InputStream in = player.getAssets().open(script.group(1).substring(1))) {
			assertEquals(new String(in.readAllBytes(), "UTF-8"), get(root + script.group(1), 200, "application/javascript"));
		}
		get(root + "/js/missing.js", 404);
		assertTrue(page.contains("src=\"/marche.png\""));
		byte[] image = Files.readAllBytes(new File(player.getFilesDir(), "creusotMontceauDLFR/NC/marche.png").toPath());
		// Both sides are turned into UTF-8 strings in the same way, so equal bytes give equal
		// strings.
		assertEquals(new String(image, "UTF-8"), get(root + "/marche.png", 200, "image/png"));
	}

	/**
	 * Calls the page-facing video interface as page script would and returns the activity it
	 * started, or null if it started none.
	 */
	private Intent playVideo(String path, int n, int best) {
		((APlayerImpl.JsVideoPlayerAppSpecific) shadowOf(player.webView).getJavascriptInterface("jsVideoPlayer"))
				.playVideo(path, n, best);
		return shadowOf(player).getNextStartedActivity();
	}

	@Test
	public void playVideoStartsTheVideoScreenWithTheFileUrl() {
		Intent started = playVideo("80-canal/canal.png", 2, 2);
		assertEquals(LectureVideo.class.getName(), started.getComponent().getClassName());
		assertEquals("file://" + APlayer.getContentPath() + "/NC/80-canal/canal.png", started.getStringExtra("video"));
		assertTrue(player.wakeLock.isHeld());
		// A path leading out of NC through ../ starts nothing.
		assertNull(playVideo("../conf/settings.properties", 2, 2));
	}

	@Test
	public void backFromTheVideoCallsThePageAndReleasesTheScreen() {
		playVideo("welcome.png", 1, 1);
		// Returning from the video with videoRequestCode and RESULT_OK calls the page's pv() and
		// releases the wake lock.
		player.onActivityResult(APlayer.videoRequestCode, Activity.RESULT_OK, null);
		assertEquals("javascript:pv();", lastUrl());
		assertNull(player.wakeLock);
	}

	/** Sound 1 of the page playing NC/welcome.png, a minute long for Robolectric's MediaPlayer. */
	private JsSoundPlayerImpl playWelcomeSound() {
		// Registers a 60 000 ms media with no preparation delay for the file; sound player 1 then
		// plays it by a path relative to NC.
		String file = APlayer.getContentPath() + "/NC/welcome.png";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(60000, 0));
		JsSoundPlayerImpl sound = (JsSoundPlayerImpl) player.jsSoundPlayers.get(1);
		sound.play("welcome.png");
		return sound;
	}

	@Test
	public void soundsPauseForAVideoAndStopWithThePlayer() {
		JsSoundPlayerImpl sound = playWelcomeSound();
		// Playback starts only after the main looper runs.
		ShadowLooper.idleMainLooper();
		assertTrue(sound.isPlaying());
		playVideo("welcome.png", 1, 1);
		assertTrue(!sound.isPlaying());
		sound.play("welcome.png");
		controller.pause().stop().destroy();
		assertTrue(!sound.isPlaying());
		// The controller was destroyed just above, so a fresh one is built for stop() to destroy.
		controller = Robolectric.buildActivity(Player.class).setup();
	}

	@Test
	public void aPausedSoundResumesWhereItStoppedAndSeekMovesIt() {
		JsSoundPlayerImpl sound = playWelcomeSound();
		// Idling the main looper for 5 s advances the clock, so the paused position is 5000 ms;
		// play() resumes from there.
		ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
		sound.pause();
		int paused = sound.getCurrentPosition();
		assertEquals(5000, paused);
		sound.play("welcome.png");
		assertTrue(sound.isPlaying());
		assertEquals(paused, sound.getCurrentPosition());
		sound.seekTo(30000);
		ShadowLooper.idleMainLooper();
		assertEquals(30000, sound.getCurrentPosition());
	}

	@Test
	public void accessCodeAcceptsTheConfiguredCodeOnly() {
		// Only the code appended in start() opens /getAdmin; the wrong code is tried first, so its
		// check cannot be met by an earlier admin page.
		for (String code : new String[] { "4511", "4512" }) {
			shadowOf(player).clickMenuItem(R.id.version);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(player.getControlCodeFieldId())).setText(code);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(code.equals("4512"), lastUrl().endsWith("/getAdmin"));
		}
	}

	@Test
	public void fileProviderServesTheContentFilesOnly() throws IOException {
		// The provider serves files by content path, within the content folder only.
		LocalFileContentProvider provider = Robolectric.setupContentProvider(LocalFileContentProvider.class,
				"com.briravio.creusotMontceauDLFR.localfile");
		ParcelFileDescriptor fd = provider.openFile(Uri.parse("content://com.briravio.creusotMontceauDLFR.localfile/NC/welcome.png"), "r");
		assertArrayEquals(Files.readAllBytes(new File(APlayer.getContentPath(), "NC/welcome.png").toPath()),
				new java.io.FileInputStream(fd.getFileDescriptor()).readAllBytes());
		assertEquals("image/png", provider.getType(Uri.parse("content://com.briravio.creusotMontceauDLFR.localfile/NC/welcome.png")));
		try {
			// A path that climbs out of the content through .. must fail with
			// FileNotFoundException.
			provider.openFile(Uri.parse("content://com.briravio.creusotMontceauDLFR.localfile/../shared_prefs/x.xml"), "r");
			fail("a file outside the content was served");
		} catch (FileNotFoundException expected) {
		}
	}

	/** Shows the share dialog as the page's link does and picks the item: the intent started. */
	private Intent choose(ShareDialog dialog, String poi, int item) {
		// Every pick starts from a fresh dialog with exactly three items and returns the intent
		// that item started.
		dialog.showAlertDialog(poi);
		ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(3, shown.getItems().length);
		shown.clickOnItem(item);
		return shadowOf(player).getNextStartedActivity();
	}

	@Test
	public void endOfPoiPageSharesThePoiOnTwitterFacebookAndEmail() throws Exception {
		String page = get("http://127.0.0.1:" + player.getServerConfig().getPort() + "/getInfoFoi?id=40-ecluse", 200);
		Matcher link = Pattern.compile("javascript:shareDialog\\.showAlertDialog\\('((?:[^'\\\\]|\\\\.)*)'\\)").matcher(page);
		assertTrue(page, link.find());
		// the pages' texts come from the French bundle shipped in the app's assets
		PortalConfig config = (PortalConfig) APlayer.requestHandler.getContext().getAttribute(ShareKeys.PORTAL_CONFIG);
		assertEquals("Partager", ((PortalResources) config.get(ShareKeys.RESOURCES)).localize("end_poi.share", Locale.FRENCH));
		String poi = link.group(1).replace("\\'", "'");
		assertEquals("La maison de l'écluse", poi);
		ShareDialog dialog = (ShareDialog) shadowOf(player.webView).getJavascriptInterface("shareDialog");

		dialog.showAlertDialog(poi);
		CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		assertEquals("Twitter", items[0]);
		assertEquals("Facebook", items[1]);
		assertEquals("E-mail", items[2]);

		Intent tweet = choose(dialog, poi, 0);
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		// The first item opens a view intent whose text is the POI name, percent-encoded as UTF-8,
		// so é becomes %C3%A9.
		assertTrue(tweet.getData().toString(), tweet.getData().toString()
				.startsWith("https://twitter.com/intent/tweet?text=La%20maison%20de%20l'%C3%A9cluse%20-%20"));

		// The second item starts FacebookActivity with the POI as name and the app name as
		// caption.
		Intent facebook = choose(dialog, poi, 1);
		assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
		assertEquals(poi, facebook.getStringExtra("name"));
		assertEquals(player.getString(R.string.app_name), facebook.getStringExtra("caption"));

		// The third item opens a SENDTO intent on a bare mailto: with the POI as subject.
		Intent mail = choose(dialog, poi, 2);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getData().toString());
		assertEquals(poi, mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
