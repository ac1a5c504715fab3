package com.briravio.android;

import static org.junit.Assert.assertEquals;

import com.briravio.portal.PortalConfig;
import com.briravio.portal.PortalProfile;
import com.briravio.portal.ServiceKeys;
import com.briravio.portal.ShareHandler;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.core.engine.impl.DefaultPortal;
import com.briravio.server.WebServer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceControllerTest {

	static final AtomicInteger reloads = new AtomicInteger();

	/** The test player with a portal, a content profile and a position source in its web app. */
	public static class PortalPlayer extends PlayerTest.TestPlayer {
		@Override
		protected String getPortalClassName() {
			return DefaultPortal.class.getName();
		}

		@Override
		protected void configureRouting(WebServer dest) {
			super.configureRouting(dest);
			dest.webAppConfig.listeners.add(new javax.servlet.ServletContextListener() {
				public void contextInitialized(javax.servlet.ServletContextEvent event) {
					PortalConfig config = (PortalConfig) event.getServletContext().getAttribute(ShareKeys.PORTAL_CONFIG);
					config.put(ServiceKeys.PORTAL_PROFILE, new PortalProfile("en", "fr"));
					config.addHandler(new ShareHandler() {
						public void onConfigure(PortalConfig c) {
							reloads.incrementAndGet();
						}
					});
				}

				public void contextDestroyed(javax.servlet.ServletContextEvent event) {
				}
			});
			dest.webAppConfig.listeners.add(new EmptyPositionSource());
		}
	}

	private ActivityController<PortalPlayer> controller;

	@After
	public void stop() {
		controller.destroy();
	}

	@Test
	public void onTheLocalOkThePlayersLanguageIsAppliedAndTheConfigReloaded() throws Exception {
		reloads.set(0);
		controller = Robolectric.buildActivity(PortalPlayer.class).setup();
		PortalConfig config = (PortalConfig) APlayer.portal.getServices().getAttribute(ShareKeys.PORTAL_CONFIG);

		for (int i = 0; i < 100 && reloads.get() == 0; i++) {
			Thread.sleep(50);
		}
		assertEquals(1, reloads.get());
		assertEquals("fr", config.getLocale());
	}
}
