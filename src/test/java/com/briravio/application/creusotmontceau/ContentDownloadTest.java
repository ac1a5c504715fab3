package com.briravio.application.creusotmontceau;

import static com.briravio.TestFiles.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briravio.callback.DownloadCallback;
import com.briravio.portal.broker.zip.JarArchiveBroker;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.loader.XmlCatalogLoader;
import com.briravio.stubs.ContentServer;
import com.briravio.update.listener.ProgressListener;
import com.briravio.update.sync.FileUpdater;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The launcher's download plan (RoutesDownloadConfig) run against the content server stand-in. */
public class ContentDownloadTest {

	private static final String ROUTE_CRC = "2000-download-FR.CRC";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File server;
	private File local;
	private ContentServer contentServer;
	private int finished;
	private int files;
	private long bytes;
	private boolean cancel;

	@Before
	public void setUp() throws IOException {
		server = tmp.newFolder("server", "app");
		local = new File(tmp.getRoot(), "device/app");
		write(server, "data/10-homepage.xml", "<home/>");
		write(server, "data/old.xml", "old");
		write(server, "NC/welcome.txt", "hello");
		publish();
		contentServer = new ContentServer(server.getParentFile(), 0);
	}

	@After
	public void tearDown() {
		contentServer.stop();
	}

	private void publish() throws IOException {
		new File(server, "conf/routes2beDL").mkdirs();
		ContentServer.writeList(server, new File(server, "conf/routes2beDL/" + ROUTE_CRC), "NC");
		ContentServer.writeList(server, new File(server, "app.CRC"), "data");
	}

	private int download(String url) {
		RoutesDownloadConfig config = new RoutesDownloadConfig(null, url, null, "app", null, new DownloadCallback() {
			@Override
			public void onFinished() {
				finished++;
			}
		}, ROUTE_CRC);
		return config.download(local.getPath(), new Progress());
	}

	private String url() {
		return "http://127.0.0.1:" + contentServer.getPort() + "/app";
	}

	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(local, name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void firstDownloadFetchesTheMainListAndTheRouteList() throws IOException {
		assertEquals(FileUpdater.UPDATED, download(url()));
		assertEquals("<home/>", read("data/10-homepage.xml"));
		assertEquals("hello", read("NC/welcome.txt"));
		assertTrue(new File(local, "app.CRC").isFile());
		assertTrue(new File(local, "conf/routesDLed/" + ROUTE_CRC).isFile());
		assertEquals(1, finished);
		assertEquals(3, files);
		assertEquals(15, bytes);
		assertFalse(new File(local.getParentFile(), "majtemp").exists());
	}

	@Test
	public void updateFetchesChangedFilesAndDeletesDroppedOnes() throws IOException {
		download(url());
		assertEquals(FileUpdater.UP_TO_DATE, download(url()));
		assertEquals(0, files);

		write(server, "data/10-homepage.xml", "<home v='2'/>");
		new File(server, "data/old.xml").delete();
		publish();
		assertEquals(FileUpdater.UPDATED, download(url()));
		assertEquals("<home v='2'/>", read("data/10-homepage.xml"));
		assertFalse(new File(local, "data/old.xml").exists());
		assertEquals("hello", read("NC/welcome.txt"));
		assertEquals(1, files);
	}

	@Test
	public void failedOrCancelledDownloadsLeaveNoContent() throws IOException {
		assertEquals(FileUpdater.NO_LIST, download(url() + "missing"));
		new File(server, "conf/routes2beDL/" + ROUTE_CRC).delete();
		assertEquals(FileUpdater.NO_LIST, download(url()));
		publish();
		new File(server, "NC/welcome.txt").delete();
		assertEquals(FileUpdater.FAILED, download(url()));
		write(server, "NC/welcome.txt", "hello");
		cancel = true;
		assertEquals(FileUpdater.CANCELLED, download(url()));
		assertFalse(new File(local, "app.CRC").exists());
		assertFalse(new File(local, "data/10-homepage.xml").exists());
		contentServer.stop();
		assertEquals(FileUpdater.NO_CONNECTION, download(url()));
		assertEquals(5, finished);
	}

	@Test
	public void sampleContentDownloadsAndReads() throws Exception {
		contentServer.stop();
		contentServer = new ContentServer(new File("stubs/content"), 0);
		RoutesDownloadConfig config = new RoutesDownloadConfig(null, url().replace("/app", "/creusotMontceauDLFR"), null,
				"creusotMontceauDLFR", null, null, ROUTE_CRC);
		assertEquals(FileUpdater.UPDATED, config.download(local.getPath(), new Progress()));
		assertTrue(new File(local, "NC/welcome.png").isFile());
		assertTrue(new File(local, "conf/routes2beDL/80-canal-FR.CRC").isFile());
		assertFalse(new File(local, "NC/80-canal").exists());
		JarArchiveBroker broker = new JarArchiveBroker(local.getPath(),
				new XmlCatalogLoader("catalog", false).load(new File(local, "ifois/LocalCriteria.xml").getPath()));
		Document home = broker.getDocument("10-homepage");
		assertEquals(10, home.getTemplateId());
		assertEquals(3, home.getLinkList(1).size());
		for (int i = 0; i < home.getLinkList(1).size(); i++)
			assertEquals(home.getLinkList(1).get(i).getId(), broker.getDocument(home.getLinkList(1).get(i).getId()).getId());
		assertEquals(3, broker.getDocument("80-canal").getLinkList(2).size());
	}

	private class Progress implements ProgressListener {

		public void onStart() {
			files = 0;
			bytes = 0;
		}

		public boolean isCancelled() {
			return cancel;
		}

		public void onProgress(int nbFilesDone, long nbBytesDone) {
			files += nbFilesDone;
			bytes += nbBytesDone;
		}
	}

}
