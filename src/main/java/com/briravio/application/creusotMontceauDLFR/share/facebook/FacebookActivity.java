/*
 * Supplies every resource id that the base Facebook activity asks for: the layout, the view ids of
 * the share button, login button and user-info view, and the string ids for the greeting, status
 * and success texts and for the cancel, error and success dialogs. All behaviour lives in
 * AFacebookActivity, and each override only returns a constant from this app's R class.
 */
package com.briravio.application.creusotMontceauDLFR.share.facebook;

import com.briravio.creusotMontceauDLFR.R;
import com.briravio.share.facebook.AFacebookActivity;

public class FacebookActivity extends AFacebookActivity 
{
	@Override
	protected int getShareButtonId() 
	{
		return R.id.publishButton;
	}

	@Override
	protected int getUserInfoViewId() 
	{
		return R.id.greeting;
	}
	
	@Override
	protected int getLoginButtonId() 
	{
		return R.id.login_button;
	}

	@Override
	protected int getLayoutId() 
	{
		return R.layout.facebook;
	}

	@Override
	protected int getCancelMessageId() 
	{
		return R.string.permission_not_granted;
	}

	@Override
	protected int getCancelTitleId() 
	{
		return R.string.cancelled;
	}

	@Override
	protected int getUserFormatId() 
	{
		return R.string.hello_user;
	}

	@Override
	protected int getOkButtonId() 
	{
		return R.string.ok;
	}

	@Override
	protected int getErrorTitleId() 
	{
		return R.string.error;
	}
	
	@Override
	protected int getSuccessFormatId() 
	{
		return R.string.successfully_posted_post;
	}

	@Override
	protected int getSuccessTitleId() 
	{
		return R.string.success;
	}
	
	@Override
	protected int getStatusFormatId() 
	{
		return R.string.status_update;
	}
}
