package com.briravio.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briravio.android.ServerProbe;
import com.briravio.application.creusotmontceau.page.HomePageServlet;
import com.briravio.server.handler.webapp.WebAppRequestHandler;
import com.briravio.server.webapp.InitParam;
import com.briravio.server.webapp.WebAppConfig;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.a.a.a_2;
import javax.a.a.b_2;
import javax.a.d;
import javax.a.e;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WebServerTest {

	/** Answers "<name>:<calls>|k=v|..." from its parameters and the listener's count. */
	public static class EchoServlet extends a_2 {
		@Override
		protected void b(b_2 request, javax.a.a.c response) throws IOException {
			StringBuilder sb = new StringBuilder(c_() + ":" + a_().a("calls"));
			for (Enumeration n = request.b(); n.hasMoreElements();) {
				String name = (String) n.nextElement();
				sb.append('|').append(name).append('=').append(request.b(name));
			}
			response.c().print(sb);
		}
	}

	/** Counts its runs in the context. */
	static class CountingListener implements e {
		@Override
		public void a(d event) {
			Integer calls = (Integer) event.a().a("calls");
			event.a().a("calls", calls == null ? 1 : calls + 1);
		}
	}

	private WebServer server;

	/** Starts servers with the web app request handler. */
	private static ServerProbe webAppProbe() {
		return new ServerProbe(0) {
			@Override
			protected RequestHandler createSessionHandler(Server s, e[] handlers) throws ServerException {
				return new WebAppRequestHandler((WebServer) s, handlers);
			}
		};
	}

	@Before
	public void start() {
		server = new WebServer(0, "content");
		WebAppConfig conf = new WebAppConfig();
		conf.initParams = new Vector();
		InitParam p = new InitParam();
		p.name = "URLToGoWhenError";
		p.value = "./getHomePage";
		conf.initParams.add(p);
		conf.listeners = new Vector();
		conf.listeners.add(new CountingListener());
		conf.listeners.add("not a listener");
		conf.servlets = new Vector();
		conf.servletMappings = new Vector();
		TestWebApp.add(conf, "echo", "/echo", EchoServlet.class);
		TestWebApp.add(conf, "getInfoFoi", "/getInfoFoi", EchoServlet.class);
		TestWebApp.add(conf, "getHomePage", "/home", HomePageServlet.class);
		server.webAppConfig = conf;
		assertTrue(webAppProbe().start(server, new e[] { new CountingListener() }));
	}

	@After
	public void stop() {
		server.stop();
	}

	private String get(String path, int status) throws IOException {
		return TestWebApp.get("http://127.0.0.1:" + server.getPort() + path, status);
	}

	@Test
	public void dispatchesByPathWithDecodedQueryAndListenersRunOnce() throws IOException {
		assertEquals("echo:2|id=a b|lang=FR|x=", get("/echo?id=a+b&lang=FR&x", 200));
		assertEquals("echo:2", get("/echo", 200));
		assertTrue(get("/nothing?id=1", 404).contains("/nothing"));
	}

	@Test
	public void homePageForwardsInsideTheServer() throws IOException {
		assertEquals("getInfoFoi:2|id=10-homepage", get("/home?id=9", 200));
	}

	@Test
	public void startFailsOnABusyPort() {
		WebServer other = new WebServer(server.getPort(), "content");
		other.webAppConfig = server.webAppConfig;
		assertTrue(!webAppProbe().start(other, null));
	}
}
