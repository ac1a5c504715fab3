package com.briravio.portal.assets;

import com.briravio.portal.info.PortalInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * Turns the path of a portal or content file into the URL the pages use, and opens a portal file.
 */
public interface AssetResolver extends PortalInfo {

	/**
	 * The URL of the file at path; the flag is handed on to the implementation.
	 */
	public String resolve(String path, boolean absolute);

	/**
	 * Opens the portal file at path; a missing file throws an IOException (such as
	 * FileNotFoundException), which LanguageBundle treats as an empty bundle.
	 */
	public InputStream getResourceAsStream(String path) throws IOException;
}
