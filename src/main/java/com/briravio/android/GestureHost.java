/*
 * Receives the four swipe directions. The two public thresholds default to 120 and 200 and can be
 * changed on each instance before swipes are recognised.
 */
package com.briravio.android;

/**
 * Receives the swipes a GestureListener recognises: a fling counts when its distance and its
 * speed are above minDistance and minVelocity.
 */
public abstract class GestureHost {
	public float minDistance = 120;
	public float minVelocity = 200;

	public abstract void onSwipeRight();

	public abstract void onSwipeLeft();

	public abstract void onSwipeDown();

	public abstract void onSwipeUp();
}
