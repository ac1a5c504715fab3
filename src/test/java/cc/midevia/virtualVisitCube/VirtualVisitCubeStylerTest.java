package cc.midevia.virtualVisitCube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.briravio.android.APlayer;
import com.briravio.android.APlayerSDK26;
import com.briravio.android.PlayerTest;
import com.briravio.creusotMontceauDLFR.VirtualVisitCubeOFActivity;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.TestContent;
import com.briravio.portal.data.model.Cell;
import com.briravio.portal.data.model.CellList;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.model.PoiAttribute;
import com.briravio.portal.presentation.ParameterList;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class VirtualVisitCubeStylerTest {

	private ActivityController<PlayerTest.TestPlayer> controller;

	@After
	public void stop() {
		controller.destroy();
	}

	private static Document doc(String id, String attribute2) {
		Document d = new Document(id, 1);
		d.putAttribute(1, new PoiAttribute("{\"room\":\"" + id + "\"}"));
		d.putAttribute(2, new PoiAttribute(attribute2));
		return d;
	}

	private static CellList links(String... ids) {
		CellList list = new CellList(null);
		for (String id : ids) {
			list.add(new Cell(id));
		}
		return list;
	}

	@Test
	public void theVisitStartsWithItsRoomsEntranceAndCallingPoi() {
		controller = Robolectric.buildActivity(PlayerTest.TestPlayer.class).setup();
		final APlayerSDK26 player = controller.get();
		final Map<String, Document> docs = new HashMap<String, Document>();
		docs.put("r1", doc("r1", null));
		docs.put("r2", doc("r2", null));
		docs.put("stairs", doc("stairs", "45.5"));
		Document visit = new Document("153-1", 153);
		visit.setTitle("Maison");
		visit.putLinkList(2, links("r1", "r2"));
		visit.putLinkList(1, links("stairs"));

		PortalConfig config = TestContent.config(docs, null);
		Map<String, String> params = new HashMap<String, String>();
		params.put("from", "30-7");

		new VirtualVisitCubeStyler(new VirtualVisitCubeStyler.IVirtualVisitCubeClassProvider() {
			public APlayerSDK26 getSdk() {
				return player;
			}

			public Class getVirtualVisitCubeClass() {
				return VirtualVisitCubeOFActivity.class;
			}
		}).style(visit, new ParameterList(new Object[] { config, params }));

		IntentForResult started = shadowOf(player).getNextStartedActivityForResult();
		Intent intent = started.intent;
		assertEquals(VirtualVisitCubeOFActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(VirtualVisitCubeStyler.VIRTUALVISIT_CUBE_REQUEST_CODE, started.requestCode);
		assertEquals("153-1", intent.getStringExtra(VirtualVisitCubeStyler.ID));
		assertEquals("Maison", intent.getStringExtra(VirtualVisitCubeStyler.TITLE));
		assertEquals(APlayer.storage.getRootPath() + "/NC", intent.getStringExtra(VirtualVisitCubeStyler.NC_DIR));
		assertEquals(APlayer.storage.getRootPath() + "/lf/sumac/", intent.getStringExtra(VirtualVisitCubeStyler.LF_DIR));
		Map<String, String> rooms = new HashMap<String, String>();
		rooms.put("r1", "{\"room\":\"r1\"}");
		rooms.put("r2", "{\"room\":\"r2\"}");
		assertEquals(rooms, intent.getSerializableExtra(VirtualVisitCubeStyler.ROOMS));
		assertEquals("stairs", intent.getStringExtra(VirtualVisitCubeStyler.ENTRY_POINT));
		assertEquals(45.5f, intent.getFloatExtra(VirtualVisitCubeStyler.ENTRANCE_AZIMUTH, 0f), 0f);
		assertEquals("30-7", intent.getStringExtra(VirtualVisitCubeStyler.INITIAL_CALLING_POI_ID));
		assertEquals("fontSize_M", intent.getStringExtra(VirtualVisitCubeStyler.FONT_SIZE));
		assertFalse(intent.getBooleanExtra(VirtualVisitCubeStyler.CARDBOARD_ENABLED, true));
	}

	@Test
	public void aVisitWithNoRoomsStartsAtItsEntrance() {
		controller = Robolectric.buildActivity(PlayerTest.TestPlayer.class).setup();
		final APlayerSDK26 player = controller.get();
		Map<String, Document> docs = new HashMap<String, Document>();
		docs.put("stairs", doc("stairs", "90"));
		Document visit = new Document("153-2", 153);
		visit.putLinkList(1, links("stairs"));

		new VirtualVisitCubeStyler(new VirtualVisitCubeStyler.IVirtualVisitCubeClassProvider() {
			public APlayerSDK26 getSdk() {
				return player;
			}

			public Class getVirtualVisitCubeClass() {
				return VirtualVisitCubeOFActivity.class;
			}
		}).style(visit, new ParameterList(new Object[] { TestContent.config(docs, null), new HashMap<String, String>() }));

		Intent intent = shadowOf(player).getNextStartedActivityForResult().intent;
		assertEquals("stairs", intent.getStringExtra(VirtualVisitCubeStyler.ENTRY_POINT));
		assertEquals(90f, intent.getFloatExtra(VirtualVisitCubeStyler.ENTRANCE_AZIMUTH, 0f), 0f);
	}
}
