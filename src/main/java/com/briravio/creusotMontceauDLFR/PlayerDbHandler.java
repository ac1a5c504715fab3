/*
 * Service registrar that Player creates; it keeps its Player and, on context start, only runs the
 * base start-up.
 */
package com.briravio.creusotMontceauDLFR;

import com.briravio.android.ServiceRegistrar;

class PlayerDbHandler extends ServiceRegistrar {
		PlayerDbHandler(Player aowner) {
			owner = aowner;
		}

		@Override
		public void contextInitialized(javax.servlet.ServletContextEvent aserviceLocator) {
			super.contextInitialized(aserviceLocator);
		}
		final Player owner;
  }
