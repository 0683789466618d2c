/*
 * Hosts the Cocos2d-x game view and lays an ad banner over it, while native code drives ads and
 * exit through Train_ManiaJNI. onCreate registers this activity in Train_ManiaJNI.mactActivity,
 * builds a bottom-centred banner that starts hidden, and counts the launch in TranApp.iAdTimes.
 * Native requests become handler messages: 10000 and 10001 show or hide the banner, 10002 builds
 * and loads a new interstitial, 10004 shows it, and 6666 opens the exit dialog. The interstitial
 * must be generated before it is displayed, and when it finishes loading, onReceiveAd tells native
 * code through enableShowPopAD.
 */
package com.jaldenor.trainmania;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class TrainMania extends Cocos2dxActivity implements AdListener {

	private String mPageName = "TrainMania";
	private InterstitialAd interstitial;
	private RelativeLayout layout, layoutall;
	private AdView adView;
	private ImageView imgImageView;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Train_ManiaJNI.mactActivity = this;
		MobclickAgent.setDebugMode(true);

		MobclickAgent.openActivityDurationTrack(false);

		MobclickAgent.updateOnlineConfig(this);

		// The outer layout fills the screen on top of the game view, so the inner, content-sized
		// layout can sit at the bottom centre.
		layoutall = new RelativeLayout(this);
		RelativeLayout.LayoutParams rlall = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		rlall.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlall.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		layoutall.setLayoutParams(rlall);
		addContentView(layoutall, rlall);

		layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		layout.setLayoutParams(rl);
		layoutall.addView(layout);

		adView = new AdView(this, AdSize.BANNER,
				"YOUR_BANNER_AD_UNIT_ID");

		layout.addView(adView);

		// The banner loads straight away but stays invisible until a 10000 message arrives.
		adView.loadAd(new AdRequest());
		adView.setVisibility(View.INVISIBLE);

		// This static counter is shared by all activity instances in the process. It starts at -1,
		// so the first creation makes it 0, which 10004 treats as even and so shows the
		// interstitial; the second makes it 1, and the interstitial is skipped.
		TranApp.iAdTimes++;
		System.out.println("TranApp.iAdTimes:==" + TranApp.iAdTimes);
	}

	public void displayAD(boolean visible) {
		if (visible) {

			handler.sendEmptyMessage(10000);

		} else {
			handler.sendEmptyMessage(10001);
		}
	}

	public void genPopAD(boolean b) {
		initTrainAD(b);
	}

	/**
	 * The flag is ignored. The 100 ms delay makes the show run after messages due earlier, such as
	 * a 10002 sent just before.
	 */
	public void displayPopAD(boolean b) {

		handler.sendEmptyMessageDelayed(10004, 100);

	}

	/**
	 * The field initialiser builds the handler on the thread that creates the activity, so calls
	 * from any thread touch the views only on that thread.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 10000:

				adView.setVisibility(View.VISIBLE);
				break;
			case 10001:
				adView.setVisibility(View.INVISIBLE);
				break;
			// Each 10002 replaces interstitial with a fresh instance, and an earlier one still
			// loading no longer matches the check in onReceiveAd.
			case 10002:
				interstitial = new InterstitialAd(TrainMania.this,
						"YOUR_INTERSTITIAL_AD_UNIT_ID");
				interstitial.loadAd(new AdRequest());

				interstitial.setAdListener(TrainMania.this);
				Log.e("sssss", "ssss");
				break;
			case 10004:

				// only every second launch shows the interstitial
				if (TranApp.iAdTimes % 2 == 0) {
					Log.e("sdfdsf", TranApp.iAdTimes + "<-------");

					// If 10002 has not run yet, the field is null and nothing is shown.
					if (interstitial != null) {
						interstitial.show();
					}
				}

				break;

			case 6666:
				exitGame();
				break;
			}
		}

	};

	void initTrainAD(boolean b) {
		handler.sendEmptyMessage(10002);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Asks for 5-6-5 colour bits, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	protected void onDestroy() {
		Log.v("STUDIO_VERSION", "onDestroy");
		adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		Log.v("STUDIO_VERSION", "onResume");
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.v("STUDIO_VERSION", "onPause");
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
		super.onPause();
	}

	private void setParams(WindowManager.LayoutParams lay) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect rect = new Rect();
		View view = this.getWindow().getDecorView();
		view.getWindowVisibleDisplayFrame(rect);
		lay.height = dm.heightPixels - rect.top;
		lay.width = dm.widthPixels;
	}

	static {
		System.loadLibrary("cocos2dcpp");
	}

	private native void enableShowPopAD();

	private native void quitGame(int state_code, int pos);

	private native void buySkillTimeOver(int choose);

	/**
	 * Builds a new dialog only when none is showing, so repeated back presses do not stack
	 * dialogs. It cannot be cancelled, which leaves yes and no as the only ways out.
	 */
	public void exitGame() {
		if (dialog == null || !dialog.isShowing()) {
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.exit)
					.setIcon(R.drawable.icon)
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									finish();
									System.exit(1);
								}
							})
					.setNegativeButton(R.string.no,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches the default handling, so it never finishes the activity directly; it
		// always goes through the exit dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitGame();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDismissScreen(Ad ad) {
		System.out.println("???\ufffd\ufffd??\ufffd? \ufffd\ufffd??\ufffd\ufffd\ufffd\ufffd??\ufffd?");

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		System.out.println("\ufffd\ufffd???\ufffd\ufffd \ufffd????\ufffd\ufffd \u6fb6\u8fab\ufffd?");

	}

	@Override
	public void onLeaveApplication(Ad ad) {
		System.out.println("\ufffd?\u8bf2\ufffd\ufffd? ??\ufffd\ufffd\ufffd\ufffd??\ufffd\ufffd\ufffd?");

	}

	@Override
	public void onPresentScreen(Ad ad) {
		System.out.println("\ufffd\ufffd??\ufffd\ufffd?? \ufffd?\ufffd\ufffd??\ufffd\ufffd?????\ufffd\ufffd\ufffd?\ufffd?");

	}

	@Override
	public void onReceiveAd(Ad ad) {
		System.out.println("\ufffd\ufffd???\ufffd\u8dfa\ufffd\ufffd?\ufffd\ufffd??\ufffd\ufffd\ufffd?  \ufffd\ufffd??\ufffd\ufffd??");

		// Only the interstitial registers this listener, and the identity check limits the native
		// notification to the current instance.
		if (ad == interstitial) {

			enableShowPopAD();

		}

	}

}
