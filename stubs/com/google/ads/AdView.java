// Stand-in for the ad SDK's banner (ad services are not rebuilt): a loaded
// banner is a solid placeholder of its size; nothing is fetched.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

	private final AdSize adSize;

	/**
	 * The ad unit id is ignored here, while the SDK uses it to pick ads.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.rgb(255, 190, 0));
	}

	public void destroy() {
		setBackground(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density),
				(int) (adSize.height * density));
	}
}
