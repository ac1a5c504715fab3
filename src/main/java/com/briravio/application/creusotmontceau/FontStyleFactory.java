/*
 * Serves FontProvider the font settings the player holds at call time, whatever servlet context is
 * passed in.
 */
package com.briravio.application.creusotmontceau;

import com.briravio.font.FontProvider;
import com.briravio.font.FontSettings;

import javax.servlet.ServletContext;

class FontStyleFactory extends FontProvider {

	final APlayerImpl player;

	FontStyleFactory(final APlayerImpl i) {
		player = i;
	}

	@Override
	public FontSettings getFontStyle(final ServletContext session) {
		return player.fontSettings;
	}

}
