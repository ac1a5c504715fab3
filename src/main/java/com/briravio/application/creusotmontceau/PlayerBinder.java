package com.briravio.application.creusotmontceau;

import javax.a.d;
import javax.a.e;

import com.briravio.camera.DisplayLabels;

/**
 * Passes the player with DisplayLabels.firstLabel to comp. It is registered among the listeners in
 * configureRouting.
 */
class PlayerBinder implements e
{
	final APlayerImpl player;
	PlayerBinder(APlayerImpl owner){
		player= owner;
	}
	
	@Override
	public void a(d comp){
		comp.a().a(DisplayLabels.firstLabel, player);
	}
}
