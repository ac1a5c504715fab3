/*
 * Single-method callback that DownloadConfig.download calls after its update returns.
 */
package com.briravio.callback;

/**
 * Told once a download has run to its end, whatever its result.
 */
public interface DownloadCallback {

	void onFinished();

}
