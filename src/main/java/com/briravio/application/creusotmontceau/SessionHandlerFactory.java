package com.briravio.application.creusotmontceau;

import com.briravio.android.ServerProbe;
import com.briravio.portal.asset.AssetLoader;
import com.briravio.server.AssetRequestHandler;
import com.briravio.server.RequestHandler;
import com.briravio.server.Server;
import com.briravio.server.ServerException;
import com.briravio.server.WebServer;
import com.briravio.server.handler.webapp.WebAppRequestHandler;

import javax.servlet.ServletContextListener;

class SessionHandlerFactory extends ServerProbe
{
	final APlayerImpl player;
	
	SessionHandlerFactory(APlayerImpl owner, int fwPort)
	{
		super(fwPort);
		player= owner;
	}
	
	@Override
	protected RequestHandler createSessionHandler(Server server, ServletContextListener portalHandlers[]) throws ServerException
	{
		// Assumes server is a WebServer. The handler is also stored statically because
		// RouteRemoveJsBridge reads its context.
		WebAppRequestHandler handler = new WebAppRequestHandler((WebServer) server, portalHandlers);
		APlayerImpl.requestHandler = handler;
		
		// The pages' style sheets, scripts and images come from the app's assets, the content's
		// images from its media folder, on the pages' origin.
		return new AssetRequestHandler(new AssetLoader(APlayerImpl.assetManager), player::getMediaPath, handler,
				"/css/", "/js/", "/images/");
	}
}
