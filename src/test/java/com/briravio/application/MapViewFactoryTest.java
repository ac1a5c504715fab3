package com.briravio.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briravio.application.creusotmontceau.pages.MapPage;
import com.briravio.core.map.MapView;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.Responder;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.CacheException;
import com.briravio.portal.broker.page.Page;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.engine.content.XmlReader;
import com.briravio.portal.engine.content.geom.Bounds;
import com.briravio.portal.engine.query.Query;
import com.briravio.portal.engine.result.ResultBuilder;
import com.briravio.portal.layer.Layer;
import com.briravio.portal.layer.StringLayer;
import com.briravio.portal.presentation.ParameterList;
import com.briravio.portal.presentation.TextStyle;
import com.briravio.portal.presentation.render.location.OriginLocation;
import com.briravio.portal.presentation.style.ViewBox;
import com.briravio.portal.presentation.style.frame.Rect;
import com.briravio.portal.render.impl.BasicRenderer;
import com.briravio.portal.render.impl.SvgRendererFactory;
import com.briravio.portal.sync.RequestLock;
import com.briravio.portal.style.impl.CompositeStyler;
import com.briravio.portal.style.impl.GroupStyler;
import com.briravio.portal.style.impl.IdLayer;
import com.briravio.portal.style.impl.NamedLayer;
import com.briravio.server.HttpRequest;
import com.briravio.server.HttpResponse;
import com.briravio.server.handler.webapp.WebAppContext;
import com.briravio.server.handler.webapp.WebAppServletConfig;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class MapViewFactoryTest {

	/** Content held in memory: documents and their pages by name. */
	static class Content implements AppSettings {
		final Map<String, Document> documents = new HashMap<String, Document>();
		final Map<String, Page> pages = new HashMap<String, Page>();

		public ResultBuilder query(Query query) {
			return null;
		}

		public Document getDocument(String name) throws CacheException {
			Document d = documents.get(name);
			if (d == null) {
				throw new CacheException(2);
			}
			return d;
		}

		public Page getPage(String name) throws CacheException {
			Page p = pages.get(name);
			if (p == null) {
				throw new CacheException(2);
			}
			return p;
		}
	}

	private final Layer roads = new NamedLayer("roads");
	private final Rect defaultZoom = new Rect(10, 10);
	private final Rect[] levels = { new Rect(1, 1), new Rect(5, 5), new Rect(20, 20) };
	private Content content;
	private PortalConfig config;
	private CompositeStyler styler;
	private MapViewFactory factory;
	private MapView defaultView;

	private static Document read(String xml) throws Exception {
		return XmlReader.getInstance().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Before
	public void setUp() throws Exception {
		content = new Content();
		content.documents.put("12-a", read("<document id=\"12-a\" template=\"12\"><geometry><Point>"
				+ "<coordinates>300,-400</coordinates></Point></geometry></document>"));
		content.pages.put("12-a", new Page("12-a", 0, true, true, new Bounds(Bounds.TYPE_BOX, 290, -410, 310, -390)));
		content.documents.put("12-b", read("<document id=\"12-b\" template=\"12\" selectable=\"true\"><geometry>"
				+ "<LineString><coordinates>0,0 40,30</coordinates></LineString></geometry></document>"));
		config = new PortalConfig();
		config.setSettings(content);
		styler = new CompositeStyler(true, null, true);
		styler.addStyler(new GroupStyler("ifoi"));
		styler.addStyler(new BasicRenderer(content, new SvgRendererFactory()));
		defaultView = new MapView(new OriginLocation(), defaultZoom,
				new Layer[] { roads, null, null, null, roads, null }, 200, 200, false);
		factory = new MapViewFactory(null, styler, null, null, defaultView, null, levels);
	}

	@Test
	public void viewOfAFeaturePicksTheZoomThatFitsAndCentresOnIt() {
		MapView view = factory.buildLayerView("12-a", false, 0, true, false, 1, config);
		ViewBox box = view.getViewport();
		// 400 / 1 + 70 does not fit in 200 pixels, 400 / 5 + 70 does
		assertTrue(box.getFrame().sameAs(levels[1]));
		assertEquals(300, box.getCenter().getX(), 0);
		assertEquals(-400, box.getCenter().getY(), 0);
		assertEquals(200, box.getCols());
		// a feature that cannot be selected fills the last free slots
		Layer[] layers = view.getLayerSet().getItems();
		assertTrue(layers[2] instanceof IdLayer);
		assertEquals("12-a", ((StringLayer) layers[3]).getValue());
		assertTrue(layers[5] instanceof NamedLayer);
		assertEquals("12-a", view.getData().get(StringLayer.SELECTED_KEY));
	}

	@Test
	public void selectableLineTakesTheFirstFreeSlotsAndTypeZeroCentresHalfway() {
		MapView view = factory.buildLayerView("12-b", false, 0, false, true, 0, config);
		Layer[] layers = view.getLayerSet().getItems();
		assertTrue(layers[1] instanceof IdLayer);
		assertEquals("12-b", ((StringLayer) layers[2]).getValue());
		assertTrue(layers[3] instanceof NamedLayer);
		assertEquals(10, view.getViewport().getCenter().getX(), 0);
		assertEquals(7.5, view.getViewport().getCenter().getY(), 0);
		assertTrue(view.getViewport().getFrame().sameAs(levels[0]));
		assertNull(view.getData().get(StringLayer.SELECTED_KEY));
		assertEquals("12-b", view.getData().get(StringLayer.ORIGIN_KEY));
	}

	@Test
	public void defaultViewKeepsTheStoredZoomAndOrigin() {
		MapView view = factory.buildView(0, null);
		assertTrue(view.getViewport().getFrame().sameAs(defaultZoom));
		assertTrue(view.getViewport().getCenter() instanceof OriginLocation);
		assertNull(view.getData());
		assertEquals(6, view.getLayerSet().getItems().length);
	}

	@Test
	public void cmSvgDrawsTheSelectedFeatureOfAStoredViewInItsGroup() throws Exception {
		// the view is drawn in the viewport of the default view: centre (0,0), 10 map units a pixel
		Map<Object, Object> results = new HashMap<Object, Object>();
		results.put(ShareKeys.DEFAULT_ID, defaultView);
		results.put("v1", factory.buildLayerView("12-a", false, 0, true, false, 1, config));
		javax.servlet.ServletContext context = new WebAppContext(null, null);
		RequestLock lock = new RequestLock();
		lock.initialize();
		context.setAttribute(ShareKeys.REQUEST_LOCK, lock);
		context.setAttribute(ShareKeys.RESPONDER, new Responder());
		context.setAttribute(ShareKeys.RESULTS, results);
		context.setAttribute(ShareKeys.STYLER, styler);
		context.setAttribute(ShareKeys.PORTAL_CONFIG, config);
		FeatureServlet servlet = new FeatureServlet();
		servlet.init(new WebAppServletConfig(context, "cm.svg"));
		HttpResponse response = new HttpResponse("image/svg+xml");
		servlet.service(new HttpRequest("GET", "/cm.svg?MVD_ID=v1"), response);
		assertEquals("<g id=\"ifoi\"><g id=\"12-a\" class=\"feature selected\"><circle cx=\"130\" cy=\"140\" r=\"4\"/></g>"
				+ "</g><g id='stop' display='inline'/>", response.getBody());
	}

	@Test
	public void mapPageLoadsTheDrawingOfTheStoredView() throws Exception {
		TextStyle page = (TextStyle) factory.applyStyle("view 1", "roads", -1, new MapPage(), ParameterList.EMPTY);
		assertTrue(page.getText().contains("'cm.svg?MVD_ID=view+1&" + Layer.LAYER_KEY + "=roads'"));
	}
}
