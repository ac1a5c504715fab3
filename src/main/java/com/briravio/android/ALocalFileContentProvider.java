/*
 * Exposes a folder's files through a ContentProvider, read only. getFile turns a URI path into a
 * canonical file and keeps it only when it still lies under the canonical root. openFile refuses
 * anything that is not such a file. Queries, inserts, deletes and updates change nothing and
 * return null or 0.
 */
package com.briravio.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves, read only, the files found under getRootPath(): the path of a content URI is taken
 * as a path below that folder. A path that climbs out of the folder is refused.
 */
public abstract class ALocalFileContentProvider extends ContentProvider {

	protected abstract String getRootPath();

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * The file a URI names, or null when it lies outside the root folder.
	 */
	protected File getFile(Uri uri) {
		try {
			// Both sides are made canonical, so ".." steps and symbolic links are resolved before
			// the prefix test.
			File root = new File(getRootPath()).getCanonicalFile();
			// A null path becomes "", which names the root itself. The root then fails the prefix
			// test below and gives null.
			File file = new File(root, uri.getPath() == null ? "" : uri.getPath()).getCanonicalFile();
			// The separator is added so that a sibling such as root "files" and file "files2/a"
			// does not match. It is not doubled when the root already ends with one, as "/" does.
			String prefix = root.getPath().endsWith(File.separator) ? root.getPath() : root.getPath() + File.separator;
			// With root /r, the path "/a/b.txt" gives /r/a/b.txt and is kept, while "/../x" gives
			// /x and is refused.
			return file.getPath().startsWith(prefix) ? file : null;
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File file = getFile(uri);
		if (file == null || !file.isFile())
			throw new FileNotFoundException(uri.toString());
		// The mode asked for is ignored, so writers also get a read-only descriptor.
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
		// The extension is lowercased because MimeTypeMap matches lowercase extensions, so "A.MP4"
		// gives the same type as "a.mp4".
		return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
