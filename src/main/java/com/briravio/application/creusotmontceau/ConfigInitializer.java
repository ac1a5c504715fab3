package com.briravio.application.creusotmontceau;

import com.briravio.extension.Extension;
import com.briravio.extension.ExtensionImpl;
import com.briravio.visited.AppConfig;

import javax.a.c;
import javax.a.d;
import javax.a.e;

class ConfigInitializer implements e {

	final APlayerImpl player;

	ConfigInitializer(final APlayerImpl i) {
		player = i;
	}

	@Override
	public void a(final d creatorContext) {
		final c session = creatorContext.a();

		// Each session gets the player's shared visit knower but its own new extension instance.
		session.a(AppConfig.defaultValue, player.visitKnower);

		session.a(Extension.KEY,
				new ExtensionImpl());

	}

}
