/*
 * Empty subclass that binds the shared Facebook share base to FacebookShareTarget for this app.
 */
package com.briravio.application.creusotMontceauDLFR.share.facebook;

import com.briravio.share.facebook.AbstractFacebookShare;
import com.briravio.share.facebook.FacebookShareTarget;

public class FacebookShareImpl extends AbstractFacebookShare implements FacebookShareTarget 
{
	
}
