/*
 * Shows the page whose address comes in the starting intent's "url" extra, in the WebView of the
 * myweb layout.
 */
package com.jaldenor.trainmania;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myweb);
		WebView webView = findViewById(R.id.webview);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
