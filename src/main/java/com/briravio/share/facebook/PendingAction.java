/*
 * Action waiting for login or permissions; NONE means none.
 */
package com.briravio.share.facebook;

enum PendingAction {
    NONE,
    POST_STATUS_UPDATE
}
