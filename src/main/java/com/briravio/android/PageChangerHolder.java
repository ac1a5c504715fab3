/*
 * Lets servlets and page styles reach the player's page changer through an interface instead of
 * through the player class.
 */
package com.briravio.android;

/**
 * Hands the player's page changer to the servlets and page styles.
 */
public interface PageChangerHolder {
	APlayer.JSPageChanger getChanger();
}
