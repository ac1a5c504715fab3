/*
 * Runnable that dismisses the manager's progress dialog if it is showing, then sends the web view
 * to the routes root through jsGo.go; nothing is loaded when that root is null.
 */
package com.briravio.application.limousin.routesDL;

class LoadRouteDestinationRunnable implements Runnable {
  LoadRouteDestinationRunnable(RouteRemoveTask aowner) {
    owner = aowner;
  }

  @Override
  public void run() {
    if (owner.manager.progressDialog.isShowing()) {
      owner.manager.progressDialog.dismiss();
    }
    String url = owner.manager.getRoutesRoot();
    if (url != null) {
      // appends the destination as a query parameter
      if (owner.destinationId != null && owner.destinationId.length() != 0) {
        // For example root "r?a=1" with id 7 gives "r?a=1&destinationId=7", while root "r" gives
        // "r?destinationId=7".
        String delimeter = (url.indexOf('?') != -1) ? "&" : "?";
        url += delimeter + "destinationId=" + owner.destinationId;
      }

      owner.manager.webView.loadUrl("javascript:jsGo.go('" + url + "')");
    }
  }

  final RouteRemoveTask owner;
}
