/*
 * Abstract context listener. When the context starts, it asks the subclass for settings and stores
 * the result under FontKeys.SETTINGS. Nothing is removed when the context is destroyed.
 */
package com.briravio.font;

/**
 * Context listener that puts the font settings of a context under FontKeys.SETTINGS.
 */
public abstract class FontProvider implements javax.servlet.ServletContextListener {

	public abstract FontSettings getFontStyle(javax.servlet.ServletContext session);

	@Override
	public void contextInitialized(javax.servlet.ServletContextEvent event) {
		javax.servlet.ServletContext context = event.getServletContext();
		// The returned reference is stored as is, even if it is null.
		context.setAttribute(FontKeys.SETTINGS, getFontStyle(context));
	}

	@Override
	public void contextDestroyed(javax.servlet.ServletContextEvent event) {
	}
}
