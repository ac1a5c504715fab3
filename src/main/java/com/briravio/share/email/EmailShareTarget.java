/*
 * Marker type with no members, used for the email share item.
 */
package com.briravio.share.email;

public interface EmailShareTarget {
}
