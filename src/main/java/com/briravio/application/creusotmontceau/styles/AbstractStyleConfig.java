package com.briravio.application.creusotmontceau.styles;

import com.briravio.application.creusotmontceau.pages.AmeriquePuzzlePage;
import com.briravio.application.creusotmontceau.pages.DragDropPuzzlePage;
import com.briravio.application.creusotmontceau.pages.FriezeHtmlStyle;
import com.briravio.application.creusotmontceau.pages.HomePage;
import com.briravio.application.creusotmontceau.pages.ListPage;
import com.briravio.application.creusotmontceau.pages.LocationStyle;
import com.briravio.application.creusotmontceau.pages.OverlayStyle;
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

/**
 * Style config for this app: reads resources, sets a default push sound and binds page styles to
 * numeric ids; subclasses supply the settings and three player-dependent stylers.
 */
public abstract class AbstractStyleConfig extends MediaResources {

	@Override
	public void loadResources(final InputStream main,
			final InputStream override,
			final AssetResolver resolver, final List paths, final String base) {
		
		// Resources must be read first, since the localized strings and the sound property both
		// come from them.
		super.loadResources(main, override, resolver, paths, base);
		LocalizedStrings.setResources(this);
		defaultSound = getProperty("defaultSoundForPush");
		// Falls back to CuculusC.wav when the property is missing or empty.
		if (defaultSound == null || defaultSound.length() == 0) {
			defaultSound = "CuculusC.wav";
		}
		
	}

	@Override
	public String getBasePath() {
		return "sumac";
	}

	@Override
	protected StyleBinding[] createStyleBindings() {
		// The list is not ordered by id. Each call invokes the four abstract factories again, so
		// every build gets the stylers those factories return at that time.
		return new StyleBinding[] {
				new StyleBinding(10, new HomePage()),
				new StyleBinding(520, new LocationStyle()),
				new StyleBinding(80, new RoutePageRenderer()),
				new StyleBinding(30, new PoiPageStyle()),
				new StyleBinding(90, new PoiPageStyle2()),
				new StyleBinding(100, new SettingsStyle()),
				new StyleBinding(40, new PoiEndPage()),

				new StyleBinding(60, new QuizPage()),
				new StyleBinding(360,
						new QuizImageStyle()),
				new StyleBinding(50, new ListPage()),

				new StyleBinding(70, asStyle(createSettings())),
				new StyleBinding(500, new SettingsPage()),
				
				new StyleBinding(321, new OverlayStyle()),
				new StyleBinding(322, new AmeriquePuzzlePage()),
				new StyleBinding(320, new DragDropPuzzlePage()),

				new StyleBinding(110, new FriezeHtmlStyle()),
				new StyleBinding(170, createImageScanStyler()),

				new StyleBinding(310, new TimelineStyle()),
				new StyleBinding(153, createVirtualCubeStyler()),
				new StyleBinding(190, createBlowStyler()), };
	}
	protected abstract AppSettings createSettings();

	/**
	 * Settings that are not also a style leave template 70 unbound.
	 */
	private static StyleFactory asStyle(Object settings) {
		return settings instanceof StyleFactory ? (StyleFactory) settings : null;
	}
	protected abstract StyleFactory createImageScanStyler() ;
	
	protected abstract StyleFactory createBlowStyler();
	
	protected abstract StyleFactory createVirtualCubeStyler() ;
}
