/*
 * Shows a full-screen splash and then hands over to TrainMania, either when a delayed message
 * arrives after 1.5 s or on the first touch, whichever comes first. The isTouch flag and the
 * message removal in onDestroy together keep TrainMania from being started twice.
 */
package com.jaldenor.trainmania;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

public class SplashActivity extends Activity {

	private static final int DELAY_TIME_MILLI_SEC = 1500;

	private static final int MSG_ID_CLOSE_SPLASH = 1;

	private boolean isTouch = false;

	/**
	 * Runs on the thread that created the activity; the delayed close acts here only if no touch
	 * has already set isTouch.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (MSG_ID_CLOSE_SPLASH == msg.what) {
				// a touch has already closed the splash
				if (!isTouch) {
					closeSplashWindow();
				}
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// If any window setup step throws, the splash is skipped and the game starts at once.
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.splash_page);

			handler.sendEmptyMessageDelayed(MSG_ID_CLOSE_SPLASH,
					DELAY_TIME_MILLI_SEC);

		} catch (Exception e) {
			Intent intent = new Intent(this, TrainMania.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isTouch) {
			isTouch = true;
			closeSplashWindow();
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// Dropping the pending close keeps a finished splash from launching TrainMania again
		// later.
		handler.removeMessages(MSG_ID_CLOSE_SPLASH);
		super.onDestroy();
	}

	private void closeSplashWindow() {
		Intent intent = new Intent(this, TrainMania.class);
		startActivity(intent);
		finish();
	}
}
