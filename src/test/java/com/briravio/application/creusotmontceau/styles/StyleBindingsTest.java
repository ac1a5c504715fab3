/*
 * Checks the table in AbstractStyleConfig that maps template ids to page classes. Config returns
 * null from the four factory hooks, so only the style table is exercised. loadResources runs on
 * empty streams before any lookup, and after each test the LocalizedStrings resources are reset to
 * null so no global state leaks into other tests.
 */
package com.briravio.application.creusotmontceau.styles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.briravio.application.creusotmontceau.pages.AmeriquePuzzlePage;
import com.briravio.application.creusotmontceau.pages.DragDropPuzzlePage;
import com.briravio.application.creusotmontceau.pages.FriezeHtmlStyle;
import com.briravio.application.creusotmontceau.pages.HomePage;
import com.briravio.application.creusotmontceau.pages.ListPage;
import com.briravio.application.creusotmontceau.pages.LocationStyle;
import com.briravio.application.creusotmontceau.pages.OverlayStyle;
import com.briravio.application.creusotmontceau.pages.PoiEndPage;
import com.briravio.application.creusotmontceau.pages.PoiPageStyle;
import com.briravio.application.creusotmontceau.pages.PoiPageStyle2;
import com.briravio.application.creusotmontceau.pages.QuizImageStyle;
import com.briravio.application.creusotmontceau.pages.QuizPage;
import com.briravio.application.creusotmontceau.pages.RoutePageRenderer;
import com.briravio.application.creusotmontceau.pages.SettingsPage;
import com.briravio.application.creusotmontceau.pages.SettingsStyle;
import com.briravio.application.creusotmontceau.pages.TimelineStyle;
import com.briravio.core.LocalizedStrings;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.presentation.StyleFactory;

import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Test;

/**
 * The page shown for a document is the one bound to the template id of its table.
 */
public class StyleBindingsTest {

	/**
	 * Nulls from these hooks keep settings and the other factories out of the test; getStyle is
	 * the only thing used.
	 */
	static class Config extends AbstractStyleConfig {
		protected AppSettings createSettings() { return null; }
		protected StyleFactory createImageScanStyler() { return null; }
		protected StyleFactory createBlowStyler() { return null; }
		protected StyleFactory createVirtualCubeStyler() { return null; }
	}

	@After
	public void reset() {
		LocalizedStrings.setResources(null);
	}

	@Test
	public void eachTemplateHasItsPage() {
		Config config = new Config();
		// Both streams are empty byte arrays and the last three arguments are null; loading must
		// still leave the style table usable.
		config.loadResources(new ByteArrayInputStream(new byte[0]), new ByteArrayInputStream(new byte[0]), null, null, null);
		// Pairs of template id and expected class; the ids are the ones PagesTest gives to its
		// documents.
		Object[][] bindings = {{10, HomePage.class}, {520, LocationStyle.class}, {80, RoutePageRenderer.class},
				{30, PoiPageStyle.class}, {90, PoiPageStyle2.class}, {100, SettingsStyle.class}, {40, PoiEndPage.class},
				{60, QuizPage.class}, {360, QuizImageStyle.class}, {50, ListPage.class}, {500, SettingsPage.class},
				{321, OverlayStyle.class}, {322, AmeriquePuzzlePage.class}, {320, DragDropPuzzlePage.class},
				{110, FriezeHtmlStyle.class}, {310, TimelineStyle.class}};
		for (int i = 0; i < bindings.length; i++) {
			// Compares exact classes with getClass(), so a subclass bound to an id would fail the
			// test.
			assertEquals(bindings[i][1], config.getStyle((Integer) bindings[i][0]).getClass());
		}
		// An id with no binding gives null rather than a default page.
		assertNull(config.getStyle(70));
	}
}
