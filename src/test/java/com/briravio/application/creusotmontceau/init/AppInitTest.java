package com.briravio.application.creusotmontceau.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briravio.application.creusotmontceau.pages.MapPage;
import com.briravio.core.map.MapView;
import com.briravio.core.map.StyleRequest;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.CacheException;
import com.briravio.portal.broker.page.Page;
import com.briravio.portal.broker.result.ResultIterator;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.engine.content.XmlReader;
import com.briravio.portal.engine.query.Query;
import com.briravio.portal.engine.result.ResultBuilder;
import com.briravio.portal.layer.HeadersContainerLayer;
import com.briravio.portal.layer.Layer;
import com.briravio.portal.presentation.ParameterList;
import com.briravio.portal.presentation.StyleFactory;
import com.briravio.portal.presentation.TextStyle;
import com.briravio.portal.presentation.render.location.OriginLocation;
import com.briravio.portal.presentation.style.Matcher;
import com.briravio.portal.presentation.style.StyleSource;
import com.briravio.portal.presentation.style.ViewBox;
import com.briravio.portal.presentation.style.frame.Rect;
import com.briravio.portal.render.impl.ContainerRenderer;
import com.briravio.portal.render.impl.SvgRendererFactory;
import com.briravio.portal.style.impl.CompositeStyler;
import com.briravio.portal.style.impl.GroupStyler;
import com.briravio.portal.style.impl.IdLayer;
import com.briravio.portal.style.impl.NamedLayer;
import com.briravio.server.handler.webapp.WebAppContext;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class AppInitTest {

	@Test
	public void configureSetsTheMapLayersStylersAndMapPage() throws Exception {
		final Document home = XmlReader.getInstance().parse(new ByteArrayInputStream(("<document id=\"10-homepage\" "
				+ "template=\"10\"><links n=\"2\"><link id=\"12-a\"/><link id=\"12-b\"/></links></document>")
				.getBytes(StandardCharsets.UTF_8)));
		AppSettings content = new AppSettings() {
			public ResultBuilder query(Query query) {
				return null;
			}

			public Document getDocument(String name) throws CacheException {
				if (!name.equals("10-homepage")) {
					throw new CacheException(2);
				}
				return home;
			}

			public Page getPage(String name) {
				return new Page(name, 0, true, true, null);
			}
		};
		javax.servlet.ServletContext session = new WebAppContext(null, null);
		PortalConfig config = new PortalConfig();
		config.setSettings(content);
		config.put(ShareKeys.SESSION, session);
		MapView main = new MapView(new OriginLocation(), new Rect(2, 2), new Layer[14], 300, 200, false);
		Map<String, MapView> layouts = new HashMap<String, MapView>();
		layouts.put(ShareKeys.MAIN_LAYOUT, main);
		session.setAttribute(ShareKeys.LAYOUTS, layouts);
		session.setAttribute(ShareKeys.RECTS, new Rect[] { new Rect(1, 1), new Rect(8, 8) });
		ContainerRenderer headers = new ContainerRenderer(content, new SvgRendererFactory());
		headers.setMatcher(new Matcher() {
			public boolean matches(StyleSource s, Layer l, ViewBox viewBox) {
				return false;
			}
		});
		CompositeStyler app = new CompositeStyler(true, null, true);
		app.addStyler(headers);
		session.setAttribute(ShareKeys.APP_STYLER, app);

		new AppInit() {
			protected StyleFactory createStyleProvider() {
				return new MapPage();
			}
		}.onConfigure(config);

		assertTrue(main.getViewport().getFrame().sameAs(new Rect(8, 8)));
		Layer[] layers = main.getLayerSet().getItems();
		assertTrue(layers[4] instanceof IdLayer);
		assertTrue(layers[8] instanceof NamedLayer);
		ResultIterator pages = ((HeadersContainerLayer) layers[13]).getContent().iterator();
		assertEquals("12-a", pages.next().getName());
		assertEquals("12-b", pages.next().getName());
		assertFalse(pages.hasNext());
		// the headers renderer matches its layers by name again, and the "iti" group comes last
		assertTrue(headers.matches(layers[13], main.getViewport(), null));
		assertTrue(app.getStylers().get(1) instanceof GroupStyler);
		StyleFactory mapStyles = (StyleFactory) config.get(ShareKeys.STYLE_FACTORY);
		TextStyle page = (TextStyle) mapStyles.style(new StyleRequest("v", null, -1), ParameterList.EMPTY);
		assertTrue(page.getText().contains("cm.svg?MVD_ID=v"));
	}
}
