/*
 * Builds style factories that choose their styler only when styling happens, once the current main
 * map view's size can be read. createStyler wraps a provider in a StyleFactory. On every call,
 * that factory reads the session, the layouts map and the main layout from the config, then passes
 * the viewport size to getStyler.
 */
package com.briravio.core.display;

import com.briravio.core.map.MapView;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.StyleException;
import com.briravio.portal.presentation.StyleFactory;
import com.briravio.portal.presentation.Styled;

import java.util.Map;

import javax.servlet.ServletContext;

/**
 * Hands out the styler of the map pages for a context and a size in pixels.
 */
public abstract class StylerProvider {

	public abstract StyleFactory getStyler(StylerContext context, int width, int height);

	/**
	 * A style factory that asks the provider for a styler on each call, sized as the main layout's
	 * viewport of the config's session (0 x 0 when there is none).
	 */
	public static StyleFactory createStyler(final PortalConfig config, final StylerContext context,
			final StylerProvider provider) {
		return new StyleFactory() {
			public Styled style(Holder holder, Marker marker) throws StyleException {
				int width = 0;
				int height = 0;
				// A missing session, layouts map or main layout makes the styler be asked for 0 x
				// 0 rather than failing.
				ServletContext session = (ServletContext) config.get(ShareKeys.SESSION);
				Map layouts = session == null ? null : (Map) session.getAttribute(ShareKeys.LAYOUTS);
				MapView main = layouts == null ? null : (MapView) layouts.get(ShareKeys.MAIN_LAYOUT);
				if (main != null) {
					// The viewport's columns become the width and its rows become the height.
					width = main.getViewport().getCols();
					height = main.getViewport().getRows();
				}
				return provider.getStyler(context, width, height).style(holder, marker);
			}
		};
	}
}
