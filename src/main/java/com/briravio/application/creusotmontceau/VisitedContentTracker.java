package com.briravio.application.creusotmontceau;

import android.webkit.JavascriptInterface;

import com.briravio.visited.impl.VisitedStoreImpl;

/**
 * Visited-content store whose addContentVisited is re-declared only to expose it to page scripts.
 */
class VisitedContentTracker extends VisitedStoreImpl{
	@Override
	@JavascriptInterface
	public void addContentVisited(String iFoiUid)
	{
		super.addContentVisited(iFoiUid);
	}

}
