/*
 * Holds the content name and key used for an app's downloads, and builds media URLs when media are
 * served remotely. forPackage takes the name from the package, and remoteContent stays null unless
 * a subclass sets it.
 */
package com.briravio.android;

/**
 * The application's content settings: the content's name on the download server, the public key
 * its downloads are checked with (none is set in this app), and where media are streamed from
 * (null: media are read from the local content).
 */
public class AppConfig {

	public String lokiName;
	public String gpgPublicKey;
	protected RemoteContent remoteContent;

	public AppConfig(String lokiName, String gpgPublicKey) {
		this.lokiName = lokiName;
		this.gpgPublicKey = gpgPublicKey;
	}

	/** The config of the app of that package: its content is named after the package's last part. */
	public static AppConfig forPackage(String packageName) {
		// For a.b.myapp the name is myapp; a name with no dot is used whole, because lastIndexOf
		// gives -1 and substring then starts at 0.
		return new AppConfig(packageName.substring(packageName.lastIndexOf('.') + 1), null);
	}

	public RemoteContent getRemoteContent() {
		return remoteContent;
	}

	/** Media served from a remote base URL. */
	public static class RemoteContent {

		private final String baseUrl;

		public RemoteContent(String baseUrl) {
			this.baseUrl = baseUrl;
		}

		/** The URL of a content path; escaped keeps "/" and escapes the rest. */
		public String getUrl(String path, boolean escaped) {
			if (escaped)
				path = android.net.Uri.encode(path, "/");
			return baseUrl.endsWith("/") || path.startsWith("/") ? baseUrl + path : baseUrl + "/" + path;
		}
	}

}
