/*
 * A progress listener that ignores every callback and always reports not cancelled, stopped,
 * paused or aborted. RouteFileRemover uses it so its deletion runs without any progress display.
 */
package com.briravio.application.limousin.routesDL;

import com.briravio.update.listener.ProgressListener;

class NullProgressListener implements ProgressListener {
	/**
	 * The remover that created this listener, set by the constructor.
	 */
	final RouteFileRemover owner;

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onTotal(int filesToDownload, long bytesToDownload) {
	}

	@Override
	public void onFileCount(int fileCount) {
	}

	@Override
	public void onProgress(int nbFilesDone, long nbBytesDone) {
	}

	@Override
	public void onFileDone(int nbFilesDeleted) {
	}

	@Override
	public void onEnd() {
	}

	@Override
	public boolean isStopped() {
		return false;
	}

	@Override
	public boolean isPaused() {
		return false;
	}

	@Override
	public boolean isAborted() {
		return false;
	}

	NullProgressListener(RouteFileRemover remover) {
		this.owner = remover;
	}
}
