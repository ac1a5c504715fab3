package com.briravio.portal.broker;

import static com.briravio.TestFiles.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.briravio.portal.broker.page.Page;
import com.briravio.portal.broker.result.ResultIterator;
import com.briravio.portal.broker.zip.JarArchiveBroker;
import com.briravio.portal.broker.zip.ZipArchiveBroker;
import com.briravio.portal.cache.store.LocalCacheStore;
import com.briravio.portal.data.geo.gml.Point;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.model.PoiTextAttribute;
import com.briravio.portal.engine.content.geom.Bounds;
import com.briravio.portal.engine.query.Query;
import com.briravio.portal.engine.query.QueryClause;
import com.briravio.portal.engine.query.SelectionCriteria;
import com.briravio.portal.engine.query.ValueFilter;
import com.briravio.portal.loader.Catalog;
import com.briravio.portal.loader.DocumentLoader;
import com.briravio.portal.loader.XmlCatalogLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

public class ContentBrokerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String DOC_A = "<document id='12-a' template='12' selectable='true'><title>Abbey</title>"
			+ "<description>Old</description>"
			+ "<section n='1' path='img/a.jpg' size='640x480' mediaType='diaporama' mediaCode='d1'/>"
			+ "<attribute n='1'>42</attribute><attribute n='2' kind='text'>Sort</attribute>"
			+ "<links n='1' attribute='More'><link id='12-b'/><link id='13-c'/></links>"
			+ "<geometry><Point><coordinates>4.5,46.8</coordinates></Point></geometry></document>";

	private static Catalog catalog(String tables) throws Exception {
		String xml = "<catalog root='0' level='1'>" + tables + "</catalog>";
		return new XmlCatalogLoader("test", false).parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), 0);
	}

	private static String record(String name, String bounds) {
		return "<record name='" + name + "'>" + bounds + "</record>";
	}

	private static String doc(String id, String title) {
		return "<document id='" + id + "' template='" + id.substring(0, 2) + "'><title>" + title + "</title></document>";
	}

	/** A content folder: records 12-a (point 5,5), 12-b (box 0,0-10,10), 13-c (no bounds). */
	private File content(String cTitle) throws Exception {
		File dir = tmp.newFolder();
		zip(new File(dir, "h.jar"),
				"12-a.xml", record("12-a", "<bounds type='2' x1='5' y1='5' x2='5' y2='5'/>"),
				"12-b.xml", record("12-b", "<bounds type='1' x1='0' y1='0' x2='10' y2='10'/>"),
				"13-c.xml", record("13-c", ""),
				"dir/12-x.xml", record("12-x", ""));
		zip(new File(dir, "i.cam"), "12-a.xml", DOC_A, "12-b.xml", doc("12-b", "Bridge"), "13-c.xml", doc("13-c", cTitle));
		return dir;
	}

	private JarArchiveBroker broker() throws Exception {
		return new JarArchiveBroker(content("Castle").getPath(),
				catalog("<table id='12' parents='0' templates='12 3'/>"
						+ "<table id='13' parents='0' selection='1'><row ids='3 5'/><row ids='4 6'/></table>"));
	}

	private static List<String> names(Query q, AppSettings broker) throws CacheException {
		List<String> names = new ArrayList<String>();
		for (ResultIterator it = broker.query(q).iterator(); it.hasNext();)
			names.add(it.next().getName());
		Collections.sort(names);
		return names;
	}

	@Test
	public void documentByIdWithSectionsAttributesAndLinks() throws Exception {
		Document d = broker().getDocument("12-a");
		assertEquals("12-a", d.getId());
		assertEquals(12, d.getTemplateId());
		assertEquals("Abbey", d.getTitle());
		assertEquals("img/a.jpg", d.getSection(1).getPath());
		assertEquals("640x480", d.getSection(1).getSize());
		assertEquals("diaporama", d.getSection(1).getMediaType());
		assertNull(d.getSection(2));
		assertEquals("42", d.getAttribute(1).getValue());
		assertEquals("Sort", ((PoiTextAttribute) d.getAttribute(2)).getText());
		assertEquals(2, d.getLinkList(1).size());
		assertEquals("13-c", d.getLinkList(1).get(1).getId());
		assertEquals("More", d.getLinkList(1).getAttribute());
		assertTrue(d.hasGeometry());
		assertEquals(0, d.getGeometry().getTypeId());
		assertEquals(46.8f, ((Point) d.getGeometry()).getY(), 1e-6);
		assertTrue(d.isSelectable());
		assertFalse(broker().getDocument("12-b").hasGeometry());
	}

	@Test
	public void catalogTablesAndRecords() throws Exception {
		JarArchiveBroker b = broker();
		assertEquals(3, b.getCatalog().getTable(12).getTypeCodes()[1]);
		assertEquals(0, b.getCatalog().getTable(13).getTypeCodes().length);
		assertEquals(1, b.getCatalog().getTable(13).getSelection()[0]);
		assertEquals(6, b.getCatalog().getTable(13).getRow(1, 1).getId());
		assertNull(b.getCatalog().getTable(12).getRows());
		assertTrue(b.getCatalog().covers(0, 12));
		assertEquals(12, b.findTable("12-zz").getId());
		assertEquals("12-b", b.getResource("12-b").getName());
		try {
			b.getResource("12-x");
			fail("entries in folders are not records");
		} catch (CacheException e) {
			assertEquals(2, e.getCode());
		}
	}

	@Test
	public void noCatalogLoadsEveryTable() throws Exception {
		JarArchiveBroker b = new JarArchiveBroker(content("Castle").getPath(), null);
		assertEquals("12-b", b.getResource("12-b").getName());
		assertEquals("13-c", b.getResource("13-c").getName());
	}

	@Test
	public void unknownDocumentGivesCacheException() throws Exception {
		try {
			broker().getDocument("12-zz");
			fail();
		} catch (CacheException e) {
			assertEquals(2, e.getCode());
		}
		File dir = content("Castle");
		zip(new File(dir, "i.cam"), "12-a.xml", "<document id='12-a'><title>");
		try {
			new JarArchiveBroker(dir.getPath(), catalog("<table id='12'/>")).getDocument("12-a");
			fail();
		} catch (CacheException e) {
			assertEquals(7, e.getCode());
		}
	}

	@Test
	public void singleArchiveReadsDocumentsAtItsRoot() throws Exception {
		final File docs = new File(content("Castle"), "i.cam");
		ZipArchiveBroker b = new ZipArchiveBroker() {{ zip = new ZipFile(docs); }};
		assertEquals("Castle", b.getDocument("13-c").getTitle());
	}

	@Test
	public void queryByClauseAndSpatialCriteria() throws Exception {
		JarArchiveBroker b = broker();
		Catalog c = b.getCatalog();
		QueryClause t12 = new QueryClause(c.getTable(12), null);
		QueryClause[] both = { t12, new QueryClause(c.getTable(13), null) };
		assertEquals("[12-a, 12-b, 13-c]", names(new Query(both, null, null), b).toString());

		ValueFilter bridges = new ValueFilter() {
			public boolean matches(Document d) {
				return "Bridge".equals(d.getTitle());
			}
		};
		assertEquals("[12-b]", names(new Query(new QueryClause[] { new QueryClause(c.getTable(12), bridges) }, null, null), b).toString());

		QueryClause[] one = { t12 };
		Bounds point = new Bounds(Bounds.TYPE_POINT, 5, 5, 5, 5);
		assertEquals("[12-a]", names(new Query(one, new SelectionCriteria(SelectionCriteria.EQUAL, point), null), b).toString());
		assertEquals("[12-a, 12-b]", names(new Query(one, new SelectionCriteria(SelectionCriteria.CONTAINS, point), null), b).toString());
		Bounds small = new Bounds(Bounds.TYPE_BOX, 4, 4, 6, 6);
		assertEquals("[12-a]", names(new Query(one, new SelectionCriteria(SelectionCriteria.BOUND, small), null), b).toString());
		// records without bounds are never filtered out
		assertEquals("[13-c]", names(new Query(new QueryClause[] { both[1] }, new SelectionCriteria(SelectionCriteria.EQUAL, small), null), b).toString());
	}

	@Test
	public void multiBrokerRoutesByTableNumber() throws Exception {
		JarArchiveBroker b12 = new JarArchiveBroker(content("Wrong").getPath(), catalog("<table id='12'/>"));
		JarArchiveBroker b13 = new JarArchiveBroker(content("Castle").getPath(), catalog("<table id='13'/>"));
		MultiBroker multi = new MultiBroker(null);
		multi.addBroker(b13);
		multi.addBroker(b12);
		assertEquals("Castle", multi.getDocument("13-c").getTitle());
		assertEquals("Abbey", multi.getDocument("12-a").getTitle());
		assertEquals("Bridge", multi.getDocument("12-b").getTitle());
		// no table number: each broker in turn; none has it
		try {
			multi.getDocument("a_b-c");
			fail();
		} catch (CacheException e) {
			assertEquals(2, e.getCode());
		}
		// a query on both tables goes to every broker, results merged
		Query q = new Query(new QueryClause[] { new QueryClause(b12.getCatalog().getTable(12), null),
				new QueryClause(b13.getCatalog().getTable(13), null) }, null, null);
		assertEquals("[12-a, 12-b, 13-c]", names(q, multi).toString());
	}

	@Test
	public void diskStoreReadsPagesAndDocuments() throws Exception {
		File root = tmp.newFolder();
		File part = new File(root, "headers/12");
		part.mkdirs();
		new File(root, "headers/abc").mkdirs();
		Files.write(new File(part, "a.xml").toPath(), record("12-a", "").getBytes(StandardCharsets.UTF_8));
		new File(root, "ifois").mkdirs();
		Files.write(new File(root, "ifois/12-a.xml").toPath(), DOC_A.getBytes(StandardCharsets.UTF_8));
		// no catalog given: the default loader reads ifois/LocalCriteria.xml
		Files.write(new File(root, "ifois/LocalCriteria.xml").toPath(),
				"<catalog><table id='12'/></catalog>".getBytes(StandardCharsets.UTF_8));
		new XmlCatalogLoader("local", true);
		LocalCacheStore store;
		try {
			store = new LocalCacheStore(root.getPath(), null);
		} finally {
			DocumentLoader.clearInstance();
		}
		Page p = store.getPage("12-a");
		assertEquals("12-a", p.getName());
		assertEquals("Abbey", store.getDocument(p.getName()).getTitle());
		assertEquals("[12-a]", names(new Query(new QueryClause[] { new QueryClause(store.getCatalog().getTable(12), null) }, null, null), store).toString());
	}
}
