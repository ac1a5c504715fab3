package com.briravio.application.creusotmontceau.pages;

import static com.briravio.application.creusotmontceau.pages.PageFixture.attr;
import static com.briravio.application.creusotmontceau.pages.PageFixture.links;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.model.PoiTextAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The list page (template 50) and its five sort modes, chosen by the label of attribute 2.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPageTest {

	private PageFixture f;
	private Document list;

	@Before
	public void content() throws Exception {
		f = new PageFixture();
		event("30-a", "Alpha", "01/01/2998", "", "");
		event("30-b", "Beta", "01/01/2000", "02/01/2001", "");
		event("30-c", "Gamma", "01/01/2000", "01/01/2999", "18:00");
		event("30-d", "Delta", "01/01/2997", "", "");
		list = f.doc("50-list", 50, "Events");
		attr(list, 1, "Coming up");
		links(list, 1, "30-a", "30-b", "30-c", "30-d");
	}

	private Document event(String id, String title, String start, String end, String endTime) {
		Document d = f.doc(id, 30, title);
		attr(d, 5, start);
		attr(d, 6, "");
		attr(d, 7, end);
		attr(d, 8, endTime);
		return d;
	}

	private List<String> titles(String sortLabel) throws Exception {
		list.putAttribute(2, new PoiTextAttribute(sortLabel));
		String html = f.render(new ListPage(), list);
		assertTrue(html.contains("<body id=\"page_liste\"") && html.contains("Coming up"));
		List<String> titles = new ArrayList<String>();
		Matcher m = Pattern.compile("getInfoFoi\\?id=30-(.)&from=50-list").matcher(html);
		while (m.find()) {
			titles.add(m.group(1));
		}
		return titles;
	}

	@Test
	public void sortModes() throws Exception {
		assertEquals("[a, b, c, d]", titles("aucun").toString());
		assertEquals("[a, b, d, c]", titles("ALPHABÉTIQUE").toString());
		assertEquals("[b, c, d, a]", titles("chronologique").toString());
		// past events leave the agenda, running ones come first
		assertEquals("[c, d, a]", titles("chronologique, événements futurs uniquement (agenda)").toString());
		// no distance is known, so the query order stays
		assertEquals("[a, b, c, d]", titles("par distance").toString());
	}

	@Test
	public void eventsWhoseDateCannotBeReadAreLeftOutOfTheDateSorts() throws Exception {
		event("30-e", "Epsilon", "1er juin 2999", "", "");
		attr(event("30-f", "Zeta", "01/06/2999", "", ""), 6, "18h");
		links(list, 1, "30-a", "30-b", "30-c", "30-d", "30-e", "30-f");
		assertEquals("[b, c, d, a]", titles("chronologique").toString());
	}

	@Test
	public void scrollsBackToTheItemTheUserCameFrom() throws Exception {
		f.history.record("50-list", "30-c");
		list.putAttribute(2, new PoiTextAttribute("aucun"));
		String html = f.render(new ListPage(), list);
		assertTrue(html, html.contains("var hasElementToScrollTo = true;var elementIdToScrollTo = 'liste_item_2';"));
		assertTrue(html.contains("<a id=\"liste_item_2\" class=\"liste_item\" href=\"javascript:jsGo.go('getInfoFoi?id=30-c&from=50-list')\""));
	}
}
