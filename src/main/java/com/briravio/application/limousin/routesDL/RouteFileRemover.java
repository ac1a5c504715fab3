/*
 * A FileUpdater used only to delete a route's files. removeRouteFiles reads the route's done CRC
 * list and merges the global CRC list with the done lists of the other downloaded routes. It
 * collects the entries of the route's list that no other list names, deletes them with the
 * inherited deleteFiles and then deletes the route's done CRC file. Read failures are printed and
 * treated as empty lists, so a missing route list deletes nothing. A missing global or other-route
 * list means fewer protected names and so more deletions.
 */
package com.briravio.application.limousin.routesDL;

import com.briravio.core.LocalizedStrings;
import com.briravio.filelist.FileEntry;
import com.briravio.filelist.ManifestReader;
import com.briravio.update.sync.FileUpdater;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class RouteFileRemover extends FileUpdater {

	private String doneDir;
	private String routeCrcName;
	private String[] otherRoutes;

	public RouteFileRemover(String routeDirectory, String crcFileName,
			String otherDownloadedRoutes[]) {
		// routeDir and progressListener are inherited fields set directly here;
		// NullProgressListener keeps the deletion silent.
		routeDir = routeDirectory;
		routeCrcName = crcFileName;
		// This list may include the route being removed; readMergedCrc skips it by name.
		otherRoutes = otherDownloadedRoutes;
		progressListener = new NullProgressListener(this);
		doneDir = routeDir + File.separator + "conf" + File.separator
				+ "routesDLed" + File.separator;
	}

	// Adds to deleteList the files of the route that no other CRC list still references
	private void collectOutdated(String routeName, ArrayList deleteList) {
		Map localCrc = readDoneCrc(routeName);
		// An empty or unreadable done list leaves deleteList unchanged.
		if (localCrc.size() == 0) {
			return;
		} else {
			Map globalCrc = readMergedCrc(routeName);
			// Entries are matched by name only, and sizes are not compared. Example: a route list
			// {a, b} against a merged list {b} marks only a for deletion.
			for (FileEntry localEntry : (Collection<FileEntry>) localCrc.values()) {
				FileEntry globalEntry = (FileEntry) globalCrc
						.get(localEntry.name);
				if (globalEntry == null)
					deleteList.add(0, localEntry);
			}

			return;
		}
	}

	private Map readDoneCrc(String routeName) {
		// Example: route "r1" with language "fr" gives doneDir + "r1-FR.CRC".
		File crcFile = new File(doneDir + routeName + "-"
				+ LocalizedStrings.getLocale().getLanguage().toUpperCase() + ".CRC");
		try {
			return (new ManifestReader()).read(null,
					new FileInputStream(crcFile), true);
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return new HashMap();
	}

	private Map readMergedCrc(String routeName) {
		Map result = new HashMap();
		File globalCrcFile = new File(routeDir + File.separator + routeCrcName);
		try {
			// putAll is used because only the set of names matters; a later entry with the same
			// name overwrites an earlier one.
			result.putAll((new ManifestReader()).read(null,
					new FileInputStream(globalCrcFile), true));
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		// With no other routes, only the global list protects files.
		if (otherRoutes == null)
			return result;
		for (int i = 0; i < otherRoutes.length; i++)
			if (!otherRoutes[i].equals(routeName)) {
				File localCrcFile = new File(
						doneDir + otherRoutes[i] + "-"
								+ LocalizedStrings.getLocale().getLanguage().toUpperCase()
								+ ".CRC");
				try {
					result.putAll((new ManifestReader()).read(null,
							new FileInputStream(localCrcFile), true));
				} catch (FileNotFoundException fnfe) {
					fnfe.printStackTrace();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}

		return result;
	}

	public void removeRouteFiles(String routeName) {
		ArrayList deleteList = new ArrayList();
		collectOutdated(routeName, deleteList);
		deleteFiles(deleteList);
		// The route's CRC file is deleted after the files, even when nothing was collected.
		new File(doneDir + routeName + "-"
				+ LocalizedStrings.getLocale().getLanguage().toUpperCase() + ".CRC").delete();
	}

}
