/*
 * Abstract base joining the shared static share fields with TwitterShareMarker.
 */
package com.briravio.share.twitter;

import com.briravio.share.ShareBase;

public abstract class TwitterShareBase extends ShareBase implements
		TwitterShareMarker {

}
