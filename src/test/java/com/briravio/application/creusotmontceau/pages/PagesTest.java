/*
 * Renders page classes against documents built in a PageFixture and checks the HTML for expected
 * fragments. content() registers the link targets that most tests share: an article, a game, an
 * audio document with a title and a file, a video document with a file, and a "next" page. Each
 * test then builds its own document from numbered attributes, sections, slide lists and link
 * lists, renders it with one page class and asserts what the page shows. Shown are the resolved
 * links, the media players and the image URLs. Some tests change the fixture's request, config or
 * downloadedRoutes between renders, and each render reflects that state at the moment it is
 * called.
 */
package com.briravio.application.creusotmontceau.pages;

import static com.briravio.application.creusotmontceau.pages.PageFixture.attr;
import static com.briravio.application.creusotmontceau.pages.PageFixture.links;
import static com.briravio.application.creusotmontceau.pages.PageFixture.section;
import static com.briravio.application.creusotmontceau.pages.PageFixture.slides;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briravio.config.ConfigKeys;
import com.briravio.core.map.StyleRequest;
import com.briravio.portal.presentation.ParameterList;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.TextStyle;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.data.model.Document;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One page per template, rendered from a document made here: its content and its links.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	/**
	 * Rebuilt by content() before every test, so documents or config added in one test never reach
	 * another.
	 */
	private PageFixture f;

	@Before
	public void content() throws Exception {
		f = new PageFixture();
		f.doc("30-article", 30, "Article");
		f.doc("60-game", 60, "Game");
		// The audio target gets attribute 1 and section 1, so pages linking it must show a player
		// labelled with that attribute; the video target has only a file section.
		Document audio = f.doc("600-audio", 600, "Audio");
		attr(audio, 1, "The bell");
		section(audio, 1, "bell.mp3");
		Document video = f.doc("700-video", 700, "Video");
		section(video, 1, "film.mp4");
		// The "next" target: links to it are expected with a &TS= parameter rather than &from=,
		// unlike the other link lists.
		f.doc("30-next", 30, "Next");
	}

	/**
	 * Fails on the first missing fragment, and the message gives that fragment followed by the
	 * whole page so the failure can be read without a debugger; with no fragments it asserts
	 * nothing.
	 */
	private static void contains(String html, String... parts) {
		for (int i = 0; i < parts.length; i++) {
			assertTrue(parts[i] + " in\n" + html, html.contains(parts[i]));
		}
	}

	@Test
	public void poiPage() throws Exception {
		// The number passed to f.doc is the template id that StyleBindingsTest binds to the page
		// class rendered here (30 to PoiPageStyle), so each test pairs a document with its own
		// page.
		Document poi = f.doc("30-poi", 30, "Market place");
		poi.setDescription("Old houses");
		attr(poi, 1, "Place du marché");
		attr(poi, 2, "03 85 00 00 01");
		attr(poi, 3, "example.org");
		attr(poi, 4, "info@example.org");
		slides(poi, 1, "a.jpg|b.jpg");
		// Link lists render differently: list 1 targets are linked with from=30-poi, the page's
		// own id; list 2 media become audio_player_0 and camPlayVideo(null, 0); the list 3 target
		// gets &TS=.
		links(poi, 1, "30-article", "60-game");
		links(poi, 2, "600-audio", "700-video");
		links(poi, 3, "30-next");
		String html = f.render(new PoiPageStyle(), poi);
		// The slide list "a.jpg|b.jpg" is split on the bar; its first image is expected under
		// PageFixture.SERVER.
		contains(html, "<body id=\"page_poi\"", "Market place", "Old houses", "Place du marché",
				"tel:03-85-00-00-01", "http://example.org", "mailto:info@example.org",
				"jsGo.go('getInfoFoi?id=30-article&from=30-poi')", "jsGo.go('getInfoFoi?id=60-game&from=30-poi')",
				"audio_player_0", "The bell", "camPlayVideo(null, 0)", "jsGo.go('getInfoFoi?id=30-next&TS=",
				"<img src=\"" + PageFixture.SERVER + "/a.jpg\">", "var diapoDelai = 4000;");
	}

	@Test
	public void navigationPoiPage() throws Exception {
		// Same media and next lists as the POI page, but with no contact attributes or list 1,
		// under template 90.
		Document poi = f.doc("90-nav", 90, "Lock");
		poi.setDescription("Summary of the lock");
		links(poi, 1, "600-audio", "700-video");
		links(poi, 2, "30-next");
		String html = f.render(new PoiPageStyle2(), poi);
		contains(html, "Lock", "Summary of the lock", "audio_player_0", "The bell", "camPlayVideo(null, 0)",
				"jsGo.go('getInfoFoi?id=30-next&TS=");
	}

	@Test
	public void infoPoiPage() throws Exception {
		Document info = f.doc("100-info", 100, "Tourist office");
		attr(info, 2, "0102");
		links(info, 1, "600-audio");
		links(info, 2, "30-article");
		String html = f.render(new SettingsStyle(), info);
		// The count splits on the JSON key with limit -1, which keeps trailing empty strings, so
		// the number of pieces minus one is the number of occurrences even when the key ends the
		// page; for example, one occurrence gives 2 pieces and so 1.
		contains(html, "page_poi", "Tourist office", "tel:0102", "jsGo.go('getInfoFoi?id=30-article&from=100-info')");
		// the sound of the upper list is listed once
		assertEquals(1, html.split("\"audioUrl\"", -1).length - 1);
	}

	@Test
	public void endOfRoutePage() throws Exception {
		Document end = f.doc("40-end", 40, "The end");
		links(end, 1, "600-audio");
		// Only list 1 is set; the audio target must still show its player and title.
		String html = f.render(new PoiEndPage(), end);
		contains(html, "The end", "audio_player_0", "The bell", "play.google.com");
	}

	@Test
	public void routePageOffersTheDownloadUntilDownloaded() throws Exception {
		Document route = f.doc("80-canal", 80, "The canal");
		// The page is expected to show this attribute as 2<span>h</span>15.
		attr(route, 1, "135");
		attr(route, 4, "Start at the lock");
		links(route, 1, "30-article");
		links(route, 2, "30-next");
		// First render: the route is not in downloadedRoutes, so the page must offer the download
		// and must not link the next page yet.
		String html = f.render(new RoutePageRenderer(), route);
		contains(html, "The canal", "2<span>h</span>15", "Start at the lock", "12 Mo", "routesDownloadManager");
		assertFalse(html.contains("getInfoFoi?id=30-next"));
		// Once the route counts as downloaded, the page is expected to offer selecting it by id.
		f.downloadedRoutes.add("80-canal");
		contains(f.render(new RoutePageRenderer(), route), "selectRoute?id=80-canal");
		// Only when the config also names this route as selected does the list 2 link to the next
		// page appear; each render reads the fixture state current at that call.
		f.config.put(ConfigKeys.SELECTED_ROUTE_ID, "80-canal");
		contains(f.render(new RoutePageRenderer(), route), "jsGo.go('getInfoFoi?id=30-next&from=80-canal')");
	}

	@Test
	public void quizPageLinksEachAnswer() throws Exception {
		Document quiz = f.doc("60-quiz", 60, "Forge quiz");
		// Attributes 1, 2 and 3 are expected as the answers good, bad1 and bad2, in that order,
		// each linked with the quiz id.
		attr(quiz, 1, "Metal");
		attr(quiz, 2, "Bread");
		attr(quiz, 3, "Cloth");
		String html = f.render(new QuizPage(), quiz);
		contains(html, "Forge quiz", "Metal", "Bread", "Cloth", "getQuizzAnswer?id=60-quiz&answer=good",
				"getQuizzAnswer?id=60-quiz&answer=bad1", "getQuizzAnswer?id=60-quiz&answer=bad2");
	}

	@Test
	public void imageQuizPage() throws Exception {
		Document quiz = f.doc("360-quiz", 360, "Which bridge?");
		attr(quiz, 1, "Stone");
		attr(quiz, 2, "Iron");
		attr(quiz, 3, "Wood");
		// Answer images sit in sections 3 to 5, matching attributes 1 to 3.
		section(quiz, 3, "stone.jpg");
		section(quiz, 4, "iron.jpg");
		section(quiz, 5, "wood.jpg");
		String html = f.render(new QuizImageStyle(), quiz);
		contains(html, "Which bridge?", "Stone", "Iron", "getQuizzAnswer?id=360-quiz&TS=", "answer=good",
				"answer=bad1", PageFixture.SERVER + "/stone.jpg", PageFixture.SERVER + "/wood.jpg");
	}

	@Test
	public void threePiecePuzzle() throws Exception {
		Document game = f.doc("322-game", 322, "America");
		// Six sections carry the piece images, with "800x600" as the third constructor argument.
		for (int i = 1; i <= 6; i++) {
			game.putSection(i, new PoiSection("piece" + i + ".png", null, "800x600", null, null, null, null));
		}
		attr(game, 1, "Drag the pieces");
		// Attributes 2 to 7 get 20 to 70 (i * 10), while attribute 1 keeps the instruction text
		// set just before.
		for (int i = 2; i <= 7; i++) {
			attr(game, i, String.valueOf(i * 10));
		}
		links(game, 1, "30-next");
		String html = f.render(new AmeriquePuzzlePage(), game);
		contains(html, "America", "Drag the pieces", PageFixture.SERVER + "/piece1.png", "initBox",
				"jsGo.go('getInfoFoi?id=30-next&TS=");
	}

	@Test
	public void orderingPuzzle() throws Exception {
		Document game = f.doc("320-game", 320, "Order the boats");
		attr(game, 1, "From oldest to newest");
		// Eleven image sections; the page is expected to number its drop zones and pieces
		// (drop_zone_5, drag_piece_5) and to serve img10 from PageFixture.SERVER.
		for (int i = 1; i <= 11; i++) {
			section(game, i, "img" + i + ".png");
		}
		String html = f.render(new DragDropPuzzlePage(), game);
		// Besides a link back to the game's own id, the page must offer jsGo.goBack().
		contains(html, "Order the boats", "drop_zone_5", "drag_piece_5", PageFixture.SERVER + "/img10.png",
				"jsGo.go('getInfoFoi?id=320-game&", "jsGo.goBack()");
	}

	@Test
	public void timelineFrieze() throws Exception {
		Document frieze = f.doc("110-frieze", 110, "Timeline");
		// The frieze's own image is section 1, with a size as the third constructor argument.
		attr(frieze, 1, "false");
		attr(frieze, 2, "Unlock the dates");
		frieze.putSection(1, new PoiSection("frieze.png", null, "2000x400", null, null, null, null));
		// A point document (template 111) with its image position "120,45" as the fourth
		// PoiSection argument; the frieze reaches it through list 1, and it reaches the article
		// through its own list 1.
		Document point = f.doc("111-point", 111, "1850");
		attr(point, 1, "1");
		attr(point, 2, "30");
		point.putSection(1, new PoiSection("p.png", null, null, "120,45", null, null, null));
		links(point, 1, "30-article");
		links(frieze, 1, "111-point");
		String html = f.render(new FriezeHtmlStyle(), frieze);
		// The article is expected both as a JSON "id" entry and as a link whose from= is the
		// frieze's id, not the point's.
		contains(html, "Timeline", "Unlock the dates", "\"id\":\"30-article\"", "getInfoFoi?id=30-article&from=110-frieze",
				PageFixture.SERVER + "/p.png");
		// a frieze with no image of its own
		frieze.putSection(1, null);
		// With section 1 removed, the page must still render, and its width variable is then "0".
		contains(f.render(new FriezeHtmlStyle(), frieze), "Timeline", "var frise_width=\"0\";");
	}

	@Test
	public void settingsPageListsDownloadedRoutes() throws Exception {
		Document settings = f.doc("500-settings", 500, "Settings");
		// This route exists as a document with a hint; 2000-download is only in downloadedRoutes,
		// with no document, and must not appear.
		f.doc("80-canal", 80, "The canal").setHint("12 Mo");
		f.downloadedRoutes.add("80-canal");
		f.downloadedRoutes.add("2000-download");
		String html = f.render(new SettingsPage(), settings);
		contains(html, "The canal", "routeRemoveDialog.showAlertDialog('80-canal')", "fontSize_active");
		assertFalse(html.contains("2000-download"));
		// without font settings, the size shown is M
		Parameters params = f.params(settings);
		// Builds an argument array one shorter than params, holding items 1 to size-1 and dropping
		// item 0; for example, size 3 gives noFont = {params.get(1), params.get(2)}.
		Object[] noFont = new Object[params.size() - 1];
		for (int i = 1; i < params.size(); i++) {
			noFont[i - 1] = params.get(i);
		}
		// Calls style() directly, which bypasses f.render, so the reduced list reaches the page
		// unchanged.
		html = ((TextStyle) new SettingsPage().style(settings, new ParameterList(noFont))).getText();
		contains(html, "class=\"fontSize_M page_parametres", "id=\"fontSize_M\" class=\"fontSize fontSize_active\"");
	}

	@Test
	public void homePage() throws Exception {
		Document home = f.doc("10-homepage", 10, "Welcome home");
		slides(home, 1, "h.jpg");
		// The link to 80-route is added before that document is registered below; it only has to
		// exist when render runs.
		links(home, 1, "80-route");
		links(home, 3, "30-article");
		f.doc("80-route", 80, "The canal route");
		String html = f.render(new HomePage(), home);
		// The home page must also link the map page and 11001-infos, which this test never
		// registers.
		contains(html, "Welcome home", "The canal route", "jsGo.go('getInfoFoi?id=80-route&from=10-homepage')",
				"jsGo.go('getInfoFoi?id=30-article&from=10-homepage')", PageFixture.SERVER + "/h.jpg",
				"jsGo.go('getMapPage')", "jsGo.go('getInfoFoi?id=11001-infos')");
	}

	@Test
	public void welcomePageContinuesToItsNextPageOrHome() throws Exception {
		// Template 520 is LocationStyle's binding; the long numeric id is used as it stands.
		Document welcome = f.doc("13000-1464085717684", 520, "Bienvenue");
		welcome.setDescription("Le pays du canal");
		String html = f.render(new LocationStyle(), welcome);
		// With no link list, the page continues to the home page.
		contains(html, "Bienvenue", "Le pays du canal", "jsGo.go('getHomePage')");
		links(welcome, 1, "30-next");
		// After list 1 is set, the same document continues to the linked page with &TS= instead.
		contains(f.render(new LocationStyle(), welcome), "jsGo.go('getInfoFoi?id=30-next&TS=");
	}

	@Test
	public void jigsaw() throws Exception {
		Document game = f.doc("321-game", 321, "Jigsaw");
		// Thirteen image sections; the page is expected to reach drop_zone_12 and to serve images
		// 12 and 13.
		for (int i = 1; i <= 13; i++) {
			section(game, i, "j" + i + ".png");
		}
		attr(game, 1, "Rebuild the picture");
		String html = f.render(new OverlayStyle(), game);
		contains(html, "Jigsaw", "Rebuild the picture", "drop_zone_12", "id=\"drag_piece_7\"",
				PageFixture.SERVER + "/j12.png", PageFixture.SERVER + "/j13.png", "jsGo.go('getInfoFoi?id=321-game&");
	}

	@Test
	public void differences() throws Exception {
		Document game = f.doc("310-game", 310, "Spot the differences");
		section(game, 1, "real.jpg");
		section(game, 2, "fake.jpg");
		// Section 4's second constructor argument is a JSON array that the page must emit
		// unchanged as its differences variable.
		game.putSection(4, new PoiSection(null, "[{\"x\":10,\"y\":20,\"r\":5}]", null, null, null, null, null));
		links(game, 1, "30-next");
		String html = f.render(new TimelineStyle(), game);
		contains(html, "Spot the differences", PageFixture.SERVER + "/real.jpg", PageFixture.SERVER + "/fake.jpg",
				"var differences = [{\"x\":10,\"y\":20,\"r\":5}];", "jsGo.go('getInfoFoi?id=30-next&TS=");
	}

	@Test
	public void mapPageShowsTheRequestedView() throws Exception {
		// MapPage gets a StyleRequest naming view7 plus a parameter list of only the fixture's
		// resources and config, with no document.
		String html = ((TextStyle) new MapPage().style(new StyleRequest("view7", null, -1f),
				new ParameterList(new Object[] {f.resources, f.config}))).getText();
		contains(html, "request.open('GET', 'cm.svg?MVD_ID=view7')", "mapManager.zoomIn()", "javascript:camOut_carteRecentrer();",
				"jsGo.go('getHomePage')", "main_menu_item main_menu_item_active");
		// Being on the map, the page must mark its menu item active and must not link to the map
		// page itself.
		assertFalse(html.contains("jsGo.go('getMapPage')"));
	}

	@Test
	public void mediaTopicsSetAutoplayDelayAndVideoSize() throws Exception {
		// Replaces section 1 of the shared media documents with option strings in the second
		// argument: "delay=3" on the audio is expected as "autoplayDelay" : 3000, and
		// "size=640x360" on the video as width 640 and height 360.
		f.documents.get("600-audio").putSection(1, new PoiSection("bell.mp3", "autoplay=true;delay=3;legend=Bell", null, null, null, null, null));
		f.documents.get("700-video").putSection(1, new PoiSection("film.mp4", "size=640x360;delay=2500", null, null, null, null, null));
		Document poi = f.doc("30-media", 30, "Media");
		links(poi, 2, "600-audio", "700-video");
		String html = f.render(new PoiPageStyle(), poi);
		contains(html, "\"audioUrl\" : \"bell.mp3\", \"autoplayAudio\" : true, \"autoplayDelay\" : 3000",
				"\"videoPlayerId\" : \"film.mp4\", \"videoPlayerWidth\" : 640, \"videoPlayerHeight\" : 360");
	}
}
