package com.briravio.application.creusotmontceau.pages;

import com.briravio.application.limousin.routesDL.IRoutesDownloadManager;
import com.briravio.font.FontSettings;
import com.briravio.navigation.NavigationHistory;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.CacheException;
import com.briravio.portal.broker.page.Page;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.data.model.Cell;
import com.briravio.portal.data.model.CellList;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.model.PoiAttribute;
import com.briravio.portal.engine.query.Query;
import com.briravio.portal.engine.result.ResultBuilder;
import com.briravio.portal.loader.Catalog;
import com.briravio.portal.loader.XmlCatalogLoader;
import com.briravio.portal.presentation.MediaResources;
import com.briravio.portal.presentation.ParameterList;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.StyleBinding;
import com.briravio.portal.presentation.TextStyle;
import com.briravio.visited.impl.VisitedStoreImpl;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Content made in memory and the parameters a page gets from the getInfoFoi servlet.
 */
class PageFixture {

	static final String SERVER = "http://127.0.0.1:8080/content";

	final Map<String, Document> documents = new HashMap<String, Document>();
	final VisitedStoreImpl visited = new VisitedStoreImpl();
	final NavigationHistory history = new NavigationHistory();
	final List<String> downloadedRoutes = new ArrayList<String>();
	final Map<String, String> request = new HashMap<String, String>();
	final PortalConfig config = new PortalConfig();
	final Catalog catalog;
	final AppSettings settings;
	final Resources resources = new Resources();

	final AssetResolver resolver = new AssetResolver() {
		public String resolve(String path, boolean absolute) {
			return SERVER + (path.startsWith("/") ? "" : "/") + path;
		}

		public InputStream getResourceAsStream(String path) {
			return stream("poi.address=Adresse\nquiz.bravo=Bravo\nquiz.perdu=Perdu\n");
		}
	};

	final IRoutesDownloadManager downloads = new IRoutesDownloadManager() {
		public String getRouteSize(String routeName) { return "12 Mo"; }
		public void removeRoute(String routeName, String routeTitle) { }
		public boolean isRouteDownloading(String routeName) { return false; }
		public String[] getDownloadedRoutes() { return downloadedRoutes.toArray(new String[0]); }
		public void cancelAllNotifications() { }
		public String getDownloadProgressMega(String routeName) { return "0"; }
		public String getDownloadProgressPercent(String routeName) { return "0"; }
		public boolean isRouteDownloaded(String routeName) { return downloadedRoutes.contains(routeName); }
		public void startDownload(String routeName, String routeTitle) { }
	};

	static class Resources extends MediaResources {
		protected StyleBinding[] createStyleBindings() {
			return null;
		}

		public String getBasePath() {
			return null;
		}
	}

	PageFixture() throws Exception {
		StringBuilder tables = new StringBuilder("<catalog root='0' level='1'>");
		int[] ids = {10, 30, 40, 50, 60, 80, 90, 100, 110, 111, 310, 320, 321, 322, 360, 500, 520, 600, 700};
		for (int i = 0; i < ids.length; i++) {
			tables.append("<table id='").append(ids[i]).append("' templates='").append(ids[i]).append("'>")
					.append(ids[i] == 80 ? "<row ids='1 2'/>" : "").append("</table>");
		}
		catalog = new XmlCatalogLoader("test", false).parse(stream(tables.append("</catalog>").toString()), 0);
		settings = new AppSettings() {
			public Catalog getCatalog() {
				return catalog;
			}

			public Document getDocument(String name) throws CacheException {
				Document document = documents.get(name);
				if (document == null) {
					throw new CacheException(2);
				}
				return document;
			}

			public ResultBuilder query(Query query) {
				return null;
			}
		};
		resources.load(stream("list.icon.default=/images/list.png\n"), stream(""), resolver, null, null);
		config.setSettings(settings);
		config.put(ShareKeys.RESOURCES, resources);
	}

	static InputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	Document doc(String id, int template, String title) {
		Document document = new Document(id, template);
		document.setTitle(title);
		document.setPage(new Page(id, 0, true, true, null));
		documents.put(id, document);
		return document;
	}

	static void attr(Document document, int n, String value) {
		document.putAttribute(n, new PoiAttribute(value));
	}

	static void section(Document document, int n, String path) {
		document.putSection(n, new PoiSection(path, null, null, null, null, null, null));
	}

	static void slides(Document document, int n, String images) {
		document.putSection(n, new PoiSection(null, null, null, null, null, "diaporama",
				"imageFlash=" + images + "&nPauseImage=4&width=800&height=600"));
	}

	static void links(Document document, int n, String... ids) {
		CellList list = new CellList(null);
		for (int i = 0; i < ids.length; i++) {
			list.add(new Cell(ids[i]));
		}
		document.putLinkList(n, list);
	}

	Parameters params(Document document) {
		return new ParameterList(new Object[] {new FontSettings(), visited, downloads, history, resources,
				catalog.getTable(document.getTemplateId()), resolver, settings, catalog, config, request});
	}

	String render(PageTemplate page, Document document) throws Exception {
		return ((TextStyle) page.style(document, params(document))).getText();
	}
}
