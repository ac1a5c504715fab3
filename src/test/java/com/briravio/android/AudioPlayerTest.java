package com.briravio.android;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** AudioPlayer on Robolectric's MediaPlayer, which here fails as Android does when a call comes in a wrong state. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void recordPlayers() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
			players.add(shadow);
		});
	}

	@Test
	public void anotherFileReleasesThePlayerOfThePreviousOne() throws IOException {
		AudioPlayer sound = new AudioPlayer(null);
		sound.play(folder.newFile("a.mp3").getPath());
		sound.play(folder.newFile("b.mp3").getPath());
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
	}

	@Test
	public void aFileThatFailedToLoadIsLoadedAgainOnceItIsThere() throws IOException {
		File file = new File(folder.getRoot(), "late.mp3");
		AudioPlayer sound = new AudioPlayer(file.getPath());
		file.createNewFile();
		sound.play(file.getPath());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
	}
}
