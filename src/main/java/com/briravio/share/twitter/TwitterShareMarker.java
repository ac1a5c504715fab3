/*
 * Marker type with no members, used for the Twitter share item.
 */
package com.briravio.share.twitter;

public interface TwitterShareMarker {
}
