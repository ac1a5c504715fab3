package com.briravio.creusotMontceauDLFR;

import com.briravio.android.ServiceRegistrar;

class PlayerDbHandler extends ServiceRegistrar {
		PlayerDbHandler(Player aowner) {
			owner = aowner;
		}

		/**
		 * Passes the same argument straight to the superclass.
		 */
		@Override
		public void a(javax.a.d aserviceLocator) {
			super.a(aserviceLocator);
		}
		final Player owner;
  }
