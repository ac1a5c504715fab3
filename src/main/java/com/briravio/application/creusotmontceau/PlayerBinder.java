package com.briravio.application.creusotmontceau;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import com.briravio.camera.DisplayLabels;

/**
 * Passes the player with DisplayLabels.PLAYER to comp. It is registered among the listeners in
 * configureRouting.
 */
class PlayerBinder implements ServletContextListener
{
	final APlayerImpl player;
	PlayerBinder(APlayerImpl owner){
		player= owner;
	}
	
	@Override
	public void contextInitialized(ServletContextEvent comp){
		comp.getServletContext().setAttribute(DisplayLabels.PLAYER, player);
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}
}
