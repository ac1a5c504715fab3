/*
 * Download config that appends one entry to the base plan: the file named routeName, fetched from
 * the remote conf/routes2beDL folder into the local conf/routesDLed folder.
 */
package com.briravio.application.creusotmontceau;

import com.briravio.callback.DownloadCallback;
import com.briravio.download.config.DownloadConfig;
import com.briravio.download.config.DownloadPlan;
import com.briravio.download.entry.DownloadEntry;

import java.io.File;

class RoutesDownloadConfig extends DownloadConfig
{
	final AMain main;
	private final String routeName;
	
	RoutesDownloadConfig(
		AMain main
		, String downloadMasterUrl
		, String gpgPublicKey
		, String gpgLokiName
		, String nativeSoPath
		, DownloadCallback callback
		, String routeName
	)
	{
		super(
			downloadMasterUrl
			, gpgPublicKey
			, gpgLokiName
			, nativeSoPath
			, callback
		);

		this.main = main;
		this.routeName = routeName;
	}

	@Override
	protected DownloadPlan createRoutesConfig()
	{
		// The base plan is built first, so its entries come before the one added here.
		DownloadPlan config = super.createRoutesConfig();

		// For example, localPath "/sd/p" and routeName "x.CRC" give the local file
		// "/sd/p/conf/routesDLed/x.CRC". The remote source is remotePath plus
		// "/conf/routes2beDL/x.CRC", with "/" as File.separator on Android.
		String payloadDir = this.localPath + File.separator + "conf" + File.separator + "routesDLed" + File.separator;
		
		config.addEntry(
			new DownloadEntry(
				     this.routeName
				    ,payloadDir + this.routeName
				    ,this.remotePath + File.separator + "conf" + File.separator + "routes2beDL" + File.separator + this.routeName
			)
		);

		return config;
	}
}
