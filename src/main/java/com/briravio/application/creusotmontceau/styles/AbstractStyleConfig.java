/*
 * Configures the app's media resources: after loading, it registers itself as the source for
 * localized strings and picks the default push sound, and it maps page template IDs to style
 * factories. Subclasses provide the settings, image-scan, blow and virtual cube stylers, which are
 * requested each time the binding array is built.
 */
package com.briravio.application.creusotmontceau.styles;

import com.briravio.application.creusotmontceau.pages.AmeriquePuzzlePage;
import com.briravio.application.creusotmontceau.pages.DragDropPuzzlePage;
import com.briravio.application.creusotmontceau.pages.FriezeHtmlStyle;
import com.briravio.application.creusotmontceau.pages.HomePage;
import com.briravio.application.creusotmontceau.pages.ListPage;
import com.briravio.application.creusotmontceau.pages.LocationStyle;
import com.briravio.application.creusotmontceau.pages.OverlayStyle;
import com.briravio.application.creusotmontceau.pages.PageTemplate;
import com.briravio.application.creusotmontceau.pages.PoiEndPage;
import com.briravio.application.creusotmontceau.pages.PoiPageStyle;
import com.briravio.application.creusotmontceau.pages.PoiPageStyle2;
import com.briravio.application.creusotmontceau.pages.QuizImageStyle;
import com.briravio.application.creusotmontceau.pages.QuizPage;
import com.briravio.application.creusotmontceau.pages.RoutePageRenderer;
import com.briravio.application.creusotmontceau.pages.SettingsPage;
import com.briravio.application.creusotmontceau.pages.SettingsStyle;
import com.briravio.application.creusotmontceau.pages.TimelineStyle;
import com.briravio.portal.broker.AppSettings;
import com.briravio.core.LocalizedStrings;
import com.briravio.portal.presentation.MediaResources;
import com.briravio.portal.presentation.StyleBinding;
import com.briravio.portal.presentation.StyleFactory;
import com.briravio.portal.assets.AssetResolver;

import java.io.InputStream;
import java.util.List;

public abstract class AbstractStyleConfig extends MediaResources {

	@Override
	public void loadResources(final InputStream main,
			final InputStream override,
			final AssetResolver resolver, final List paths, final String base) {
		
		// Order matters: resources are loaded before this object is handed to LocalizedStrings and
		// before defaultSound is read from them.
		super.loadResources(main, override, resolver, paths, base);
		LocalizedStrings.setResources(this);
		defaultSound = getProperty("defaultSoundForPush");
		// Both a missing and an empty property fall back to the bundled sound name; e.g. an empty
		// property value also yields CuculusC.wav.
		if (defaultSound == null || defaultSound.length() == 0) {
			defaultSound = "CuculusC.wav";
		}
		
	}

	@Override
	public String getBasePath() {
		// The same fixed base path is returned regardless of the loaded resources.
		return "sumac";
	}

	@Override
	protected StyleBinding[] createStyleBindings() {
		// A new array is built on every call, so each of the four abstract factory methods runs
		// once per call and its result is bound to one template. Two bindings use the literal IDs
		// 520 and 500 rather than PageTemplate constants.
		return new StyleBinding[] {
				new StyleBinding(PageTemplate.TEMPLATE_HOME_ID, new HomePage()),
				new StyleBinding(520, new LocationStyle()),
				new StyleBinding(PageTemplate.TEMPLATE_POI_ROUTE_ID, new RoutePageRenderer()),
				new StyleBinding(PageTemplate.TEMPLATE_POI_ID, new PoiPageStyle()),
				new StyleBinding(PageTemplate.TEMPLATE_NAVIGATION_POI_ID, new PoiPageStyle2()),
				new StyleBinding(PageTemplate.TEMPLATE_INFOS_POI_ID, new SettingsStyle()),
				new StyleBinding(PageTemplate.TEMPLATE_END_OF_ROUTE_POI_ID, new PoiEndPage()),

				new StyleBinding(PageTemplate.TEMPLATE_QUIZ_3CHOICE_ID, new QuizPage()),
				new StyleBinding(PageTemplate.TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_ID,
						new QuizImageStyle()),
				new StyleBinding(PageTemplate.TEMPLATE_LIST_ID, new ListPage()),

				new StyleBinding(PageTemplate.TEMPLATE_FUNCTION_ID, asStyle(createSettings())),
				new StyleBinding(500, new SettingsPage()),
				
				new StyleBinding(PageTemplate.TEMPLATE_12JIGSAW_GAME_ID, new OverlayStyle()),
				new StyleBinding(PageTemplate.TEMPLATE_3DRAGDROP_GAME_ID, new AmeriquePuzzlePage()),
				new StyleBinding(PageTemplate.TEMPLATE_5ORDERING_GAME_ID, new DragDropPuzzlePage()),

				new StyleBinding(PageTemplate.TEMPLATE_POI_FRIEZE_ID, new FriezeHtmlStyle()),
				new StyleBinding(PageTemplate.TEMPLATE_AR_RECO_ID, createImageScanStyler()),

				new StyleBinding(PageTemplate.TEMPLATE_DIFFERENCE_GAME_ID, new TimelineStyle()),
				new StyleBinding(PageTemplate.TEMPLATE_VIRTUALVISIT_ID, createVirtualCubeStyler()),
				new StyleBinding(PageTemplate.TEMPLATE_BTA_ID, createBlowStyler()), };
	}
	/**
	 * Its result becomes a template style only through asStyle below.
	 */
	protected abstract AppSettings createSettings();

	/**
	 * Settings that are not also a style leave template 70 unbound.
	 */
	private static StyleFactory asStyle(Object settings) {
		// Null settings also map to null, since instanceof is false for null.
		return settings instanceof StyleFactory ? (StyleFactory) settings : null;
	}
	/**
	 * Called once per createStyleBindings() call to fill the TEMPLATE_AR_RECO_ID binding.
	 */
	protected abstract StyleFactory createImageScanStyler() ;
	
	/**
	 * Bound to TEMPLATE_BTA_ID; a fresh call happens whenever the bindings are rebuilt.
	 */
	protected abstract StyleFactory createBlowStyler();
	
	/**
	 * Bound to TEMPLATE_VIRTUALVISIT_ID, likewise called on each rebuild.
	 */
	protected abstract StyleFactory createVirtualCubeStyler() ;
}
