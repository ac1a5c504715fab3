/*
 * FileItem subclass that only fixes the three constructor strings (name, local path, remote path)
 * used in DownloadPlan.
 */
package com.briravio.download.entry;

import com.briravio.update.filelist.FileItem;

/**
 * A file list of the launcher's download: fetched from remotePath, kept at localPath.
 */
public class DownloadEntry extends FileItem {

	public DownloadEntry(String name, String localPath, String remotePath) {
		super(name, localPath, remotePath);
	}

}
