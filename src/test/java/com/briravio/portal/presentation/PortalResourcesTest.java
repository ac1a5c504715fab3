package com.briravio.portal.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.briravio.core.LocalizedStrings;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.j.slideshow.SlideshowFactory;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PortalResourcesTest {

	/** Portal files held in memory; URLs point at the local server. */
	static class MemoryResolver implements AssetResolver {
		final Map<String, String> files = new HashMap<String, String>();

		public String resolve(String path, boolean absolute) {
			return "http://127.0.0.1:8080/content" + path;
		}

		public InputStream getResourceAsStream(String path) throws IOException {
			String text = files.get(path);
			if (text == null) {
				throw new FileNotFoundException(path);
			}
			return new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1));
		}
	}

	static final StyleFactory POI = new StyleFactory() {
		public Styled style(Holder document, Marker parameters) {
			return null;
		}
	};

	static class Resources extends MediaResources {
		protected StyleBinding[] createStyleBindings() {
			return new StyleBinding[] { new StyleBinding(30, POI), new StyleBinding(40, null) };
		}

		public String getBasePath() {
			return null;
		}
	}

	private MemoryResolver resolver;
	private Resources resources;

	private static InputStream text(String s) {
		return new ByteArrayInputStream(s.getBytes(StandardCharsets.ISO_8859_1));
	}

	@Before
	public void load() {
		resolver = new MemoryResolver();
		resolver.files.put("/LanguageBundle_FR.properties", "poi.address=Adresse\n");
		resolver.files.put("/LanguageBundle_EN.properties", "poi.address=Address\n");
		resources = new Resources();
		resources.load(text("list.icon.c.30=poi.png\nlist.icon.default=\n"), text("list.icon.default=any.png\n"),
				resolver, null, null);
	}

	@After
	public void restore() {
		LocalizedStrings.setLocale(null);
		LocalizedStrings.setResources(null);
	}

	@Test
	public void styleIsFoundByTemplateId() {
		assertSame(POI, resources.getStyle(30));
		// a binding without style keeps no entry, and unknown ids give null
		assertNull(resources.getStyle(40));
		assertNull(resources.getStyle(50));
		assertSame(resolver, resources.getPortalInfo());
	}

	@Test
	public void pathRuleFallsBackToTheDefault() {
		assertEquals("poi.png", resources.resolvePath("list.icon.", "doc-1", 30, -1));
		// an empty default value wins over the fallback one, so the bare prefix is tried
		assertNull(resources.resolvePath("list.icon.", "doc-1", 60, -1));
	}

	@Test
	public void localizedTextFollowsTheLanguage() {
		LocalizedStrings.setLocale(Locale.FRENCH);
		assertEquals("fr", LocalizedStrings.getLanguage());
		assertEquals("Adresse", LocalizedStrings.getString("poi.address"));
		LocalizedStrings.setLocale(Locale.ENGLISH);
		assertEquals("Address", LocalizedStrings.getString("poi.address"));
		assertEquals("poi.phone", LocalizedStrings.getString("poi.phone"));
		// a language without bundle shows the keys
		LocalizedStrings.setLocale(Locale.GERMAN);
		assertEquals("poi.address", LocalizedStrings.getString("poi.address"));
	}

	@Test
	public void slideshowEntriesGetResolvedImageUrls() {
		PoiSection section = new PoiSection("s.jpg", null, null, null, null, "diaporama.swf",
				"imageFlash=a.jpg|b%20c.jpg&nPauseImage=4&legends=Le%20pont|&times=|2500&width=800&height=600");
		SlideshowMedia slideshow = SlideshowFactory.create(resources, section);
		List slides = SlideshowFactory.applyTransform(slideshow.getSlides(), resolver);
		assertEquals(2, slides.size());
		SlideEntry first = (SlideEntry) slides.get(0);
		SlideEntry second = (SlideEntry) slides.get(1);
		assertEquals("http://127.0.0.1:8080/contenta.jpg", first.imageName);
		assertEquals("http://127.0.0.1:8080/contentb c.jpg", second.imageName);
		assertEquals("Le pont", first.legend);
		assertEquals(4000, first.duration);
		assertEquals(2500, second.duration);
		assertEquals(2, second.index);
		assertEquals(800, first.width);
		assertEquals(600, first.height);
		assertEquals(4000, slideshow.getPauseMillis());
	}

	@Test
	public void slideshowWithFewerLegendsThanImages() {
		List slides = SlideshowFactory.create(resources, "diaporama", "imageFlash=a.jpg|b.jpg&legends=Le%20pont").getSlides();
		assertEquals(2, slides.size());
		assertEquals("Le pont", ((SlideEntry) slides.get(0)).legend);
		assertNull(((SlideEntry) slides.get(1)).legend);
	}

	@Test
	public void eachSlideshowHasItsOwnMedia() {
		SlideshowMedia one = SlideshowFactory.create(resources, "diaporama", "imageFlash=a.jpg&nPauseImage=1");
		SlideshowMedia two = SlideshowFactory.create(resources, "diaporama", "imageFlash=b.jpg|c.jpg&nPauseImage=2");
		assertNotSame(one, two);
		assertEquals(1, one.getSlides().size());
		assertEquals(2, two.getSlides().size());
		assertNull(SlideshowFactory.create(resources, "video", "imageFlash=a.jpg"));
	}
}
