package com.briravio.web;

import static com.briravio.TestFiles.write;
import static com.briravio.TestFiles.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briravio.android.AppHost;
import com.briravio.app.AppKeys;
import com.briravio.application.AppContextInitializer;
import com.briravio.application.DistanceInfoServlet;
import com.briravio.application.FeatureServlet;
import com.briravio.application.IfoiLocationServlet;
import com.briravio.application.MapServlet;
import com.briravio.application.ZoomServlet;
import com.briravio.application.creusotmontceau.init.AppInit;
import com.briravio.application.creusotmontceau.pages.MapPage;
import com.briravio.application.creusotmontceau.page.PageFlowHandler;
import com.briravio.navigation.NavigationHistory;
import com.briravio.navigation.NavigationKeys;
import com.briravio.visited.AppConfig;
import com.briravio.visited.VisitedStore;
import com.briravio.application.creusotmontceau.page.HomePageServlet;
import com.briravio.application.creusotmontceau.page.InfoPageServlet;
import com.briravio.application.creusotmontceau.page.InfoRouteFactory;
import com.briravio.handlers.AbstractPortalHandlerFactory;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.PortalSettings;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.core.handler.PortalHandler;
import com.briravio.portal.core.handler.impl.local.LocalPortalHandler;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.presentation.AbstractPortalResources;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.StyleBinding;
import com.briravio.portal.presentation.StyleFactory;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;
import com.briravio.server.TestWebApp;
import com.briravio.server.WebServer;
import com.briravio.server.handler.webapp.WebAppRequestHandler;
import com.briravio.server.webapp.WebAppConfig;
import com.briravio.web.context.listener.core.CoreContextListener;
import com.briravio.web.context.listener.core.PortalContextListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The info pages of a content folder, through the first commit's servlets and the listeners. */
public class InfoPageTest {

	/** Draws a document as its title. */
	static class TitleStyle implements StyleFactory {
		@Override
		public Styled style(Holder document, Marker parameters) {
			return new TextStyle("<h1>" + ((Document) document).getTitle() + "</h1>", document);
		}
	}

	/** Style resources with one template, 10. */
	static class Resources extends AbstractPortalResources {
		@Override
		protected StyleBinding[] createStyleBindings() {
			return new StyleBinding[] { new StyleBinding(10, new TitleStyle()) };
		}

		@Override
		public String getBasePath() {
			return "";
		}
	}

	/** Stands in for the portal host and the player: style resources, display mode, visits. */
	static class PlayerState implements ServletContextListener, AppHost, AppHost.Controller, VisitedStore {
		int mode = -1;
		final List<String> visited = new ArrayList<String>();

		@Override
		public void contextInitialized(ServletContextEvent event) {
			PortalConfig config = (PortalConfig) event.getServletContext().getAttribute(ShareKeys.PORTAL_CONFIG);
			Resources resources = new Resources();
			resources.load(new ByteArrayInputStream(new byte[0]), new ByteArrayInputStream(new byte[0]), null, null, "");
			config.put(ShareKeys.RESOURCES, resources);
			event.getServletContext().setAttribute(AppKeys.HOST, this);
			event.getServletContext().setAttribute(AppConfig.VISITED_STORE, this);
		}

		@Override
		public void contextDestroyed(ServletContextEvent event) {
		}

		public Controller getController() {
			return this;
		}

		public int getMode() {
			return mode;
		}

		public void setMode(int mode) {
			this.mode = mode;
		}

		public boolean contains(String name) {
			return visited.contains(name);
		}

		public void add(String name) {
			visited.add(name);
		}
	}

	private final PlayerState player = new PlayerState();

	static class LocalContent extends AbstractPortalHandlerFactory {
		@Override
		protected PortalHandler createPortalHandler(PortalConfig config) {
			return LocalPortalHandler.canHandle(((PortalSettings) config.get(ShareKeys.settingsKey)).getType())
					? new LocalPortalHandler() : null;
		}
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private WebServer server;
	private WebAppRequestHandler handler;

	private void start() throws Exception {
		File root = tmp.getRoot();
		new File(root, "ifois").mkdirs();
		write(root, LocalPortalHandler.CATALOG, "<catalog root='0' level='1'><table id='10' parents='0' templates='10'/><table id='80' parents='0' templates='10'/><table id='30' parents='0' templates='10'/></catalog>");
		zip(new File(root, "h.jar"), "10-homepage.xml", "<record name='10-homepage'/>", "80-canal.xml", "<record name='80-canal'/>",
				"30-marche.xml", "<record name='30-marche'/>",
				"30-quai.xml", "<record name='30-quai'><bounds type='1' x1='4.4' y1='46.7' x2='4.5' y2='46.8'/></record>");
		zip(new File(root, "i.jar"), "10-homepage.xml", "<document id='10-homepage' template='10'><title>Welcome</title>"
						+ "<links n='2'><link id='30-quai'/></links></document>",
				"30-quai.xml", "<document id='30-quai' template='30'><geometry><LineString><coordinates>4.4,46.7 4.5,46.8"
						+ "</coordinates></LineString></geometry></document>",
				"80-canal.xml", "<document id='80-canal' template='80'><title>Canal</title></document>",
				"30-marche.xml", "<document id='30-marche' template='30'><description>Market&amp;nbsp;&lt;b&gt;place&lt;/b&gt;</description>"
						+ "<geometry><Point><coordinates>4.5,46.8</coordinates></Point></geometry></document>");

		server = new WebServer(0, root.getPath());
		WebAppConfig conf = new WebAppConfig();
		conf.listeners = new Vector();
		conf.listeners.add(new CoreContextListener());
		conf.listeners.add(new LocalContent());
		conf.listeners.add(new AppContextInitializer());
		conf.listeners.add(player);
		conf.listeners.add(new AppInit() {
			protected StyleFactory createStyleProvider() {
				return new MapPage();
			}
		});
		conf.listeners.add(new PortalContextListener());
		conf.servlets = new Vector();
		conf.servletMappings = new Vector();
		TestWebApp.add(conf, "getInfoFoi", "/getInfoFoi", PageFlowHandler.class);
		TestWebApp.add(conf, "getHomePage", "/getHomePage", HomePageServlet.class);
		TestWebApp.add(conf, "selectRoute", "/selectRoute", InfoRouteFactory.class);
		TestWebApp.add(conf, "getSteps", "/getSteps", InfoPageServlet.class);
		TestWebApp.add(conf, "tt.txt", "/tt.txt", DistanceInfoServlet.class);
		TestWebApp.add(conf, "getMapPage", "/getMapPage", ZoomServlet.class);
		TestWebApp.add(conf, "getMapIFoi", "/getMapIFoi", IfoiLocationServlet.class);
		TestWebApp.add(conf, "map", "/map", MapServlet.class);
		TestWebApp.add(conf, "cm.svg", "/cm.svg", FeatureServlet.class);
		server.webAppConfig = conf;
		handler = new WebAppRequestHandler(server, null);
		server.start(handler);
	}

	@After
	public void stop() {
		server.stop();
	}

	private String get(String path) throws Exception {
		return get(path, "text/html");
	}

	private String get(String path, String type) throws Exception {
		return TestWebApp.get("http://127.0.0.1:" + server.getPort() + path, 200, type);
	}

	@Test
	public void infoAndHomePagesAreDrawnFromTheContentFolder() throws Exception {
		start();
		assertEquals("<h1>Welcome</h1>", get("/getInfoFoi?id=10-homepage&lang=FR&from=80-canal"));
		assertEquals(Arrays.asList("10-homepage"), player.visited);
		assertEquals(1, player.mode);
		assertEquals("10-homepage", ((NavigationHistory) handler.getContext()
				.getAttribute(NavigationKeys.HISTORY)).getAnchor("80-canal"));
		assertEquals("<h1>Welcome</h1>", get("/getHomePage"));
	}

	@Test
	public void tooltipTextGivesTheDescriptionAndThePointOfADocument() throws Exception {
		start();
		assertEquals("\u00a4Market place\u00a44.5\u00a446.8", get("/tt.txt?id=30-marche", "text/plain").trim());
		assertEquals("\u00a4...\u00a40.0\u00a40.0", get("/tt.txt?id=30-none", "text/plain").trim());
	}

	@Test
	public void aSelectedRouteIsShownAndBecomesTheStepsPage() throws Exception {
		start();
		assertEquals("<h1>Canal</h1>", get("/selectRoute?id=80-canal"));
		assertEquals("<h1>Canal</h1>", get("/getSteps?lang=FR"));
	}

	/** The drawing a map page loads: the path of its cm.svg request. */
	private static String svgOf(String page) {
		Matcher m = Pattern.compile("'(cm\\.svg\\?MVD_ID=[^'&]+)'").matcher(page);
		assertTrue(page, m.find());
		return "/" + m.group(1);
	}

	@Test
	public void mapPagesDrawTheContentAtZoomLevelsFittingItsBounds() throws Exception {
		start();
		// the main view: centred on the records' bounds (4.4,46.7)-(4.5,46.8), its frame the
		// coarsest level, 0.1 / (320 - 70) map units a pixel; it draws the home page's list 2
		String feature = "<g id=\"30-quai\" class=\"feature\"><polyline points=\"35,365 285,115\"/></g>";
		assertTrue(get("/cm.svg", "image/svg+xml").contains(feature));
		assertTrue(get(svgOf(get("/map")), "image/svg+xml").contains(feature));
		String menuMap = get(svgOf(get("/getMapPage")), "image/svg+xml");
		assertTrue(menuMap, menuMap.startsWith("<g id=\"iti\"></g>") && menuMap.contains(feature));
		// one feature, selected, in its own group
		String ifoi = get(svgOf(get("/getMapIFoi?id=30-quai&highlight=1")), "image/svg+xml");
		assertTrue(ifoi, ifoi.contains("<g id=\"ifoi\"><g id=\"30-quai\" class=\"feature selected\"><polyline"));
		assertEquals(1, player.mode);
	}
}
