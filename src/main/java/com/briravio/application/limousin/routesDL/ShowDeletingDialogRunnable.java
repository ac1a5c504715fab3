/*
 * Runnable that opens an indeterminate, localized deleting dialog and stores it on the manager.
 */
package com.briravio.application.limousin.routesDL;

import android.app.ProgressDialog;

import com.briravio.core.LocalizedStrings;

class ShowDeletingDialogRunnable implements Runnable {
  ShowDeletingDialogRunnable(RouteRemoveTask aowner) {
    owner = aowner;
  }

  @Override
  public void run() {
    // Storing it lets LoadRouteDestinationRunnable dismiss this same dialog later.
    owner.manager.progressDialog = ProgressDialog.show(owner.manager.context, LocalizedStrings.getString("DeletingDialog.title"), LocalizedStrings.getString("DeletingDialog.message"), true);
  }

  final RouteRemoveTask owner;
}
