/*
 * Checks the game activity's screen and analytics calls, and how it answers calls made through
 * Train_ManiaJNI: the exit dialog, the banner and the interstitial. After each such call the tests
 * idle the main looper before checking, because the result is expected to arrive there.
 * TranApp.iAdTimes is static and carries over between tests, so tests either compare it with its
 * earlier value or set it outright.
 */
package com.jaldenor.trainmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrainManiaTest {

	/**
	 * Finds the banner by fixed positions: the content's second child is a layout, its first child
	 * holds the banner. If that nesting changes, every banner check breaks.
	 */
	static AdView adView(TrainMania game) {
		ViewGroup content = game.findViewById(android.R.id.content);
		return (AdView) ((ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0)).getChildAt(0);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void gameScreenShowsGlViewAndHiddenBannerCountsLaunchAndTracksSession() {
		// iAdTimes keeps counts from earlier tests, so the test checks only that it rises by one.
		int launches = TranApp.iAdTimes;
		ActivityController<TrainMania> controller = Robolectric.buildActivity(TrainMania.class).setup();
		TrainMania game = controller.get();
		assertEquals(launches + 1, TranApp.iAdTimes);

		View glView = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(glView instanceof Cocos2dxGLSurfaceView);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, glView.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, glView.getLayoutParams().height);
		AdView adView = adView(game);
		assertEquals(View.INVISIBLE, adView.getVisibility());
		int[] rules = ((RelativeLayout.LayoutParams) ((View) adView.getParent()).getLayoutParams()).getRules();
		// getRules holds 0 for a rule that is not set, so non-zero values mean the holder sits at
		// the bottom centre.
		assertTrue(rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 && rules[RelativeLayout.CENTER_HORIZONTAL] != 0);

		controller.pause();
		// The stub agent logs under this tag only in debug mode, so these lines also show that the
		// app turns debug mode on.
		String analytics = ShadowLog.getLogsForTag("MobclickAgent").toString();
		for (String call : new String[] { "onPageStart TrainMania", "onResume TrainMania",
				"onPageEnd TrainMania", "onPause TrainMania" }) {
			assertTrue(call, analytics.contains(call));
		}
	}

	@Test
	public void backKeyAndDoReactive4ShowOneExitDialogThatNoDismisses() {
		TrainMania game = Robolectric.buildActivity(TrainMania.class).setup().get();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(game.getString(R.string.exit), shadowOf(dialog).getTitle());
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertFalse(shadowOf(dialog).isCancelable());

		// Code 4 while the dialog is showing must not open a second one; one dialog is shown in
		// all.
		Train_ManiaJNI.doReactive(4);
		idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());

		Train_ManiaJNI.doReactive(4);
		idle();
		// After No, code 4 builds a new dialog instead of showing the dismissed one again.
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void displayAdAndAdOptionShowAndHideBanner() {
		AdView adView = adView(Robolectric.buildActivity(TrainMania.class).setup().get());
		Train_ManiaJNI.displayAD(true);
		idle();
		assertEquals(View.VISIBLE, adView.getVisibility());
		Train_ManiaJNI.displayAD(false);
		idle();
		assertEquals(View.INVISIBLE, adView.getVisibility());
		// ADOption codes 10000 and 10001 show and hide the banner the same way displayAD(true) and
		// displayAD(false) do.
		Train_ManiaJNI.ADOption(10000);
		idle();
		assertEquals(View.VISIBLE, adView.getVisibility());
		Train_ManiaJNI.ADOption(10001);
		idle();
		assertEquals(View.INVISIBLE, adView.getVisibility());
	}

	@Test
	public void interstitialLoadsTellsGameAndShowsOnEvenLaunchesOnly() {
		Robolectric.buildActivity(TrainMania.class).setup();
		// Even count, but no ad is loaded yet, so after 100 ms no interstitial has been shown.
		TranApp.iAdTimes = 2;
		Train_ManiaJNI.displayPopAD(true);
		idleFor(100);
		assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());

		Train_ManiaJNI.genPopAD(true);
		// The stub answers loadAd on the looper, so idling delivers onReceiveAd, and the game logs
		// that the pop ad may now show.
		idle();
		assertEquals("enableShowPopAD", ShadowLog.getLogsForTag("cocos2dcpp").get(0).msg);

		TranApp.iAdTimes = 3;
		Train_ManiaJNI.displayPopAD(true);
		// Odd count: nothing shows, even with an ad loaded.
		idleFor(100);
		assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());

		TranApp.iAdTimes = 4;
		Train_ManiaJNI.displayPopAD(true);
		// The show comes exactly 100 ms later: nothing at 99 ms, one at 100 ms.
		idleFor(99);
		assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
		idleFor(1);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}
}
