/*
 * Starts LectureVideo with a "video" extra and checks that its VideoView plays that URI. Both
 * completion and the close button must finish the activity.
 */
package com.briravio.creusotMontceauDLFR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LectureVideoTest {

	private LectureVideo start() {
		// The "video" extra is the screen's only input; the URI must reach the VideoView
		// unchanged.
		Intent intent = new Intent().putExtra("video", "file:///data/NC/v/a.mp4");
		return Robolectric.buildActivity(LectureVideo.class, intent).setup().get();
	}

	@Test
	public void playsTheGivenFileAndClosesWhenItEnds() {
		LectureVideo screen = start();
		VideoView view = screen.findViewById(R.id.videos);
		assertEquals("file:///data/NC/v/a.mp4", shadowOf(view).getVideoURIString());
		// Calls the registered completion listener directly with a null player, as if playback had
		// ended.
		shadowOf(view).getOnCompletionListener().onCompletion(null);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void closeButtonClosesTheScreen() {
		LectureVideo screen = start();
		screen.findViewById(R.id.video_close_button).performClick();
		assertTrue(screen.isFinishing());
	}
}
