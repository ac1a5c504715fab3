/*
 * A FileList that DownloadConfig subclasses fill with DownloadEntry items; the default
 * createRoutesConfig returns a fresh plan with nothing added.
 */
package com.briravio.download.config;

import com.briravio.download.entry.DownloadEntry;
import com.briravio.update.sync.FileList;

/**
 * The file lists the launcher's download takes in besides the main list.
 */
public class DownloadPlan extends FileList {

	public void addEntry(DownloadEntry entry) {
		add(entry);
	}

}
