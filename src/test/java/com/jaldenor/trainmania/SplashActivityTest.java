/*
 * Checks the splash screen the launcher opens: it shows the splash image full screen, then starts
 * the game activity exactly once, either 1500 ms after creation or at the first touch.
 * Robolectric's main looper runs only when a test idles it, and each getNextStartedActivity call
 * takes one intent off the shadow's queue.
 */
package com.jaldenor.trainmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launcherShowsSplashThenStartsGameOnceAfterDelay() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.jaldenor.trainmania");
		long start = SystemClock.uptimeMillis();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		ImageView page = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.splash, shadowOf(page.getDrawable()).getCreatedFromResId());

		// Idles until 1499 ms after the time read before setup, one millisecond short of the
		// delay, so nothing may have started yet; if setup took 20 ms, this idles 1479 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1499 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(splash).getNextStartedActivity());
		// This last millisecond reaches 1500 ms, when the delayed start must fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent game = shadowOf(splash).getNextStartedActivity();
		assertEquals(TrainMania.class.getName(), game.getComponent().getClassName());
		// The queue is empty again, so the delay started the game only once.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());

		// Building the game from the intent the splash sent proves that intent leads to the GL
		// game screen.
		TrainMania trainMania = Robolectric.buildActivity(TrainMania.class, game).setup().get();
		ViewGroup content = trainMania.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
	}

	@Test
	public void touchStartsGameAtOnceAndTimerStartsNothingMore() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertFalse(splash.isFinishing());
		splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(TrainMania.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// A second touch after the splash has finished must not start another game.
		splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Two seconds is past the 1.5 s delay, and the pending timer must still start nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
