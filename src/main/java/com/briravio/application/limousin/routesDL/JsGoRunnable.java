/*
 * Runnable that makes the owner's web view call jsGo.go with the route folder plus route name.
 */
package com.briravio.application.limousin.routesDL;

class JsGoRunnable implements Runnable {
  JsGoRunnable(RouteDownloader aowner) {
    owner = aowner;
  }

  @Override
  public void run() {
    owner.owner.webView.loadUrl("javascript:jsGo.go('"+owner.owner.getRouteFolder()+owner.routeName+"')");
  }

  final RouteDownloader owner;
}
