/*
 * Plays songs through the PlayerFragment that opens when a grid item is clicked, checking title,
 * artwork, the source handed to MediaPlayer and the icon of each button. A media info provider
 * records every data source set on a MediaPlayer, so the last entry names the song loaded and the
 * count tells how many loads happened. Every source lasts 10000 ms, so advancing virtual time with
 * idleFor can finish a song and trigger what follows it. Repeat and shuffle are static on
 * MainActivity and are switched off before each test, since they outlive the fragment.
 */
package com.talberen.musicforpregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {
	private final List<DataSource> played = new ArrayList<DataSource>();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		MainActivity.shuffleOn = false;
		MainActivity.repeatOn = false;
		// The provider runs once per data source set, so played grows by one each time a song is
		// loaded.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			played.add(ds);
			return new ShadowMediaPlayer.MediaInfo(10000, 0);
		});
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private PlayerFragment tapSong(int position) {
		GridView grid = activity.findViewById(R.id.gridSong);
		grid.performItemClick(grid.getChildAt(position), position, position);
		idle();
		// The player is looked up by the tag itemFragment; null would mean the tap did not open
		// it.
		return (PlayerFragment) activity.getFragmentManager().findFragmentByTag("itemFragment");
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private String title() {
		return ((TextView) activity.findViewById(R.id.songTitle)).getText().toString();
	}

	private int icon(int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private int progress() {
		return ((SeekBar) activity.findViewById(R.id.songProgressBar)).getProgress();
	}

	private DataSource sound(int number) {
		// Song numbers are 1-based while grid positions start at 0: position 0 plays song_1.
		return DataSource.toDataSource("android.resource://com.talberen.musicforpregnancy/raw/song_" + number);
	}

	private DataSource lastPlayed() {
		return played.get(played.size() - 1);
	}

	/**
	 * Reads the private mediaPlayer field by reflection so playback state can be checked directly;
	 * renaming that field breaks these tests.
	 */
	private MediaPlayer player(PlayerFragment fragment) throws Exception {
		Field field = PlayerFragment.class.getDeclaredField("mediaPlayer");
		field.setAccessible(true);
		return (MediaPlayer) field.get(fragment);
	}

	@Test
	public void tappingASongPlaysIt() throws Exception {
		PlayerFragment fragment = tapSong(1);
		assertNull(activity.findViewById(R.id.gridSong));
		assertEquals("Calm Waters", title());
		assertEquals(R.drawable.thumb_2, icon(R.id.songImage));
		assertEquals(sound(2), lastPlayed());
		assertTrue(player(fragment).isPlaying());
		assertEquals(R.drawable.pause, icon(R.id.btnPlay));
	}

	@Test
	public void playButtonPausesAndResumes() throws Exception {
		MediaPlayer player = player(tapSong(0));
		click(R.id.btnPlay);
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.play, icon(R.id.btnPlay));
		click(R.id.btnPlay);
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.pause, icon(R.id.btnPlay));
	}

	@Test
	public void skipButtonsSeekFiveSecondsWithinTheSong() throws Exception {
		MediaPlayer player = player(tapSong(0));
		// Pausing first keeps the position still between reading start and the skip.
		click(R.id.btnPlay);
		int start = player.getCurrentPosition();
		click(R.id.btnForward);
		assertEquals(start + 5000, player.getCurrentPosition());
		click(R.id.btnBackward);
		// The second backward skip would go below zero and stops at 0.
		click(R.id.btnBackward);
		assertEquals(0, player.getCurrentPosition());
		player.seekTo(8000);
		idle();
		// From 8000 ms a forward skip of 5000 would pass the 10000 ms end and stops there.
		click(R.id.btnForward);
		assertEquals(10000, player.getCurrentPosition());
	}

	@Test
	public void nextAndPreviousWrapAround() {
		tapSong(0);
		// Previous on the first song wraps to the fifth, song_5, and also marks an interstitial as
		// pending.
		click(R.id.btnPrev);
		assertEquals("Quiet Evening", title());
		assertEquals(sound(5), lastPlayed());
		assertTrue(MainActivity.interstitialPending);
		click(R.id.btnNext);
		assertEquals("Gentle Lullaby", title());
		click(R.id.btnNext);
		assertEquals("Calm Waters", title());

		// After the activity is recreated, the player still shows the last chosen song.
		activity = controller.recreate().get();
		idle();
		assertEquals("Calm Waters", title());
	}

	@Test
	public void repeatAndShuffleExcludeEachOtherAndOutlastThePlayer() {
		tapSong(0);
		click(R.id.btnRepeat);
		assertEquals("Repeat is ON", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.repeat_focused, icon(R.id.btnRepeat));
		// Turning shuffle on turns repeat off, both in the static flag and in the repeat icon.
		click(R.id.btnShuffle);
		assertEquals("Shuffle is ON", ShadowToast.getTextOfLatestToast());
		assertFalse(MainActivity.repeatOn);
		assertEquals(R.drawable.repeat, icon(R.id.btnRepeat));
		assertEquals(R.drawable.shuffle_focused, icon(R.id.btnShuffle));

		// The flags outlive the player: a new one opened from the list shows shuffle still
		// focused.
		click(R.id.btnPlaylist);
		tapSong(0);
		assertEquals(R.drawable.shuffle_focused, icon(R.id.btnShuffle));
		click(R.id.btnShuffle);
		assertEquals("Shuffle is OFF", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.shuffle, icon(R.id.btnShuffle));
		assertFalse(MainActivity.shuffleOn);
	}

	@Test
	public void aFinishedSongIsFollowedByNextRepeatOrShuffle() {
		tapSong(4);
		// Song 5 runs its full 10000 ms and, with neither mode on, playback wraps to the first
		// song.
		idleFor(10000);
		assertEquals("Gentle Lullaby", title());

		MainActivity.repeatOn = true;
		idleFor(10000);
		// With repeat on, song_1 is loaded again after it ends, the third load after song_5 and
		// song_1.
		assertEquals(sound(1), lastPlayed());
		assertEquals(3, played.size());

		MainActivity.repeatOn = false;
		MainActivity.shuffleOn = true;
		idleFor(10000);
		// Shuffle is checked only by a fourth load taking place, not by which song is picked.
		assertEquals(4, played.size());
	}

	@Test
	public void progressFollowsPlaybackAndTheThumbSeeks() throws Exception {
		PlayerFragment fragment = tapSong(0);
		idleFor(2500);
		// 2500 of 10000 ms would be 25%, yet the bar reads 20, because the percentage uses whole
		// seconds: 2 of 10.
		assertEquals(20, progress());

		SeekBar bar = activity.findViewById(R.id.songProgressBar);
		// A drag is simulated by the listener calls around setProgress; releasing at 80 seeks to
		// 80% of 10 s, which is 8000 ms.
		fragment.onStartTrackingTouch(bar);
		bar.setProgress(80);
		fragment.onStopTrackingTouch(bar);
		idle();
		assertEquals(8000, player(fragment).getCurrentPosition());
		idleFor(100);
		assertEquals(80, progress());
	}

	@Test
	public void playlistButtonAndBackKeyReturnToTheList() throws Exception {
		MediaPlayer player = player(tapSong(0));
		click(R.id.btnPlaylist);
		assertNotNull(activity.findViewById(R.id.gridSong));
		assertFalse(MainActivity.onItemFragment);
		// Leaving the player releases its MediaPlayer, which ShadowMediaPlayer reports as END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

		player = player(tapSong(0));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertNotNull(activity.findViewById(R.id.gridSong));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void resultCode100PlaysTheSongItNames() {
		PlayerFragment fragment = tapSong(0);
		// Result code 100 with songIndex 3 plays index 3, the fourth song, song_4.
		fragment.onActivityResult(0, 100, new Intent().putExtra("songIndex", 3));
		assertEquals("Morning Light", title());
		assertEquals(sound(4), lastPlayed());
	}
}
