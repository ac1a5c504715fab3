package com.briravio.core.display.handler;

/**
 * The app's handler of display events; the default one adds nothing to the app infos.
 */
public class DefaultEventHandler {
}
