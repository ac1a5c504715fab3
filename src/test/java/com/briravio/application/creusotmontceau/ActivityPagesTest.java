package com.briravio.application.creusotmontceau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import cc.midevia.virtualVisitCube.VirtualVisitCubeStyler;

import com.briravio.android.APlayer;
import com.briravio.camera.ImageScanActivity;
import com.briravio.creusotMontceauDLFR.Player;
import com.briravio.portal.TestContent;
import com.briravio.portal.data.model.Cell;
import com.briravio.portal.data.model.CellList;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.model.PoiAttribute;
import com.briravio.portal.hosting.config.HostConfig;
import com.briravio.portal.presentation.ParameterList;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivityPagesTest {

	private ActivityController<Player> controller;
	private Player player;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(Player.class).setup();
		player = controller.get();
	}

	@After
	public void stop() {
		controller.destroy();
	}

	private String lastUrl() {
		ShadowLooper.idleMainLooper();
		return shadowOf(player.webView).getLastLoadedUrl();
	}

	@Test
	public void aTargetChosenInTheVirtualVisitOpensThatPoiAndBackReturns() {
		APlayer.navigator.go("getInfoFoi?id=153-1");
		String visitPage = lastUrl();

		Intent result = new Intent().putExtra("targetIFOI", "12&roomId=r3&azimuth=45.68");
		player.onActivityResult(VirtualVisitCubeStyler.VIRTUALVISIT_CUBE_REQUEST_CODE, Activity.RESULT_OK, result);
		assertEquals(APlayer.settings.getRootUrl() + "getInfoFoi?id=12&roomId=r3&azimuth=45.68&target=1", lastUrl());

		APlayer.navigator.go("getInfoFoi?id=153-1");
		lastUrl();
		player.onActivityResult(VirtualVisitCubeStyler.VIRTUALVISIT_CUBE_REQUEST_CODE, 2005, null);
		assertEquals(visitPage, lastUrl());
	}

	@Test
	public void thePagesMapManagerDrivesTheFrenchMapInterface() {
		assertEquals(Arrays.asList("gui_map_fr"), ((MapIhmRenderer) player.map).getMapIHMIds());
		assertSame(player.mapManager, shadowOf(player.webView).getJavascriptInterface("mapManager"));
	}

	private ImageScanStyler scanStyler() {
		return new ImageScanStyler(new StylerFactory(new AppIdSessionProvider(player, player, new HostConfig(null, null, false))));
	}

	private static ParameterList marker(Map<String, Document> docs) {
		return new ParameterList(new Object[] { TestContent.config(docs, "{\"p\":1}") });
	}

	private static Document scanPage() {
		Document scan = new Document("170-1", 170);
		scan.putAttribute(1, new PoiAttribute("forges"));
		scan.putAttribute(3, new PoiAttribute("Visez l'affiche"));
		scan.putAttribute(4, new PoiAttribute("Reconnu"));
		CellList targets = new CellList(null);
		targets.add(new Cell("t1"));
		scan.putLinkList(1, targets);
		return scan;
	}

	@Test
	public void withoutTheCameraPermissionTheScanAsksForIt() {
		assertNull(scanStyler().style(scanPage(), marker(new HashMap<String, Document>())));

		ShadowActivity.PermissionsRequest asked = shadowOf(player).getLastRequestedPermission();
		assertEquals(1, asked.requestCode);
		assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
		ShadowLooper.idleMainLooper();
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
				shadowOf(player).getNextStartedActivityForResult().intent.getAction());
		assertNull(shadowOf(player).getNextStartedActivityForResult());
	}

	@Test
	public void withTheCameraTheScanActivityStartsWithThePagesTargetsAndTexts() {
		shadowOf(player.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		Document target = new Document("t1", 171);
		target.putAttribute(1, new PoiAttribute("30-7"));
		target.putAttribute(2, new PoiAttribute("affiche.jpg"));
		Map<String, Document> docs = new HashMap<String, Document>();
		docs.put("t1", target);

		scanStyler().style(scanPage(), marker(docs));
		ShadowLooper.idleMainLooper();

		ShadowActivity.IntentForResult started = shadowOf(player).getNextStartedActivityForResult();
		assertEquals(ImageScanActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(APlayer.imageScanRequestCode, started.requestCode);
		Intent i = started.intent;
		String base = APlayer.paths.getBaseDir();
		assertEquals(base, i.getStringExtra("baseDir"));
		assertEquals(base + "/NC", i.getStringExtra("ncDir"));
		assertEquals(base + "/lf/sumac/", i.getStringExtra("lfDir"));
		Map<String, String> targets = new HashMap<String, String>();
		targets.put("affiche.jpg", "30-7");
		assertEquals(targets, i.getSerializableExtra("targets"));
		assertEquals("forges", i.getStringExtra("dataset"));
		assertEquals("Visez l'affiche", i.getStringExtra("message"));
		assertEquals("Reconnu", i.getStringExtra("message on"));
		assertEquals("{\"p\":1}", i.getStringExtra("parameters"));
		assertEquals(i.getStringExtra("language"), i.getStringExtra("language").toUpperCase());
	}
}
