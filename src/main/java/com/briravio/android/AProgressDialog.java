/*
 * Builds the download progress dialog from a layout the subclass supplies and binds its views to
 * the fields that ProgressDisplay updates. The user cannot cancel the dialog. A message or title
 * set before onCreate is stored and applied once the views exist.
 */
package com.briravio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The download dialog on a layout of the application's: the subclass gives the layout and its
 * view ids (-1 for a title view: none). The time left is shown beside the percentage.
 */
public abstract class AProgressDialog extends ProgressDisplay {

	private TextView messageView;
	private TextView titleView;
	private CharSequence message;
	private CharSequence title;

	public AProgressDialog(Context context) {
		super(context);
		setCancelable(false);
	}

	protected abstract int getMessageViewId();

	protected abstract int getTitleViewId();

	protected abstract int getProgressPercentViewId();

	protected abstract int getProgressNumberViewId();

	protected abstract int getSecondaryProgressViewId();

	protected abstract int getProgressViewId();

	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView below, so the no-title check comes
		// first; -1 means the layout has no title view.
		if (getTitleViewId() == -1)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		messageView = (TextView) findViewById(getMessageViewId());
		if (getTitleViewId() != -1)
			titleView = (TextView) findViewById(getTitleViewId());
		percentText = (TextView) findViewById(getProgressPercentViewId());
		progressText = (TextView) findViewById(getProgressNumberViewId());
		percentBar = (ProgressBar) findViewById(getSecondaryProgressViewId());
		// A maximum of 100 turns the byte bar into a percentage: addProgress scales bytesDone by
		// getMax() over totalBytes, so 512 of 2048 bytes gives 25.
		percentBar.setMax(100);
		// The time-left view is made in code and inserted directly after the percentage view in
		// the same parent, so layouts need no view for it.
		etaText = new TextView(getContext());
		((ViewGroup) percentText.getParent()).addView(etaText, ((ViewGroup) percentText.getParent()).indexOfChild(percentText) + 1);
		progressBar = (ProgressBar) findViewById(getProgressViewId());
		// Applies any message or title that was set before the views existed.
		setMessage(message);
		setTitle(title);
	}

	public void setMessage(CharSequence message) {
		this.message = message;
		if (messageView != null)
			messageView.setText(message);
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title = title;
		// Before onCreate titleView is still null, so a layout that declares a title view also
		// gets the window title; with -1 the title is only stored.
		if (titleView != null)
			titleView.setText(title);
		else if (getTitleViewId() != -1)
			super.setTitle(title);
	}

}
