/*
 * Abstract base joining the shared static share fields with the FacebookShareTarget type.
 */
package com.briravio.share.facebook;

import com.briravio.share.ShareBase;

public abstract class AbstractFacebookShare extends ShareBase implements FacebookShareTarget {
}
