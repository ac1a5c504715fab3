package com.briravio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureListenerTest {

	static class Host extends GestureHost {
		String swipe;

		Host() {
			minDistance = 100;
			minVelocity = 200;
		}

		@Override
		public void onSwipeRight() {
			swipe = "right";
		}

		@Override
		public void onSwipeLeft() {
			swipe = "left";
		}

		@Override
		public void onSwipeDown() {
			swipe = "down";
		}

		@Override
		public void onSwipeUp() {
			swipe = "up";
		}
	}

	private static MotionEvent at(float x, float y) {
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
	}

	@Test
	public void aLongFastFlingSwipesAlongItsLongerAxis() {
		Host host = new Host();
		GestureListener listener = new GestureListener(host);

		assertTrue(listener.onFling(at(200, 100), at(50, 130), -300, 10));
		assertEquals("left", host.swipe);
		assertTrue(listener.onFling(at(100, 100), at(120, 300), 0, 250));
		assertEquals("down", host.swipe);
	}

	@Test
	public void aShortOrSlowFlingDoesNothing() {
		Host host = new Host();
		GestureListener listener = new GestureListener(host);

		assertFalse(listener.onFling(at(0, 0), at(100, 0), 1000, 0));
		assertFalse(listener.onFling(at(0, 300), at(0, 0), 0, -200));
		assertNull(host.swipe);
	}
}
