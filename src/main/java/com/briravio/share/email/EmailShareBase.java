/*
 * Abstract base joining the shared static share fields with the EmailShareTarget type.
 */
package com.briravio.share.email;

import com.briravio.share.ShareBase;

public abstract class EmailShareBase extends ShareBase implements
		EmailShareTarget {

}
