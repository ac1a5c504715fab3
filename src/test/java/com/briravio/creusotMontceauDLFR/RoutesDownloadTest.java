package com.briravio.creusotMontceauDLFR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.briravio.TestFiles;
import com.briravio.android.APlayer;
import com.briravio.application.creusotmontceau.pages.PageTemplate;
import com.briravio.application.limousin.routesDL.IRoutesDownloadManager;
import com.briravio.application.limousin.routesDL.routeRemoveDialog.RouteRemoveDialog;
import com.briravio.core.LocalizedStrings;
import com.briravio.filelist.FileEntry;
import com.briravio.filelist.ManifestReader;
import com.briravio.stubs.ContentServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
 * Route downloads and removals through the Player's JS objects routesDownloadManager and
 * routeRemoveDialog, with the sample content served by the content server stand-in. A second
 * route, 81-forge, shares the image canal.png with 80-canal.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutesDownloadTest {

	/** The Player, reading its content release from the test's content server. */
	public static class TestPlayer extends Player {
		static String release;

		@Override
		protected String getBaseUrl() {
			return release;
		}
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File server;
	private File local;
	private ContentServer contentServer;
	private ActivityController<TestPlayer> controller;
	private TestPlayer player;
	private IRoutesDownloadManager downloads;

	@Before
	public void setUp() throws IOException {
		Locale.setDefault(Locale.FRENCH);
		server = new File(tmp.getRoot(), "creusotMontceauDLFR");
		copy(new File("stubs/content/creusotMontceauDLFR").toPath(), server, false);
		Files.write(new File(server, "NC/81-forge/forge.png").toPath(), new byte[300]);
		ContentServer.writeList(server, new File(server, "conf/routes2beDL/81-forge-FR.CRC"), "NC/81-forge",
				"NC/80-canal/canal.png");
		// The content as the launcher leaves it: all but the routes' media, the start-up list done.
		local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "creusotMontceauDLFR");
		copy(server.toPath(), local, true);
		Files.copy(new File(server, "conf/routes2beDL/2000-download-FR.CRC").toPath(),
				new File(local, "conf/routesDLed/2000-download-FR.CRC").toPath());

		contentServer = new ContentServer(tmp.getRoot(), 0);
		TestPlayer.release = "http://127.0.0.1:" + contentServer.getPort() + "/creusotMontceauDLFR/";
		controller = Robolectric.buildActivity(TestPlayer.class).setup();
		player = controller.get();
		downloads = (IRoutesDownloadManager) shadowOf(player.webView).getJavascriptInterface("routesDownloadManager");
		APlayer.navigator.go("getInfoFoi?id=80-canal");
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
		contentServer.stop();
	}

	private static void copy(Path from, File to, boolean skipRoutes) throws IOException {
		TestFiles.copy(from, to.toPath(), name -> !(skipRoutes && name.matches("NC/8\\d-.*")));
		new File(to, "conf/routesDLed").mkdirs();
		new File(to, "NC/81-forge").mkdirs();
	}

	private static void join(String threadName) throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals(threadName))
				t.join(20000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void download(String route, String title) throws InterruptedException {
		downloads.startDownload(route, title);
		join(route + " downloader");
	}

	private Notification lastNotification() {
		List<Notification> all = shadowOf((NotificationManager) player.getSystemService("notification"))
				.getAllNotifications();
		return all.get(all.size() - 1);
	}

	@Test
	public void aRouteDownloadsItsListedFilesAndReloadsItsPage() throws Exception {
		assertFalse(downloads.isRouteDownloaded("80-canal"));
		assertEquals("0 Mo", downloads.getRouteSize("80-canal"));
		download("80-canal", "Le parcours du canal");

		Map entries = new ManifestReader().read(null,
				new FileInputStream(new File(local, "conf/routes2beDL/80-canal-FR.CRC")), true);
		assertEquals(2, entries.size());
		for (Iterator it = entries.values().iterator(); it.hasNext();) {
			FileEntry entry = (FileEntry) it.next();
			assertEquals(entry.name, entry.size, new File(local, entry.name).length());
		}
		assertFalse(new File(local, "NC/81-forge/forge.png").exists());
		assertTrue(downloads.isRouteDownloaded("80-canal"));
		assertFalse(downloads.isRouteDownloading("80-canal"));
		assertTrue(new File(local, "conf/routesDLed/80-canal-FR.CRC").isFile());
		assertEquals("99", downloads.getDownloadProgressPercent("80-canal"));
		assertEquals("0", downloads.getDownloadProgressMega("80-canal"));
		assertEquals("?", downloads.getDownloadProgressPercent("nowhere"));

		assertEquals("Le parcours du canal : " + LocalizedStrings.getString("download.downloadOk"), ShadowToast.getTextOfLatestToast());
		assertEquals("javascript:jsGo.go('getInfoFoi?id=80-canal')", shadowOf(player.webView).getLastLoadedUrl());
		Notification n = lastNotification();
		assertEquals("Le parcours du canal : " + LocalizedStrings.getString("download.downloadOk"), n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.icon_app, n.getSmallIcon().getResId());
	}

	@Test
	public void removingARouteKeepsTheFilesAnotherRouteUses() throws Exception {
		download("80-canal", "Le parcours du canal");
		download("81-forge", "La forge");
		assertTrue(new File(local, "NC/80-canal/ecluse.png").isFile());

		((RouteRemoveDialog) shadowOf(player.webView).getJavascriptInterface("routeRemoveDialog"))
				.showAlertDialog("80-canal");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		join("80-canal remover");

		assertFalse(new File(local, "NC/80-canal/ecluse.png").exists());
		assertTrue(new File(local, "NC/80-canal/canal.png").isFile());
		assertTrue(new File(local, "NC/81-forge/forge.png").isFile());
		assertTrue(new File(local, "NC/welcome.png").isFile());
		assertFalse(new File(local, "conf/routesDLed/80-canal-FR.CRC").exists());
		assertFalse(downloads.isRouteDownloaded("80-canal"));
		assertTrue(downloads.isRouteDownloaded("81-forge"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("javascript:jsGo.go('" + PageTemplate.PARAMETERS_URL + "')",
				shadowOf(player.webView).getLastLoadedUrl());
	}

	@Test
	public void aDownloadWithTheServerStoppedReportsTheFailure() throws Exception {
		Files.copy(new File(local, "conf/routes2beDL/81-forge-FR.CRC").toPath(),
				new File(local, "conf/routes2beDL/82-mine-FR.CRC").toPath());
		contentServer.stop();
		download("82-mine", "La mine");

		assertFalse(downloads.isRouteDownloaded("82-mine"));
		assertFalse(new File(local, "NC/81-forge/forge.png").exists());
		assertEquals("La mine : " + LocalizedStrings.getString("download.downloadKo"), ShadowToast.getTextOfLatestToast());
		Notification n = lastNotification();
		assertEquals("La mine : " + LocalizedStrings.getString("download.downloadKo"), n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(android.R.drawable.stat_notify_error, n.getSmallIcon().getResId());
	}
}
