/*
 * App initializer whose only change is the style provider: createStyleProvider returns a new
 * MapPage. It is registered among the server's listeners in APlayerImpl.configureRouting.
 */
package com.briravio.application.creusotmontceau;

import com.briravio.application.creusotmontceau.pages.MapPage;
import com.briravio.portal.presentation.StyleFactory;

class ContentProvider extends com.briravio.application.creusotmontceau.init.AppInit
{
	final APlayerImpl player;
	
	ContentProvider(APlayerImpl owner)
	{
		player= owner;
	}
	
	@Override
	protected StyleFactory createStyleProvider()
	{
		return new MapPage();
	}
}
