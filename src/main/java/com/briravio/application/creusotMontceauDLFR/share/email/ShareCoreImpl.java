/*
 * Empty subclass that combines the email share base with the EmailShareTarget interface.
 */
package com.briravio.application.creusotMontceauDLFR.share.email;

import com.briravio.share.email.EmailShareBase;
import com.briravio.share.email.EmailShareTarget;

public class ShareCoreImpl extends EmailShareBase implements EmailShareTarget {
	
}
