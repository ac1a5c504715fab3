/*
 * Starts the app as in the existing comment. ContentServer serves stubs/content on
 * ContentServer.DEFAULT_PORT, and Main is set up and its main looper pumped until it finishes.
 * Player is then built from the intent that Main started, and the test prints the root URL and the
 * last loaded page. It keeps pumping until start.seconds elapse, and the finally block stops the
 * server even when Main starts nothing.
 */
package com.briravio.creusotMontceauDLFR;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.briravio.stubs.ContentServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android does, under Robolectric: the content server stand-in on its port
 * (stubs/content), Main, which downloads the sample content, then Player, whose web server is kept
 * running for start.seconds (default 600) while its address is printed. Not a test (surefire's
 * default includes leave it out): run it with
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.seconds=600
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ContentServer server = new ContentServer(new File("stubs/content"), ContentServer.DEFAULT_PORT);
		try {
			ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
			// At most 3000 rounds of 20 ms, about 60 seconds of sleep, for Main to finish its
			// download.
			for (int i = 0; i < 3000 && !main.get().isFinishing(); i++)
				idle(20);
			Intent started = shadowOf(main.get()).getNextStartedActivity();
			assertNotNull("Main started nothing: " + ShadowToast.getTextOfLatestToast(), started);
			// Player receives Main's own intent, so it starts with whatever extras Main put there.
			ActivityController<Player> player = Robolectric.buildActivity(Player.class, started).setup();
			idle(500);
			System.out.println("Player serves " + Player.settings.getRootUrl() + " ; open "
					+ shadowOf(player.get().webView).getLastLoadedUrl());
			// Integer.getInteger reads the system property, falling back to 600; the 1000L keeps
			// the millisecond sum in long arithmetic.
			long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 600);
			while (System.currentTimeMillis() < end)
				idle(50);
			player.pause().stop().destroy();
		} finally {
			server.stop();
		}
	}

	/**
	 * Sleeps in real time so other threads get wall-clock time, then runs every task queued on the
	 * main looper.
	 */
	private static void idle(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
