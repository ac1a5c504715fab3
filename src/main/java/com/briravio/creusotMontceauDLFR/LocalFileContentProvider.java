/*
 * Local file content provider whose root is Player's content path, that is, the path of Player's
 * storage.
 */
package com.briravio.creusotMontceauDLFR;

import com.briravio.android.ALocalFileContentProvider;

public class LocalFileContentProvider extends ALocalFileContentProvider {

	@Override
	protected String getRootPath() {
		return Player.getContentPath();
	}
	
	

}
