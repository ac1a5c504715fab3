/*
 * Starts an embedded WebServer on a temporary folder with three context listeners and two
 * servlets, then checks over HTTP that the portal configuration reaches ReadyListener exactly once
 * and that servlets read shared context attributes. start builds the WebAppConfig, resets the
 * static counter and starts the server; get builds the request URL; stop runs after each test.
 * ParamsServlet answers through the context's Responder while holding the RequestLock that
 * ReadyListener initializes in onConfigure. BrokenServlet always throws, so the second test can
 * check the 500 page twice: once for the escaped message and once on a folder that was never
 * created.
 */
package com.briravio.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briravio.application.BaseServlet;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.Responder;
import com.briravio.portal.ShareHandler;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.sync.RequestLock;
import com.briravio.server.ServerException;
import com.briravio.server.TestWebApp;
import com.briravio.server.WebServer;
import com.briravio.server.handler.webapp.WebAppRequestHandler;
import com.briravio.server.webapp.WebAppConfig;
import com.briravio.web.context.listener.core.CoreContextListener;
import com.briravio.web.context.listener.core.PortalContextListener;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PortalWebAppTest {

	/** Registers with the config; when configured, counts and lets requests in. */
	static class ReadyListener implements ServletContextListener, ShareHandler {
		/**
		 * This counter is static, so it keeps its value across tests and restarts; start sets it
		 * back to 0 before each server starts, and the first test then expects 1.
		 */
		static int configured;

		@Override
		public void contextInitialized(ServletContextEvent event) {
			((PortalConfig) event.getServletContext().getAttribute(ShareKeys.PORTAL_CONFIG)).addHandler(this);
		}

		@Override
		public void contextDestroyed(ServletContextEvent event) {
		}

		@Override
		public void onConfigure(PortalConfig config) {
			configured++;
			((RequestLock) config.get(ShareKeys.REQUEST_LOCK)).initialize();
		}
	}

	/** Answers its sorted parameters under the request lock. */
	public static class ParamsServlet extends BaseServlet {
		@Override
		protected void process(HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws IOException {
			RequestLock lock = (RequestLock) getServletContext().getAttribute(ShareKeys.REQUEST_LOCK);
			lock.acquire();
			try {
				// The TreeMap sorts by key, so ?lang=FR&id=7 is answered as {id=7, lang=FR}
				// whatever order the query uses.
				Map params = new TreeMap(extractParams(request));
				((Responder) getServletContext().getAttribute(ShareKeys.RESPONDER)).write(response, params);
			} finally {
				// The release sits in finally so that a failed write still frees the lock for the
				// next request.
				lock.release();
			}
		}
	}

	public static class BrokenServlet extends BaseServlet {
		@Override
		protected void process(HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws IOException {
			// The angle brackets let the second test check that the error page shows the message
			// escaped as &lt;page&gt;.
			throw new IOException("broken <page>");
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private WebServer server;

	private void start(String root) throws ServerException {
		server = new WebServer(0, root);
		WebAppConfig conf = new WebAppConfig();
		conf.listeners = new Vector();
		// The listeners are added in this order, and ReadyListener needs the PORTAL_CONFIG
		// attribute to exist already when its contextInitialized runs.
		conf.listeners.add(new CoreContextListener());
		conf.listeners.add(new ReadyListener());
		conf.listeners.add(new PortalContextListener());
		conf.servlets = new Vector();
		conf.servletMappings = new Vector();
		TestWebApp.add(conf, "params", "/params", ParamsServlet.class);
		TestWebApp.add(conf, "broken", "/broken", BrokenServlet.class);
		server.webAppConfig = conf;
		ReadyListener.configured = 0;
		server.start(new WebAppRequestHandler(server, null));
	}

	@After
	public void stop() {
		server.stop();
	}

	private String get(String path, int status) throws IOException {
		// The URL uses getPort() rather than the 0 given to the constructor, on the loopback
		// address, and passes the expected status along.
		return TestWebApp.get("http://127.0.0.1:" + server.getPort() + path, status);
	}

	@Test
	public void listenersConfigureThePortalOnceAndServletsReadTheSharedContext() throws Exception {
		start(folder.getRoot().getPath());
		assertEquals(1, ReadyListener.configured);
		assertEquals("{id=7, lang=FR}", get("/params?lang=FR&id=7", 200));
	}

	@Test
	public void servletErrorsAnswerTheMessageOrTheMissingStorage() throws Exception {
		start(folder.getRoot().getPath());
		assertTrue(get("/broken", 500).contains("broken &lt;page&gt;"));
		// The first server is stopped before start replaces it, because @After stops only the one
		// that server holds at the end.
		server.stop();
		// Nothing creates "/gone" in the temporary folder, so this run expects the error page to
		// mention the storage device instead of the message.
		start(folder.getRoot().getPath() + "/gone");
		assertTrue(get("/broken", 500).contains("storage device"));
	}
}
