/*
 * Map renderer whose list of IHM ids comes from the owner's getIhmIds, read once at construction.
 */
package com.briravio.application.creusotmontceau;

import com.briravio.android.gles.GlesMapRenderer;

import java.util.Arrays;
import java.util.List;

class MapIhmRenderer extends GlesMapRenderer{
	final APlayerImpl player;
	String[] mapIhmIds;
	MapIhmRenderer(APlayerImpl owner){
		player= owner;
		mapIhmIds= owner.getIhmIds();
	}
	@Override
	protected List getMapIHMIds()
	{
		// Arrays.asList returns a fixed-size view backed by the array, so any attempt to add to it
		// throws.
		return Arrays.asList(mapIhmIds);
	}
}
