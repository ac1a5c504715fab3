/*
 * A FileUpdater set up for one route download. The constructor passes the directories and listener
 * to the superclass, then sets a per-route temp directory and temp CRC path, this route's CRC path
 * under routes2beDL and the conf/routesDLed done directory, creating the downloaded-routes
 * directory if needed. buildFileList extends the superclass list with every CRC file already in
 * the done directory plus this route's own CRC file. Each file maps its done path to a path under
 * conf/routes2beDL in the base directory. finish is overridden to do nothing.
 */
package com.briravio.application.limousin.routesDL;

import com.briravio.update.filelist.FileItem;
import com.briravio.update.listener.ProgressListener;
import com.briravio.update.sync.FileList;
import com.briravio.update.sync.FileUpdater;

import java.io.File;

public class RouteDownloadSpec extends FileUpdater {

	private String localCrcPath;
	private String doneDir;
	private final String language;

	public RouteDownloadSpec(String appBaseDirectory,
			String routeDirectory, String routeRemoteCrcPath,
			String crcFileName, ProgressListener listener,
			String downloadedRoutesDirectory, String routeName, String language) {
		super(appBaseDirectory, routeDirectory, routeRemoteCrcPath,
				crcFileName, listener);
		this.language = language;
		// Example: route "r1" with language "fr" gives "routes2beDL/r1-FR.CRC".
		localCrcPath = "routes2beDL" + File.separator + routeName + "-"
				+ this.language.toUpperCase() + ".CRC";
		// The temp directory sits next to routeDir and carries the route name, so downloads of
		// different routes don't share one temp folder.
		tempDir = new File(routeDir).getParent() + File.separator + "majtemp"
				+ "_" + routeName;
		tempCrcPath = tempDir + File.separator + "majtemp" + ".CRC";
		doneDir = routeDir + File.separator + "conf" + File.separator
				+ "routesDLed" + File.separator;
		File downloadedRoutesDir = new File(downloadedRoutesDirectory);
		if (!downloadedRoutesDir.exists())
			downloadedRoutesDir.mkdirs();
	}

	@Override
	protected FileList buildFileList() {
		FileList files = super.buildFileList();
		File doneDirFile = new File(doneDir);
		if (doneDirFile.exists()) {
			String oldCrcs[] = doneDirFile
					.list(new CrcFileFilter(this));
			if (oldCrcs != null) {
				for (int i = 0; i < oldCrcs.length; i++) {
					String fileName = oldCrcs[i];
					String doneCrcPath = (new StringBuilder(String
							.valueOf(doneDir))).append(fileName).toString();
					String tempPath = (new StringBuilder(String
							.valueOf(baseDir))).append(File.separator)
							.append("conf").append(File.separator)
							.append("routes2beDL").append(File.separator)
							.append(fileName).toString();
					files.add(new FileItem(fileName,
							doneCrcPath, tempPath));
				}

			}
		}
		// Takes the text after the last "/", for example "r1-FR.CRC".
		String fileName = localCrcPath.substring(localCrcPath.lastIndexOf("/") + 1);
		String doneCrcPath = doneDir + fileName;
		String tempPath = baseDir + File.separator + "conf" + File.separator
				+ localCrcPath;
		files.add(new FileItem(fileName, doneCrcPath,
				tempPath));
		return files;
	}

	@Override
	protected void finish() {
		return;
	}

}
