package cc.midevia.blowToAnimate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.briravio.android.APlayerSDK26;
import com.briravio.android.PlayerTest;
import com.briravio.creusotMontceauDLFR.AnimationMachineVapeur;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.presentation.ParameterList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class BlowToAnimateStylerTest {

	private ActivityController<PlayerTest.TestPlayer> controller;

	@After
	public void stop() {
		controller.destroy();
	}

	@Test
	public void theBlowPageStartsTheSteamEngineAnimation() {
		controller = Robolectric.buildActivity(PlayerTest.TestPlayer.class).setup();
		final APlayerSDK26 player = controller.get();
		BlowToAnimateStyler styler = new BlowToAnimateStyler(new BlowToAnimateStyler.IBlowToAnimateClassProvider() {
			public APlayerSDK26 getSdk() {
				return player;
			}

			public Class getBlowToAnimateClass() {
				return AnimationMachineVapeur.class;
			}
		}, 1);

		styler.style(new Document("190-1", 190), ParameterList.EMPTY);

		IntentForResult started = shadowOf(player).getNextStartedActivityForResult();
		assertEquals(AnimationMachineVapeur.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.requestCode);
	}
}
