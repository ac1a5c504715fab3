/*
 * Supplies an APlayerSDK26 instance to its callers.
 */
package com.briravio.android;

public interface SdkProvider {
	APlayerSDK26 getSdk();
}
