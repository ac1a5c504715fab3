package com.briravio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;


import com.briravio.creusotMontceauDLFR.LectureVideo;
import com.briravio.creusotMontceauDLFR.LectureVideo2;
import com.briravio.creusotMontceauDLFR.R;
import com.briravio.android.style.TimestampedPageStyle;
import com.briravio.app.AppKeys;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.presentation.ParameterList;
import com.briravio.server.RequestHandler;
import com.briravio.server.Server;
import com.briravio.server.ServerException;
import com.briravio.server.TestWebApp;
import com.briravio.server.WebServer;
import com.briravio.server.handler.webapp.WebAppRequestHandler;
import com.briravio.server.webapp.WebAppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	/** The player with this app's resources and video screens. */
	public static class TestPlayer extends APlayerSDK26 {
		@Override protected Class getVideoActivityClass() { return LectureVideo.class; }
		@Override protected Class getFallbackVideoActivity() { return LectureVideo2.class; }
		@Override protected String getLanguage() { return getString(R.string.lang); }
		@Override protected int getNoGpsDialogMessageId() { return R.string.noGpsDialogMessage; }
		@Override protected int getVersionItemId() { return R.id.version; }
		@Override protected int getItemAMinusId() { return R.id.item_a_minus; }
		@Override protected int getItemAPlusId() { return R.id.item_a_plus; }
		@Override protected int getRecordAudioRationaleId() { return R.string.rationale_record_audio; }
		@Override protected int getCameraRationaleId() { return R.string.rationale_camera; }
		@Override protected int getMainMenuId() { return R.menu.mainmenu; }
		@Override protected int getExitItemId() { return R.id.item_exit; }
		@Override protected int getProgressLayoutId() { return R.layout.progress; }
		@Override protected int getProgressBarId() { return R.id.progressbar_default; }
		@Override protected int getBackgroundLayoutId() { return R.layout.fond; }

		@Override
		protected void configureRouting(WebServer dest) {
			WebAppConfig conf = new WebAppConfig();
			conf.listeners = new Vector();
			conf.listeners.add(new javax.servlet.ServletContextListener() {
				public void contextInitialized(javax.servlet.ServletContextEvent event) {
					event.getServletContext().setAttribute(ShareKeys.PORTAL_CONFIG, new PortalConfig());
				}

				public void contextDestroyed(javax.servlet.ServletContextEvent event) {
				}
			});
			conf.servlets = new Vector();
			conf.servletMappings = new Vector();
			TestWebApp.add(conf, "index", "/index", FirstPage.class);
			dest.webAppConfig = conf;
		}

		@Override
		public ServerProbe createSession() {
			ServerProbe probe = new ServerProbe(getServerConfig().getPort()) {
				@Override
				protected RequestHandler createSessionHandler(Server s, javax.servlet.ServletContextListener[] handlers) throws ServerException {
					return requestHandler = new WebAppRequestHandler((WebServer) s, handlers);
				}
			};
			return startServer(probe) ? probe : null;
		}
	}

	/** The first page of the test web app. */
	public static class FirstPage extends javax.servlet.http.HttpServlet {
		@Override
		protected void doGet(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws IOException {
			response.setContentType("text/html");
			response.getWriter().print("<html>first</html>");
		}
	}

	private File content;
	private ActivityController<TestPlayer> controller;
	private TestPlayer player;

	@Before
	public void start() throws IOException {
		content = new File(RuntimeEnvironment.getApplication().getFilesDir(), "creusotMontceauDLFR");
		new File(content, "NC").mkdirs();
		new File(content, "conf").mkdirs();
		try (FileWriter w = new FileWriter(new File(content, PlayerSettings.FILE_NAME))) {
			w.write("ac=4512\n");
		}
		controller = Robolectric.buildActivity(TestPlayer.class).setup();
		player = controller.get();
	}

	@After
	public void stop() {
		controller.destroy();
	}

	private String lastUrl() {
		return shadowOf(player.webView).getLastLoadedUrl();
	}

	@Test
	public void startServesAndShowsTheFirstPageOfTheLocalServer() throws IOException {
		assertEquals(APlayer.settings.getRootUrl() + "index", lastUrl());
		assertTrue(lastUrl().startsWith("http://127.0.0.1:" + player.getServerConfig().getPort() + "/"));
		assertSame(APlayer.jsPageChanger, shadowOf(player.webView).getJavascriptInterface("jsGo"));
		try (InputStream in = new URL(lastUrl()).openStream()) {
			assertEquals("<html>first</html>", new String(in.readAllBytes(), "UTF-8"));
		}
	}

	@Test
	public void theServerStopsWithThePlayer() throws IOException {
		String url = lastUrl();
		controller.pause().stop().destroy();
		try {
			new URL(url).openStream().close();
			fail("the server still answers");
		} catch (IOException expected) {
		}
		// a new player only once the old address has been tried: it could be given the same free port
		controller = Robolectric.buildActivity(TestPlayer.class).setup();
	}

	@Test
	public void servletsFindThePlayerAndItsPageChanger() {
		PortalConfig config = (PortalConfig) APlayer.requestHandler.getContext().getAttribute(ShareKeys.PORTAL_CONFIG);
		assertSame(APlayer.jsPageChanger, ((PageChangerHolder) config.get(APlayer.PAGE_CHANGER)).getChanger());
		assertSame(player, APlayer.requestHandler.getContext().getAttribute(AppKeys.HOST));
	}

	@Test
	public void aDelayedPageChangeWithNoPageGoesHome() {
		PortalConfig config = (PortalConfig) APlayer.requestHandler.getContext().getAttribute(ShareKeys.PORTAL_CONFIG);
		new TimestampedPageStyle(true).style(null, new ParameterList(new Object[] { config }));
		ShadowLooper.idleMainLooper();
		assertTrue(lastUrl(), lastUrl().startsWith(APlayer.settings.getRootUrl() + "getHomePage?TS="));
	}

}
