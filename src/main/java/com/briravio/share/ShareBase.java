/*
 * Share name, URL and message kept in static fields, one set shared by every subclass.
 */
package com.briravio.share;

public abstract class ShareBase {

	protected static String shareName = null;
	protected static String shareUrl = null;
	protected static String shareMessage = null;
	
}
