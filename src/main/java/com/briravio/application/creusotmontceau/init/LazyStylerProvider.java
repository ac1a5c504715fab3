/*
 * Defers style creation to AppInit: every getStyler call ignores the context and size and returns
 * whatever createStyleProvider() yields at that moment.
 */
package com.briravio.application.creusotmontceau.init;

import com.briravio.core.display.StylerContext;
import com.briravio.core.display.StylerProvider;
import com.briravio.portal.presentation.StyleFactory;

class LazyStylerProvider extends StylerProvider {

		final AppInit outer;

		LazyStylerProvider(final AppInit appInit) {
			outer = appInit;
		}

		@Override
		public StyleFactory getStyler(final StylerContext context, final int width,
				final int height) {
			return outer.createStyleProvider();
		}

	}
