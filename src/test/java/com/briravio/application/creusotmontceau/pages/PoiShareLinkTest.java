package com.briravio.application.creusotmontceau.pages;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoiShareLinkTest {

	@Test
	public void shareLinkHandsThePoiTitleToTheShareDialog() throws Exception {
		PageFixture f = new PageFixture();
		String html = f.render(new PoiEndPage(), f.doc("40-end", 40, "Musée de l'\"Homme\""));
		assertTrue(html, html.contains(
				"href=\"javascript:shareDialog.showAlertDialog('Musée de l\\'&quot;Homme&quot;')\""));
	}
}
