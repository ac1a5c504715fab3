/*
 * Receives the events of a FileUpdater run and lets the caller pause or end it; every method
 * defaults to a no-op or false.
 */
package com.briravio.update.listener;

/**
 * Follows a FileUpdater run. onProgress receives increments; the is* queries are polled between
 * files. By default a listener ignores the events and never stops the run.
 */
public interface ProgressListener {

	default void onStart() {
	}

	default void onFileCount(int fileCount) {
	}

	default void onTotal(int filesToDownload, long bytesToDownload) {
	}

	default boolean isCancelled() {
		return false;
	}

	default void onFileDone(int nbFilesDeleted) {
	}

	/**
	 * FileUpdater calls it with (0, n) for each chunk of n bytes read and (1, 0) after each
	 * finished file.
	 */
	default void onProgress(int nbFilesDone, long nbBytesDone) {
	}

	default boolean isStopped() {
		return false;
	}

	default boolean isPaused() {
		return false;
	}

	default void onEnd() {
	}

	default boolean isAborted() {
		return false;
	}

}
