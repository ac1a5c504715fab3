/*
 * Configures and runs a FileUpdater for the launcher's content. The constructor fixes the remote
 * source and the main list's name. download points the inherited directory fields at the target
 * and runs update. buildFileList supplies the extra lists, which subclasses provide by overriding
 * createRoutesConfig. The code of the last run is kept for getResult.
 */
package com.briravio.download.config;

import com.briravio.callback.DownloadCallback;
import com.briravio.update.listener.ProgressListener;
import com.briravio.update.sync.FileList;
import com.briravio.update.sync.FileUpdater;

import java.io.File;

/**
 * The launcher's content download: an update of localPath from remotePath, whose main list is
 * <gpgLokiName>.CRC and whose other lists come from createRoutesConfig(). The key, name and
 * native path are kept as given.
 */
public class DownloadConfig extends FileUpdater {

	protected String localPath;
	protected String remotePath;
	protected final String gpgPublicKey;
	protected final String gpgLokiName;
	protected final String nativeSoPath;
	protected final DownloadCallback callback;
	private int result = -1;

	public DownloadConfig(String downloadMasterUrl, String gpgPublicKey, String gpgLokiName,
			String nativeSoPath, DownloadCallback callback) {
		this.remotePath = downloadMasterUrl;
		// The CRC lists are fetched from the same base url as the files.
		this.remoteCrcPath = downloadMasterUrl;
		this.crcFileName = gpgLokiName + ".CRC";
		this.gpgPublicKey = gpgPublicKey;
		this.gpgLokiName = gpgLokiName;
		this.nativeSoPath = nativeSoPath;
		this.callback = callback;
	}

	protected DownloadPlan createRoutesConfig() {
		return new DownloadPlan();
	}

	@Override
	protected FileList buildFileList() {
		return createRoutesConfig();
	}

	/** Whether a download into localPath has already succeeded once. */
	public boolean isDownloaded(String localPath) {
		// Checks only that the main list exists, e.g. <gpgLokiName>.CRC under localPath; its
		// contents are not read.
		return new File(localPath, crcFileName).isFile();
	}

	/** Runs the update into localPath, then tells the callback; returns the update's code. */
	public int download(String localPath, ProgressListener listener) {
		this.localPath = localPath;
		this.baseDir = localPath;
		this.routeDir = localPath;
		this.progressListener = listener;
		// The callback runs after update returns, whatever the code. If update throws, it is not
		// called and the result keeps its old value.
		result = update();
		if (callback != null)
			callback.onFinished();
		return result;
	}

	/** The code of the last download, -1 before any. */
	public int getResult() {
		return result;
	}

}
