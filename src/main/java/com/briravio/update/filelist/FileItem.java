/*
 * Names one extra file list: where FileUpdater fetches it from, and where it is moved after a
 * successful run so the next run diffs against it.
 */
package com.briravio.update.filelist;

/**
 * A file list to take into an update: read from sourcePath (a local path or an http URL) and,
 * once the update succeeded, kept at donePath.
 */
public class FileItem {

	public final String name;
	public final String donePath;
	public final String sourcePath;

	public FileItem(String name, String donePath, String sourcePath) {
		this.name = name;
		this.donePath = donePath;
		this.sourcePath = sourcePath;
	}

}
