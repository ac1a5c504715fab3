package com.briravio.creusotMontceauDLFR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briravio.android.APlayer;
import com.briravio.server.TestWebApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pages the Player serves from the sample content, fetched over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPagesTest {

	private static String get(int port, String path) throws Exception {
		return TestWebApp.get("http://127.0.0.1:" + port + path, 200);
	}

	@Test
	public void pagesOfTheSampleContentAreServed() throws Exception {
		PlayerAppTest.installSampleContent();
		Player player = Robolectric.buildActivity(Player.class).setup().get();
		int port = player.getServerConfig().getPort();
		String page = get(port, "/getInfoFoi?id=30-marche");
		assertTrue(page, page.contains("La place du march"));
		assertTrue(get(port, "/getHomePage").contains("Creusot Montceau"));
		assertTrue(get(port, "/index").contains("Bienvenue"));
		assertTrue(get(port, "/tt.txt?id=30-marche").startsWith("\u00a4Une place"));
		assertTrue(get(port, "/getMapIFoi?id=30-marche").contains("cm.svg?MVD_ID="));
		assertTrue(get(port, "/cm.svg").contains("<g id=\"80-canal\" class=\"feature\"><polyline points="));

		String start = APlayer.pageHistory.getCurrentUrl();
		assertEquals("", get(port, "/go?url=getInfoFoi&id=90-musee"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(APlayer.pageHistory.getCurrentUrl(), APlayer.pageHistory.getCurrentUrl().startsWith(
				APlayer.settings.getRootUrl() + "getInfoFoi?id=90-musee&TS="));
		assertEquals("", get(port, "/goBack"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(start, APlayer.pageHistory.getCurrentUrl());
	}
}
