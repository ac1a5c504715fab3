package cc.midevia.virtualVisitCube;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.briravio.creusotMontceauDLFR.VirtualVisitCubeOFActivity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OFActivityTest {

	private static VirtualVisitCubeOFActivity visit(String callingId) {
		Intent intent = new Intent();
		intent.putExtra(VirtualVisitCubeStyler.LANGUAGE, "fr");
		intent.putExtra(VirtualVisitCubeStyler.ENTRANCE_AZIMUTH, 12.5f);
		intent.putExtra(VirtualVisitCubeStyler.INITIAL_CALLING_POI_ID, callingId);
		HashMap<String, String> rooms = new HashMap<String, String>();
		rooms.put("r1", "{}");
		intent.putExtra(VirtualVisitCubeStyler.ROOMS, rooms);
		return Robolectric.buildActivity(VirtualVisitCubeOFActivity.class, intent).create().get();
	}

	@Test
	public void theExtrasReachTheEngineAndAChosenTargetComesBackAsTargetIFOI() {
		VirtualVisitCubeOFActivity activity = visit("7");
		assertEquals(153, activity._componentId);
		assertEquals("FR", activity._language);
		assertEquals(12.5f, activity._entranceAzimuth, 0f);
		assertArrayEquals(new String[] { "r1" }, activity._roomsIds);
		assertArrayEquals(new String[] { "{}" }, activity._roomsJSONs);

		activity.targetIFOIClicked("12", "r3", 45.678f, "a9");

		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("12&roomId=r3&azimuth=45.68&callingId=a9",
				shadow.getResultIntent().getStringExtra("targetIFOI"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutACallingPoiNoCallingIdAndBackIsNoTarget() {
		VirtualVisitCubeOFActivity activity = visit(null);
		activity.targetIFOIClicked("12", "r3", 1f, "a9");
		assertEquals("12&roomId=r3&azimuth=1.00", shadowOf(activity).getResultIntent().getStringExtra("targetIFOI"));

		activity = visit("7");
		activity.back("r1");
		assertEquals(2005, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
