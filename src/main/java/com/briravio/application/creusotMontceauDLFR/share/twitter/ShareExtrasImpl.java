/*
 * Empty subclass that takes all of its Twitter sharing behaviour from TwitterShareBase unchanged.
 */
package com.briravio.application.creusotMontceauDLFR.share.twitter;

import com.briravio.share.twitter.TwitterShareBase;

public class ShareExtrasImpl extends TwitterShareBase {

	
}
