/*
 * Progress dialog that fills in the base class's view lookups with the
 * alert_dialog_double_progress layout and the ids of its message, percent, count, primary and
 * secondary progress views.
 */
package com.briravio.creusotMontceauDLFR;

import android.content.Context;

import com.briravio.android.AProgressDialog;

public class DownloadProgressDialog extends AProgressDialog {

	public DownloadProgressDialog(final Context acontext) {
		super(acontext);
	}	
	
	@Override
	protected int getMessageViewId() {
		return R.id.message_dl;
	}

	@Override
	protected int getTitleViewId() {
		// Returns -1 instead of an R id, unlike every other getter here.
		return -1;
	}

	@Override
	protected int getProgressPercentViewId() {
		return R.id.progress_percent;
	}

	@Override
	protected int getProgressNumberViewId() {
		return R.id.progress_number;
	}

	@Override
	protected int getSecondaryProgressViewId() {
		return R.id.secondaryProgress;
	}

	@Override
	protected int getProgressViewId() {
		return R.id.progress;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.alert_dialog_double_progress;
	}

}
