package com.briravio.update.listener;

/**
 * Follows a FileUpdater run. onProgress receives increments; the is* queries are polled between
 * files.
 */
public interface ProgressListener {

	void onStart();

	void onFileCount(int fileCount);

	void onTotal(int filesToDownload, long bytesToDownload);

	boolean isCancelled();

	void onFileDone(int nbFilesDeleted);

	void onProgress(int nbFilesDone, long nbBytesDone);

	boolean isStopped();

	boolean isPaused();

	void onEnd();

	boolean isAborted();

}
