package com.briravio.share.facebook;

/**
 * Empty type used only to mark Facebook share targets.
 */
public interface FacebookShareTarget {
}
