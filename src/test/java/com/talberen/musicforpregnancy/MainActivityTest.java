/*
 * Drives MainActivity under Robolectric through its song grid, privacy-policy and exit dialogs,
 * rate and share buttons, and interstitial timing, checking what appears on screen and which
 * intents start. setUp resets MainActivity's static counters and flags before building a fresh
 * activity, so each test starts with no interstitials counted and none pending. Helpers click or
 * press a key and then run the main looper, because dialog button handlers, fragment changes and
 * ad loads are posted there rather than run at once. Ads shown are counted through the log lines
 * that InterstitialAd writes.
 */
package com.talberen.musicforpregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		MainActivity.interstitialCounter = 0;
		MainActivity.interstitialPending = false;
		MainActivity.onItemFragment = false;
		// Every media source reports a length of 10000 ms and no preparation delay, so players
		// prepare without waiting for virtual time.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks a button on the most recently shown AlertDialog and returns that dialog, so callers
	 * can still check its text and state after it closes.
	 */
	private AlertDialog clickDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle();
		return dialog;
	}

	private void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/**
	 * Each InterstitialAd.show() writes one line under this tag, so the number of lines is the
	 * number of ads shown.
	 */
	private int interstitialsShown() {
		return ShadowLog.getLogsForTag("InterstitialAd").size();
	}

	private void openPlayer() {
		GridView grid = activity.findViewById(R.id.gridSong);
		// Clicks grid position 0, the first song, which opens the player in place of the list.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		idle();
	}

	private void openPlayerAndReturn() {
		openPlayer();
		pressBack();
	}

	@Test
	public void launchShowsOneThumbnailPerSongInOrderAndTheBanner() {
		GridView grid = activity.findViewById(R.id.gridSong);
		assertEquals(5, grid.getChildCount());
		for (int i = 0; i < 5; i++) {
			ImageView thumb = grid.getChildAt(i).findViewById(R.id.list_image);
			// Thumbnails are matched by resource id: grid child i must come from drawable
			// thumb_(i+1), so child 0 uses thumb_1.
			int expected = activity.getResources().getIdentifier("thumb_" + (i + 1), "drawable", activity.getPackageName());
			assertEquals(expected, shadowOf(thumb.getDrawable()).getCreatedFromResId());
		}
		assertEquals("Calm Waters", MainActivity.songs.get(1).get("title"));

		RelativeLayout adContainer = activity.findViewById(R.id.adViewContainer);
		TextView banner = (TextView) adContainer.getChildAt(0);
		// The banner is the AdView, whose loadAd sets this text.
		assertEquals("Ad", banner.getText().toString());
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void firstLaunchPolicyAcceptIsStoredAndNotAskedAgain() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog shadow = shadowOf(dialog);
		assertEquals("Privacy Policy", shadow.getTitle().toString());
		// The \A delimiter makes next() return the whole raw file as one token, so the dialog must
		// show the policy text unchanged.
		Scanner policy = new Scanner(activity.getResources().openRawResource(R.raw.privacy_policy), "UTF-8").useDelimiter("\\A");
		assertEquals(policy.next(), shadow.getMessage().toString());

		clickDialog(AlertDialog.BUTTON_POSITIVE);
		// The stored time must be a two-digit day and month, a four-digit year, then hours and
		// minutes.
		assertTrue(new PrivacyPolicyStore().getAcceptance(activity).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));

		// A second activity started after acceptance must show no further dialog, so the stored
		// acceptance is read at start.
		int shown = ShadowDialog.getShownDialogs().size();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void declineFinishes() {
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void acceptedPolicyShowsTheStoredTime() {
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		activity.findViewById(R.id.btnPolicy).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The acceptance time appears as the text of the dialog's positive button, not in its
		// message.
		assertEquals("You accepted on " + new PrivacyPolicyStore().getAcceptance(activity),
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backOnTheListAsksBeforeExit() {
		pressBack();
		// The negative button on the exit prompt only closes it; the activity keeps running.
		AlertDialog dialog = clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Are you sure you want to exit app?", shadowOf(dialog).getMessage().toString());
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		pressBack();
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateOpensTheStorePage() {
		activity.findViewById(R.id.btnRate).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.talberen.musicforpregnancy", intent.getDataString());
	}

	@Test
	public void shareSavesTheScreenshotAndOffersIt() {
		// Sharing writes a JPEG under this fixed name into the public Downloads folder, then
		// starts a chooser that wraps an ACTION_SEND of that file's Uri.
		File screenshot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "musicpregnancy_screenshot.jpg");
		activity.findViewById(R.id.btnShare).performClick();
		assertTrue(screenshot.length() > 0);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(screenshot), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void interstitialShowsOnEveryThirdReturnOrAfterNextPrev() {
		// The first two returns from the player show nothing and the third shows one ad, so an ad
		// comes on every third return.
		openPlayerAndReturn();
		openPlayerAndReturn();
		assertEquals(0, interstitialsShown());
		openPlayerAndReturn();
		assertEquals(1, interstitialsShown());

		// Neither Next nor the back key is followed by a looper run here, so the ad is shown
		// directly within the back key handling.
		openPlayer();
		activity.findViewById(R.id.btnNext).performClick();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, interstitialsShown());

		// Until the main looper runs, none is loaded: a try now reloads and stays set.
		MainActivity.interstitialPending = true;
		MainActivity.maybeShowInterstitial();
		assertEquals(2, interstitialsShown());
		assertTrue(MainActivity.interstitialPending);
		// Running the looper completes the reload started by the failed try, so the next try shows
		// an ad and clears the flag.
		idle();
		MainActivity.maybeShowInterstitial();
		assertEquals(3, interstitialsShown());
		assertFalse(MainActivity.interstitialPending);
	}

	@Test
	public void destroyRemovesBothAds() {
		View banner = ((RelativeLayout) activity.findViewById(R.id.adViewContainer)).getChildAt(0);
		// destroy hides the banner, and afterwards a pending interstitial is not shown, because
		// InterstitialAd.destroy clears its loaded state and any queued load.
		controller.destroy();
		assertEquals(View.GONE, banner.getVisibility());

		MainActivity.interstitialPending = true;
		MainActivity.maybeShowInterstitial();
		assertEquals(0, interstitialsShown());
	}
}
