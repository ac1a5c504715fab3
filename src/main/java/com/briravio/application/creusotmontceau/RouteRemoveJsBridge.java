/*
 * Route removal dialog callable from page scripts. Both methods call showRemoveConfirmation with
 * the owner activity and the context of the request handler that SessionHandlerFactory stores
 * statically.
 */
package com.briravio.application.creusotmontceau;

import android.webkit.JavascriptInterface;

import com.briravio.application.limousin.routesDL.routeRemoveDialog.RouteRemoveDialog;

class RouteRemoveJsBridge extends RouteRemoveDialog{
	final APlayerImpl player;
	RouteRemoveJsBridge(APlayerImpl owner){
		player = owner;
	}
	
	@Override
	@JavascriptInterface
	public void showAlertDialog(String routeName){
		// APlayerImpl.requestHandler is set only when the server builds its session handler;
		// before that, this call throws on null.
		showRemoveConfirmation(routeName, null, player, APlayerImpl.requestHandler.getContext(), null);
	}
	
	@JavascriptInterface	
	public void showAlertDialogForDestination(String routeName, String targetUrl){
		// targetUrl is passed where showAlertDialog passes null.
		showRemoveConfirmation(routeName, targetUrl, player, APlayerImpl.requestHandler.getContext(), null);
	}
}
