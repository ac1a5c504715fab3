/*
 * Runs one sync in three phases: fetch every list into a temp folder, download every new or
 * changed file there too, then commit. The commit moves the files in, deletes the removed ones,
 * and moves the lists over the local copies. routeDir and the local lists change only in the
 * commit, so a failed or cancelled run leaves the old state to be diffed again. update wraps run
 * with listener start/end calls and always drops the temp folder. Subclasses add lists through
 * buildFileList and may override deleteFiles and finish.
 */
package com.briravio.update.sync;

import com.briravio.filelist.FileEntry;
import com.briravio.filelist.ManifestReader;
import com.briravio.update.filelist.FileItem;
import com.briravio.update.listener.ProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Brings the files of routeDir in line with the server. The main list remoteCrcPath/crcFileName
 * and the lists of buildFileList() say what is wanted; the local copy routeDir/crcFileName and the
 * lists kept at each item's donePath say what is there. ManifestReader diffs the two; new and
 * changed files are fetched from remoteCrcPath into tempDir, then moved into routeDir, and files
 * no list names any more are deleted. The lists are saved last, so an update that stops half way
 * is taken up again by the next one.
 */
public class FileUpdater {

	/** Files were fetched or deleted. */
	public static final int UPDATED = 0;
	/** The server could not be reached. */
	public static final int NO_CONNECTION = 1;
	/** The server or the disk has no such list. */
	public static final int NO_LIST = 2;
	/** Nothing to fetch or delete. */
	public static final int UP_TO_DATE = 3;
	/** A file could not be fetched or written. */
	public static final int FAILED = 4;
	/** The listener cancelled, stopped or aborted the run. */
	public static final int CANCELLED = 5;

	/**
	 * Milliseconds, used for both the connect and the read timeout of each HTTP fetch.
	 */
	private static final int TIMEOUT = 15000;

	protected String baseDir;
	protected String routeDir;
	protected String remoteCrcPath;
	protected String crcFileName;
	protected String tempDir;
	protected String tempCrcPath;
	protected ProgressListener progressListener;

	protected FileUpdater() {
	}

	public FileUpdater(String baseDir, String routeDir, String remoteCrcPath,
			String crcFileName, ProgressListener listener) {
		this.baseDir = baseDir;
		this.routeDir = routeDir;
		this.remoteCrcPath = remoteCrcPath;
		this.crcFileName = crcFileName;
		this.progressListener = listener;
	}

	private void setTempDir() {
		// A sibling of routeDir, so moves into it are usually plain renames on the same file
		// system.
		tempDir = new File(routeDir).getParent() + File.separator + "majtemp";
		tempCrcPath = tempDir + File.separator + "majtemp.CRC";
	}

	/** The lists to take in besides the main one; none here. */
	protected FileList buildFileList() {
		return new FileList();
	}

	/** Called after every run; drops the temp directory. */
	protected void finish() {
		delete(new File(tempDir));
	}

	/** Returns UPDATED or UP_TO_DATE on success, else one of the other codes. */
	public int update() {
		// Computed lazily, so a subclass that sets tempDir first keeps its own folder.
		if (tempDir == null)
			setTempDir();
		progressListener.onStart();
		int result;
		try {
			result = run();
		} catch (IOException e) {
			result = FAILED;
		}
		finish();
		progressListener.onEnd();
		return result;
	}

	private int run() throws IOException {
		new File(tempDir).mkdirs();
		ManifestReader reader = new ManifestReader();
		Map news = new HashMap();
		Map olds = new HashMap();
		// The main list comes first, and failing to get it ends the run with its own code,
		// NO_CONNECTION or NO_LIST.
		int result = fetch(join(remoteCrcPath, crcFileName), new File(tempCrcPath), false);
		if (result != UPDATED)
			return result;
		readList(reader, new File(tempCrcPath), news);
		// A missing local list leaves olds empty, so on a first run every listed file counts as
		// new.
		readList(reader, new File(routeDir, crcFileName), olds);
		FileList items = buildFileList();
		File[] itemTemps = new File[items.size()];
		for (int i = 0; i < itemTemps.length; i++) {
			FileItem item = items.get(i);
			// Each extra list gets its own temp name by index, list0.CRC, list1.CRC and so on, and
			// keeps it until the commit.
			itemTemps[i] = new File(tempDir, "list" + i + ".CRC");
			result = fetch(item.sourcePath, itemTemps[i], false);
			if (result != UPDATED)
				return result;
			readList(reader, itemTemps[i], news);
			readList(reader, new File(item.donePath), olds);
		}

		ArrayList added = new ArrayList();
		ArrayList removed = new ArrayList();
		ArrayList upgraded = new ArrayList();
		reader.diff(news, olds, added, removed, upgraded);
		// Changed files are fetched and moved just like new ones, and their sizes count in the
		// byte total.
		added.addAll(upgraded);
		long bytes = 0;
		for (Iterator it = added.iterator(); it.hasNext();)
			bytes += ((FileEntry) it.next()).size;
		progressListener.onFileCount(added.size());
		progressListener.onTotal(added.size(), bytes);

		for (Iterator it = added.iterator(); it.hasNext();) {
			// Checked before each file, so a pause waits between downloads and a stop leaves
			// everything fetched so far in temp only.
			if (mustStop())
				return CANCELLED;
			FileEntry entry = (FileEntry) it.next();
			result = fetch(join(remoteCrcPath, entry.name), new File(tempDir, entry.name), true);
			if (result != UPDATED)
				return result == NO_LIST ? FAILED : result;
			// A size that differs from the list's entry, such as a truncated download, fails the
			// run before anything is committed.
			if (new File(tempDir, entry.name).length() != entry.size)
				return FAILED;
			progressListener.onProgress(1, 0);
		}
		if (mustStop())
			return CANCELLED;

		for (Iterator it = added.iterator(); it.hasNext();) {
			FileEntry entry = (FileEntry) it.next();
			move(new File(tempDir, entry.name), new File(routeDir, entry.name));
		}
		deleteFiles(removed);
		// Lists are saved after the files, so an interruption before here makes the next run diff
		// against the old lists and redo the work.
		for (int i = 0; i < itemTemps.length; i++)
			move(itemTemps[i], new File(items.get(i).donePath));
		move(new File(tempCrcPath), new File(routeDir, crcFileName));
		// UP_TO_DATE still moves the lists; for example a run that adds one file and removes none
		// returns UPDATED.
		return added.isEmpty() && removed.isEmpty() ? UP_TO_DATE : UPDATED;
	}

	/** Deletes the listed files from routeDir and reports how many went. */
	protected void deleteFiles(ArrayList entries) {
		int deleted = 0;
		for (Iterator it = entries.iterator(); it.hasNext();) {
			// Only deletions that succeed are counted, so a file that was already gone adds
			// nothing to the count passed to onFileDone.
			if (new File(routeDir, ((FileEntry) it.next()).name).delete())
				deleted++;
		}
		progressListener.onFileDone(deleted);
	}

	private boolean mustStop() {
		// Polls every 200 ms while paused; a cancel ends the wait, and an interrupt ends the run
		// as CANCELLED.
		while (progressListener.isPaused() && !progressListener.isCancelled()) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return true;
			}
		}
		return progressListener.isCancelled() || progressListener.isStopped()
				|| progressListener.isAborted();
	}

	private static void readList(ManifestReader reader, File list, Map into) throws IOException {
		// Absence of the file is treated as an empty list rather than an error.
		if (list.isFile())
			reader.read(null, new FileInputStream(list), true, into);
	}

	private static String join(String base, String name) {
		return base.endsWith("/") ? base + name : base + "/" + name;
	}

	/** Copies an http URL or a local file to dest; with report, the bytes go to the listener. */
	private int fetch(String source, File dest, boolean report) throws IOException {
		InputStream in;
		HttpURLConnection connection = null;
		if (source.startsWith("http://") || source.startsWith("https://")) {
			try {
				connection = (HttpURLConnection) new URL(source).openConnection();
				connection.setConnectTimeout(TIMEOUT);
				connection.setReadTimeout(TIMEOUT);
				// Any status other than 200 means the server has no such file; failing to connect
				// or get a status gives NO_CONNECTION.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					connection.disconnect();
					return NO_LIST;
				}
				in = connection.getInputStream();
			} catch (IOException e) {
				return NO_CONNECTION;
			}
		} else {
			try {
				in = new FileInputStream(source);
			} catch (FileNotFoundException e) {
				return NO_LIST;
			}
		}
		// Entry names may hold subfolders, so the destination's parent is created first.
		dest.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(dest);
		try {
			byte[] buffer = new byte[16384];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				if (report)
					progressListener.onProgress(0, n);
			}
		} catch (IOException e) {
			// A read error mid-copy counts as a lost connection for HTTP and as FAILED for a local
			// file.
			return connection != null ? NO_CONNECTION : FAILED;
		} finally {
			out.close();
			in.close();
			if (connection != null)
				connection.disconnect();
		}
		return UPDATED;
	}

	private static void move(File from, File to) throws IOException {
		to.getParentFile().mkdirs();
		// The target is removed first so renameTo is not blocked by an existing file and
		// Files.copy, which has no REPLACE_EXISTING, finds nothing in the way.
		to.delete();
		if (from.renameTo(to))
			return;
		// Runs when rename fails, for example across file systems.
		Files.copy(from.toPath(), to.toPath());
		from.delete();
	}

	private static void delete(File f) {
		// listFiles gives null for a plain or missing file, so recursion stops there and children
		// are deleted before their folder.
		File[] children = f.listFiles();
		if (children != null)
			for (int i = 0; i < children.length; i++)
				delete(children[i]);
		f.delete();
	}

}
