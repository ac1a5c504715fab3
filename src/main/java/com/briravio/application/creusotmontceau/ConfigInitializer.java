/*
 * On context start, publishes the player's visit store under AppConfig.VISITED_STORE and a new
 * ExtensionImpl under Extension.KEY as servlet context attributes; shutdown does nothing.
 */
package com.briravio.application.creusotmontceau;

import com.briravio.extension.Extension;
import com.briravio.extension.ExtensionImpl;
import com.briravio.visited.AppConfig;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

class ConfigInitializer implements ServletContextListener {

	final APlayerImpl player;

	ConfigInitializer(final APlayerImpl i) {
		player = i;
	}

	@Override
	public void contextInitialized(final ServletContextEvent creatorContext) {
		final ServletContext session = creatorContext.getServletContext();

		session.setAttribute(AppConfig.VISITED_STORE, player.visitKnower);

		// setAttribute replaces any earlier value under this key, so each initialization installs
		// a fresh extension.
		session.setAttribute(Extension.KEY,
				new ExtensionImpl());

	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}

}
