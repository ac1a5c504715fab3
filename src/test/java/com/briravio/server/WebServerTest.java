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

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WebServerTest {

	/** Answers "<name>:<calls>|k=v|..." from its parameters and the listener's count. */
	public static class EchoServlet extends HttpServlet {
		@Override
		protected void doGet(HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws IOException {
			StringBuilder sb = new StringBuilder(getServletName() + ":" + getServletContext().getAttribute("calls"));
			for (Enumeration n = request.getParameterNames(); n.hasMoreElements();) {
				String name = (String) n.nextElement();
				sb.append('|').append(name).append('=').append(request.getParameter(name));
			}
			response.getWriter().print(sb);
		}
	}

	/** Counts its runs in the context. */
	static class CountingListener implements ServletContextListener {
		@Override
		public void contextInitialized(ServletContextEvent event) {
			Integer calls = (Integer) event.getServletContext().getAttribute("calls");
			event.getServletContext().setAttribute("calls", calls == null ? 1 : calls + 1);
		}

		@Override
		public void contextDestroyed(ServletContextEvent event) {
		}
	}

	private WebServer server;

	/** Starts servers with the web app request handler. */
	private static ServerProbe webAppProbe() {
		return new ServerProbe(0) {
			@Override
			protected RequestHandler createSessionHandler(Server s, ServletContextListener[] handlers) throws ServerException {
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
		assertTrue(webAppProbe().start(server, new ServletContextListener[] { new CountingListener() }));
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
