package com.briravio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.briravio.android.gles.GlesMapRenderer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapManagerTest {

	static class RecordingMap extends GlesMapRenderer {
		final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();

		@Override
		public void refocus() {
			calls.add("refocus");
		}

		@Override
		public void zoomIn() {
			calls.add("zoomIn");
		}

		@Override
		public void zoomOut() {
			calls.add("zoomOut");
		}
	}

	private ActivityController<PlayerTest.TestPlayer> controller;

	@After
	public void stop() {
		controller.destroy();
	}

	@Test
	public void thePagesMapCallsReachTheMapOnceItIsReady() throws Exception {
		controller = Robolectric.buildActivity(PlayerTest.TestPlayer.class).setup();
		APlayer player = controller.get();
		RecordingMap map = new RecordingMap();
		player.map = null;

		player.mapManager.zoomIn();
		assertNull(map.calls.poll(700, TimeUnit.MILLISECONDS));
		player.map = map;
		assertEquals("zoomIn", map.calls.poll(5, TimeUnit.SECONDS));

		player.mapManager.zoomOut();
		assertEquals("zoomOut", map.calls.poll(5, TimeUnit.SECONDS));
		player.mapManager.refocus();
		assertEquals("refocus", map.calls.poll(5, TimeUnit.SECONDS));
	}
}
