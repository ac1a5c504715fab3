/*
 * Keeps the player's key=value settings together with the content folder and the port of the local
 * server. The values are first read from the settings file in the content folder, and later data
 * can add keys or replace them. clearData and loadData lock on this object, and getValue relies on
 * the locking of Properties itself.
 */
package com.briravio.android;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Properties;

/**
 * The player's settings: the key=value pairs of the content's settings file (and those that
 * the local controller sends), the content folder and the port of the local web server.
 */
public class PlayerSettings {
	/** The settings file, relative to the content folder. */
	public static final String FILE_NAME = "conf/settings.properties";

	private final Properties values = new Properties();
	private final String dataPath;
	private final int port;

	public PlayerSettings(String dataPath, int port) {
		this.dataPath = dataPath;
		this.port = port;
		// A missing settings file is not an error; the settings just start empty.
		File file = new File(dataPath, FILE_NAME);
		if (file.isFile()) {
			try (Reader reader = new FileReader(file)) {
				// A read error is printed and any pairs already read are kept, so construction
				// still succeeds.
				values.load(reader);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public PlayerSettings getConfig() {
		return this;
	}

	public String getValue(String key) {
		return values.getProperty(key);
	}

	public int getPort() {
		return port;
	}

	public String getDataPath() {
		return dataPath;
	}

	/**
	 * The address of the local web server, ending with "/".
	 */
	public String getRootUrl() {
		return "http://127.0.0.1:" + port + "/";
	}

	public ServerProbe createProbe() {
		return new ServerProbe(port);
	}

	public synchronized void clearData() {
		values.clear();
	}

	/**
	 * Adds the key=value lines of data, replacing the values of the keys it names.
	 */
	public synchronized void loadData(String data) {
		// Null data leaves the current values as they are; clearData is the only way to drop them.
		if (data == null)
			return;
		try {
			// Properties.load only adds or replaces keys, so keys that data does not name keep
			// their earlier values.
			values.load(new StringReader(data));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void applyData(String data) {
		loadData(data);
	}
}
