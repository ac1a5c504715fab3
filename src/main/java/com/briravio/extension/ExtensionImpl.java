package com.briravio.extension;

/**
 * The app's extension: it adds nothing to the web app.
 */
public class ExtensionImpl implements Extension {
}
