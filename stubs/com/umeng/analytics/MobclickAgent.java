// Stand-in for the Umeng analytics SDK (the service is not rebuilt): nothing is
// sent; with debug mode on, each call writes one log line.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
		log("setDebugMode", debug);
	}

	public static void openActivityDurationTrack(boolean track) {
		log("openActivityDurationTrack", track);
	}

	/**
	 * Nothing is fetched here, while the SDK updates its online parameters.
	 */
	public static void updateOnlineConfig(Context context) {
		log("updateOnlineConfig", context.getClass().getSimpleName());
	}

	public static void onPageStart(String page) {
		log("onPageStart", page);
	}

	public static void onPageEnd(String page) {
		log("onPageEnd", page);
	}

	public static void onResume(Context context) {
		log("onResume", context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("onPause", context.getClass().getSimpleName());
	}

	private static void log(String call, Object what) {
		if (debugMode) {
			Log.d("MobclickAgent", call + " " + what);
		}
	}
}
