package com.dortavex.ads;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page named by the extra "urlToOpen", as FullAddScreen.StartWebView opens it.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The WebView is the whole content view. The test finds it as child 0 of
		// android.R.id.content.
		WebView webView = new WebView(this);
		// Links followed on the page stay in this WebView.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		// The extra has to be set, because getStringExtra gives null when it is missing.
		webView.loadUrl(getIntent().getStringExtra("urlToOpen"));
	}
}
