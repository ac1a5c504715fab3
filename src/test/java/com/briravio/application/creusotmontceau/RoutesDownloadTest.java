package com.briravio.application.creusotmontceau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.briravio.application.creusotmontceau.pages.PageTemplate;
import com.briravio.application.limousin.routesDL.IRoutesDownloadManager;
import com.briravio.application.limousin.routesDL.RoutesDownloadModule;
import com.briravio.application.limousin.routesDL.routeRemoveDialog.RouteRemoveDialog;
import com.briravio.filelist.FileEntry;
import com.briravio.filelist.ManifestReader;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.navigation.PageHistory;
import com.briravio.stubs.ContentServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Route downloads and removals through the JS bridge of the routes manager, set up and registered
 * as RoutesDownloadManagerFactory does, against the content server stand-in. The content is first
 * downloaded by the launcher's plan, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutesDownloadTest {

	private static final String HISTORY_BASE = "http://127.0.0.1:1";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File server;
	private File local;
	private ContentServer contentServer;
	private Activity activity;
	private WebView webView;
	private RouteDownloadJsBridge manager;
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	private final javax.a.c context = new javax.a.c() {
		public Object a(String name) {
			return attributes.get(name);
		}

		public void a(String name, Object value) {
			attributes.put(name, value);
		}
	};

	@Before
	public void setUp() throws IOException {
		Locale.setDefault(Locale.FRENCH);
		server = tmp.newFolder("server", "app");
		local = new File(tmp.getRoot(), "device/app");
		write("data/home.xml", 10);
		write("NC/canal/a.bin", 1000);
		write("NC/forge/b.bin", 2000);
		write("NC/mine/c.bin", 300);
		write("NC/shared.bin", 500);
		File lists = new File(server, "conf/routes2beDL");
		lists.mkdirs();
		ContentServer.writeList(server, new File(lists, "2000-download-FR.CRC"));
		ContentServer.writeList(server, new File(lists, "canal-FR.CRC"), "NC/canal", "NC/shared.bin");
		ContentServer.writeList(server, new File(lists, "forge-FR.CRC"), "NC/forge", "NC/shared.bin");
		ContentServer.writeList(server, new File(lists, "mine-FR.CRC"), "NC/mine");
		ContentServer.writeList(server, new File(server, "app.CRC"), "data", "conf");
		contentServer = new ContentServer(server.getParentFile(), 0);
		String url = "http://127.0.0.1:" + contentServer.getPort() + "/app";
		// The content as the launcher leaves it: all but the route media, the start-up list done.
		for (Iterator<Path> it = Files.walk(server.toPath()).iterator(); it.hasNext();) {
			Path p = it.next();
			Path to = local.toPath().resolve(server.toPath().relativize(p).toString());
			if (Files.isRegularFile(p) && !server.toPath().relativize(p).startsWith("NC")) {
				Files.createDirectories(to.getParent());
				Files.copy(p, to);
			}
		}
		new File(local, "conf/routesDLed").mkdirs();
		Files.copy(new File(lists, "2000-download-FR.CRC").toPath(), new File(local, "conf/routesDLed/2000-download-FR.CRC").toPath());

		activity = Robolectric.buildActivity(Activity.class).setup().get();
		webView = new WebView(activity);
		final PageHistory history = new PageHistory(HISTORY_BASE);
		history.add(HISTORY_BASE + "/home");
		history.add(HISTORY_BASE + "/getInfoFoi?id=canal");
		manager = new RouteDownloadJsBridge();
		final String storage = local.getPath();
		final String remote = url + "/";
		attributes.put(ShareKeys.PORTAL_CONFIG, new PortalConfig());
		new RoutesDownloadModule() {
			@Override
			protected IRoutesDownloadManager createDownloadManager(javax.a.c ctx) {
				manager.setup(storage + "/conf/routes2beDL/", storage + "/conf/routesDLed/", storage, storage,
						remote, "Creusot", "app.CRC", activity, activity.getPackageName(), webView, history,
						android.R.drawable.stat_sys_download_done, new Handler(Looper.getMainLooper()), null);
				return manager;
			}
		}.a(new javax.a.d(context));
	}

	@After
	public void tearDown() {
		contentServer.stop();
	}

	private void write(String name, int size) throws IOException {
		File f = new File(server, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), new byte[size]);
	}

	private static void join(String threadName) throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals(threadName))
				t.join(20000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Notification lastNotification() {
		List<Notification> all = shadowOf((NotificationManager) activity.getSystemService("notification"))
				.getAllNotifications();
		return all.get(all.size() - 1);
	}

	private void download(String route, String title) throws InterruptedException {
		manager.startDownload(route, title);
		join(route + " downloader");
	}

	@Test
	public void aRouteDownloadsItsListedFilesAndReloadsItsPage() throws Exception {
		assertFalse(manager.isRouteDownloaded("canal"));
		assertEquals("0 Mo", manager.getRouteSize("canal"));
		download("canal", "Le canal");

		Map entries = new ManifestReader().read(null,
				new FileInputStream(new File(local, "conf/routes2beDL/canal-FR.CRC")), true);
		assertEquals(2, entries.size());
		for (Iterator it = entries.values().iterator(); it.hasNext();) {
			FileEntry entry = (FileEntry) it.next();
			assertEquals(entry.name, entry.modified, new File(local, entry.name).length());
		}
		assertFalse(new File(local, "NC/forge/b.bin").exists());
		assertTrue(manager.isRouteDownloaded("canal"));
		assertFalse(manager.isRouteDownloading("canal"));
		assertTrue(new File(local, "conf/routesDLed/canal-FR.CRC").isFile());
		assertEquals("99", manager.getDownloadProgressPercent("canal"));
		assertEquals("0", manager.getDownloadProgressMega("canal"));
		assertEquals("?", manager.getDownloadProgressPercent("nowhere"));

		assertEquals("Le canal : download.downloadOk", ShadowToast.getTextOfLatestToast());
		assertEquals("javascript:jsGo.go('getInfoFoi?id=canal')", shadowOf(webView).getLastLoadedUrl());
		Notification n = lastNotification();
		assertEquals("Le canal : download.downloadOk", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(android.R.drawable.stat_sys_download_done, n.getSmallIcon().getResId());
	}

	@Test
	public void removingARouteKeepsTheFilesAnotherRouteUses() throws Exception {
		download("canal", "Le canal");
		download("forge", "La forge");
		assertTrue(new File(local, "NC/canal/a.bin").isFile());

		new RouteRemoveDialog() {
			@Override
			public void showAlertDialog(String route) {
				showRemoveConfirmation(route, null, activity, context, null);
			}
		}.showAlertDialog("canal");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		join("canal remover");

		assertFalse(new File(local, "NC/canal/a.bin").exists());
		assertTrue(new File(local, "NC/shared.bin").isFile());
		assertTrue(new File(local, "NC/forge/b.bin").isFile());
		assertTrue(new File(local, "data/home.xml").isFile());
		assertFalse(new File(local, "conf/routesDLed/canal-FR.CRC").exists());
		assertFalse(manager.isRouteDownloaded("canal"));
		assertTrue(manager.isRouteDownloaded("forge"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("javascript:jsGo.go('" + PageTemplate.PARAMETERS_URL + "')", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void aDownloadWithTheServerStoppedReportsTheFailure() throws Exception {
		contentServer.stop();
		download("mine", "La mine");

		assertFalse(manager.isRouteDownloaded("mine"));
		assertFalse(new File(local, "NC/mine/c.bin").exists());
		assertEquals("La mine : download.downloadKo", ShadowToast.getTextOfLatestToast());
		Notification n = lastNotification();
		assertEquals("La mine : download.downloadKo", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(android.R.drawable.stat_notify_error, n.getSmallIcon().getResId());
	}
}
