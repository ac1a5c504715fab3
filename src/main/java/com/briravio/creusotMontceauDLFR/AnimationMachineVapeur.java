/*
 * Activity that keeps the base OFActivity behavior and only supplies the component id 190.
 */
package com.briravio.creusotMontceauDLFR;

import cc.midevia.blowToAnimate.OFActivity;

public class AnimationMachineVapeur extends OFActivity {


	@Override
	protected int getOFXCPPComponentId() {
		return 190;
	}	
}
