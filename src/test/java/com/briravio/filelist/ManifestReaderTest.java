package com.briravio.filelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;

public class ManifestReaderTest {

	private static Map read(String text, boolean assets) throws Exception {
		return new ManifestReader().read(null, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), assets);
	}

	@Test
	public void readsEntriesSkippingCommentsAndBlankLines() throws Exception {
		Map m = read("# list\n\nNC/a.jpg,120,1000\nNC/b.mp3,30,2000\n", false);
		assertEquals(2, m.size());
		FileEntry a = (FileEntry) m.get("NC/a.jpg");
		assertEquals(120, a.crc);
		assertEquals(1000, a.size);
	}

	@Test
	public void dropsTheNamePrefixForAssets() throws Exception {
		Map m = read("assetNC/a.jpg,120,1000\n", true);
		assertTrue(m.containsKey("NC/a.jpg"));
	}

	@Test
	public void diffSortsEntriesIntoAddedRemovedAndUpgraded() throws Exception {
		Map olds = read("a,1,1\nb,2,2\nc,3,3\n", false);
		Map news = read("a,1,1\nb,2,5\nd,4,4\nlib.jar,9,9\nx/CMS/y,1,1\n", false);
		ArrayList added = new ArrayList(), removed = new ArrayList(), upgraded = new ArrayList();
		new ManifestReader().diff(news, olds, added, removed, upgraded);
		assertEquals(1, added.size());
		assertEquals("d", ((FileEntry) added.get(0)).name);
		assertEquals(1, upgraded.size());
		assertEquals("b", ((FileEntry) upgraded.get(0)).name);
		assertEquals(1, removed.size());
		assertEquals("c", ((FileEntry) removed.get(0)).name);
	}

	@Test
	public void diffAgainstNoOldListAddsEverything() throws Exception {
		Map news = read("a,1,1\nb,2,2\n", false);
		ArrayList added = new ArrayList(), removed = new ArrayList(), upgraded = new ArrayList();
		new ManifestReader().diff(news, null, added, removed, upgraded);
		assertEquals(2, added.size());
		assertTrue(removed.isEmpty() && upgraded.isEmpty());
	}
}
