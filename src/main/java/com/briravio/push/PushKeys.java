package com.briravio.push;

/**
 * Keys of the pushed pages in the portal config.
 */
public interface PushKeys {
	/** A PushedIFois: the pages announced by a push message. */
	String PUSHED_IFOIS = "pushedIfois";
}
