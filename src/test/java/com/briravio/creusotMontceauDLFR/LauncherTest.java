/*
 * Runs Launcher, which is Main fetching from a local ContentServer on a free port, under
 * Robolectric. setUp writes a small content tree into a temporary folder: a data file, an NC file,
 * and two CRC lists made by ContentServer.writeList, one for the route under conf/routes2beDL and
 * one for the app root. The tests cover the first download followed by Player, a relaunch with
 * nothing new, and an offline device with nothing installed.
 */
package com.briravio.creusotMontceauDLFR;

import static com.briravio.TestFiles.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.briravio.android.AProgressDialog;
import com.briravio.stubs.ContentServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher (Main over AMain and APlayerLauncherSDK26) against the content server stand-in.
 * Launcher is Main with the test server's port.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Robolectric creates Launcher by its class, so the port reaches getRemoteBaseUrl through this
	 * static field, which setUp sets before any test launches.
	 */
	private static int port;
	private File content;
	private ContentServer server;

	@Before
	public void setUp() throws IOException {
		content = tmp.newFolder("creusotMontceauDLFR");
		write(content, "data/10-homepage.xml", "<home/>");
		write(content, "NC/welcome.txt", "hello");
		new File(content, "conf/routes2beDL").mkdirs();
		ContentServer.writeList(content, new File(content, "conf/routes2beDL/2000-download-FR.CRC"), "NC");
		ContentServer.writeList(content, new File(content, "creusotMontceauDLFR.CRC"), "data");
		// Port 0 lets the server choose a free port, read back on the next line; it serves the
		// temporary root, so the content sits under its folder name.
		server = new ContentServer(tmp.getRoot(), 0);
		port = server.getPort();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Runs the main looper until the launcher has started an activity or finished. */
	private Intent launch(ActivityController<Launcher> controller) throws InterruptedException {
		controller.setup();
		// At most 500 rounds of 20 ms, about 10 seconds; if the launcher neither finishes nor
		// starts anything, the returned intent is null.
		for (int i = 0; i < 500 && !controller.get().isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shadowOf(controller.get()).getNextStartedActivity();
	}

	/**
	 * Where the launcher installs content: the creusotMontceauDLFR folder under the application's
	 * files directory.
	 */
	private File installed(String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "creusotMontceauDLFR/" + name);
	}

	@Test
	public void firstLaunchDownloadsTheContentThenStartsThePlayer() throws Exception {
		ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class);
		Intent started = launch(controller);

		assertEquals(Player.class.getName(), started.getComponent().getClassName());
		assertEquals("<home/>", new String(Files.readAllBytes(installed("data/10-homepage.xml").toPath()), StandardCharsets.UTF_8));
		assertTrue(installed("NC/welcome.txt").isFile());
		// The route's CRC list, written under routes2beDL on the server, must end up installed
		// under routesDLed.
		assertTrue(installed("conf/routesDLed/2000-download-FR.CRC").isFile());
		AProgressDialog dialog = (AProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(Gravity.BOTTOM | Gravity.LEFT, dialog.getWindow().getAttributes().gravity);
		// The last progress dialog must sit at the bottom left, end at "2/2" and show the
		// downloading text.
		assertEquals("2/2", ((TextView) dialog.findViewById(R.id.progress_number)).getText().toString());
		assertEquals(controller.get().getString(R.string.downloading), ((TextView) dialog.findViewById(R.id.message_dl)).getText().toString());
		assertEquals("1.0", ((TextView) controller.get().findViewById(R.id.version)).getText());
	}

	@Test
	public void launchWithContentAndNothingNewStartsThePlayerWithoutDownloading() throws Exception {
		// The first launch installs everything; the second must reach Player without fetching
		// anything.
		launch(Robolectric.buildActivity(Launcher.class));
		// The listed files are gone from the server: fetching any would fail the update.
		new File(content, "data/10-homepage.xml").delete();
		new File(content, "NC/welcome.txt").delete();

		Intent started = launch(Robolectric.buildActivity(Launcher.class));

		assertEquals(Player.class.getName(), started.getComponent().getClassName());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.uptodate), ShadowToast.getTextOfLatestToast());
		assertTrue(installed("data/10-homepage.xml").isFile());
	}

	@Test
	public void noContentAndNoConnectionShowsTheDialog() throws Exception {
		// A null active network makes the device look offline; with nothing installed, the dialog
		// appears during setup.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(controller.get().getString(R.string.noDataNoConnexionMessage), shadowOf(dialog).getMessage());
		// Confirming must finish the launcher without starting Player and without installing the
		// root CRC list.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.get().isFinishing());
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		assertTrue(!installed("creusotMontceauDLFR.CRC").exists());
	}

	/** The real Main, fetching from the test server. */
	public static class Launcher extends Main {
		/**
		 * The trailing slash lets relative content paths be appended directly.
		 */
		@Override protected String getRemoteBaseUrl() { return "http://127.0.0.1:" + port + "/"; }
	}

}
