package com.briravio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.briravio.portal.DocumentLoader;
import com.briravio.portal.LoadException;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.data.model.Document;
import com.briravio.server.handler.webapp.WebAppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MapServiceInstallerTest {

	public static class RecordingPlayer extends PlayerTest.TestPlayer {
		final List<Object> calls = new ArrayList<Object>();

		@Override
		public void addComponents(Map components) {
			calls.add(new HashMap(components));
			super.addComponents(components);
		}

		@Override
		public void onDocumentLoaded(DocumentLoader loader) {
			calls.add(loader);
			super.onDocumentLoaded(loader);
		}
	}

	@Test
	public void theInstalledLoaderHandsTheComponentsOnBeforeLoadingAndItselfAfter() throws Exception {
		RecordingPlayer player = Robolectric.buildActivity(RecordingPlayer.class).get();
		javax.servlet.ServletContext context = new WebAppContext(null, null);
		new MapServiceInstaller(player).contextInitialized(new javax.servlet.ServletContextEvent(context));
		DocumentLoader loader = (DocumentLoader) context.getAttribute(PortalConfig.PAGE_LOADER);

		loader.loadDocument(null, "doc", new ByteArrayInputStream(
				"<document id=\"12-a\" template=\"12\"><title>Forge</title></document>".getBytes("UTF-8")),
				"text/xml", "UTF-8");
		assertEquals(2, player.calls.size());
		assertEquals(new HashMap(), player.calls.get(0));
		assertSame(loader, player.calls.get(1));
		assertEquals("Forge", ((Document) player.documentComponents.get("doc")).getTitle());

		player.calls.clear();
		try {
			loader.loadDocument(new HashMap(), "bad", new ByteArrayInputStream("<document".getBytes("UTF-8")),
					"text/xml", "UTF-8");
			fail("an unreadable document was loaded");
		} catch (LoadException expected) {
		}
		assertEquals(1, player.calls.size());
	}
}
