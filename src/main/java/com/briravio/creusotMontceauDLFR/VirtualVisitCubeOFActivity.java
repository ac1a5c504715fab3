/*
 * Final activity that only gives the base OFActivity its component id, 153.
 */
package com.briravio.creusotMontceauDLFR;

import cc.midevia.virtualVisitCube.OFActivity;

public final class VirtualVisitCubeOFActivity extends OFActivity {



	@Override
	protected int getOFXCPPComponentId() {
		return 153;
	}
}
