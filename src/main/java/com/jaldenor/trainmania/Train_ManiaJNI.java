/*
 * Static entry points for native game code, all routed to the TrainMania instance that its
 * onCreate stores in mactActivity. Ad and exit requests become handler messages or direct calls on
 * that activity. openUrl builds a page address from stored preferences, may submit a score over
 * HTTP, and then opens the address in WebActivity.
 */
package com.jaldenor.trainmania;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Train_ManiaJNI {
	public static Activity mactActivity;

	/**
	 * Action 4 posts 6666, which TrainMania's handler turns into the exit dialog; values outside 1
	 * to 4 send nothing.
	 */
	public static void doReactive(int action) {
		if (mactActivity != null) {
			if (action == 1) {
				((TrainMania) mactActivity).handler.sendEmptyMessage(3333);
			} else if (action == 2) {
				((TrainMania) mactActivity).handler.sendEmptyMessage(4444);
			} else if (action == 3) {
				((TrainMania) mactActivity).handler.sendEmptyMessage(5555);
			} else if (action == 4) {
				((TrainMania) mactActivity).handler.sendEmptyMessage(6666);
			}
		}
	}

	/**
	 * top selects the page: -1 gives the home page and -2 the rank list for the stored phone id.
	 * Any other value is treated as a score; for example, 120 is sent as top=120, and then that
	 * same address is opened.
	 */
	public static void openUrl(int top) {
		if (mactActivity != null) {
			String url = "";
			if (top == -1) {
				url = "http://app.gamestudio.example";
			} else if (top == -2) {
				SharedPreferences pref = mactActivity
						.getApplicationContext().getSharedPreferences(
								TranApp.PREFER_FILE, Context.MODE_PRIVATE);

				url = "http://rank.gamestudio.example/app/index.php?id="
						+ pref.getString(TranApp.PREFER_TAG_PHONE_ID, "")
						+ "&difficulty=0&sort=desc&game=YOUR_GAME_KEY&page=1&display=20&packages=com.example.entertainment.TrainMania";

			} else {
				SharedPreferences pref = mactActivity
						.getApplicationContext().getSharedPreferences(
								TranApp.PREFER_FILE, Context.MODE_PRIVATE);
				// submit the score before showing the rank page
				url = "http://rank.gamestudio.example/service/setusernews.php?id="
						+ pref.getString(TranApp.PREFER_TAG_PHONE_ID, "")
						+ "&name="
						+ pref.getString(TranApp.PREFER_TAG_USER_NAME, "user")
						+ "&top=" + top
						+ "&difficulty=0&game=YOUR_GAME_KEY";
				// The request runs synchronously on the calling thread. A non-200 reply is ignored
				// and an I/O failure is only printed, and in both cases the page is still opened.
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url)
							.openConnection();
					conn.connect();
					if (conn.getResponseCode() == 200) {
						Log.v("qq", "updata over !");
					}
					conn.disconnect();

				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			Log.v("qq", url);
			Intent rankDis = new Intent(mactActivity, WebActivity.class);
			rankDis.putExtra("url", url);

			// The extra is set only in the score-submitting case.
			if (top != -1 && top != -2)
				rankDis.putExtra("tijiao", true);
			mactActivity.startActivity(rankDis);
		}
	}

	public static void displayAD(boolean visible) {
		((TrainMania) mactActivity).displayAD(visible);
	}

	public static void displayPopAD(boolean b) {
		((TrainMania) mactActivity).displayPopAD(b);

	}

	public static void genPopAD(boolean b) {

		((TrainMania) mactActivity).genPopAD(b);

	}

	/**
	 * Forwards a raw message code, so callers must use the values the handler switches on, such as
	 * 10002 to load an interstitial.
	 */
	public static void ADOption(int action) {
		if (mactActivity != null) {

			((TrainMania) mactActivity).handler.sendEmptyMessage(action);

		}
	}
}
