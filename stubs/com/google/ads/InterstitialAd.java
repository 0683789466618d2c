// Stand-in for the ad SDK's interstitial (ad services are not rebuilt): a load
// is answered later on the main looper, and show() only logs.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {

	private AdListener adListener;

	/**
	 * Both arguments are ignored here, while the SDK keeps them for loading.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (adListener != null) {
					adListener.onReceiveAd(InterstitialAd.this);
				}
			}
		});
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void show() {
		Log.i("InterstitialAd", "interstitial shown");
	}
}
