/*
 * Narrows a directory listing to names ending in ".CRC". The match is case-sensitive, so a name
 * ending in ".crc" is left out.
 */
package com.briravio.application.limousin.routesDL;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the CRC lists of the routes already downloaded.
 */
class CrcFileFilter implements FilenameFilter {
	CrcFileFilter(RouteDownloadSpec aowner) {
		owner = aowner;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".CRC");
	}

	final RouteDownloadSpec owner;
}
