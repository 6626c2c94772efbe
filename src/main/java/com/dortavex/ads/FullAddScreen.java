/*
 * Shows a full-screen landscape ad by wrapping the image at FullScreenAdvertisment.AdsUrl in HTML
 * and loading it into a WebView. The skip button stays hidden until the page finishes loading.
 * Touching the ad opens FullScreenAdvertisment.ClickUrl in WebViewActivity. Touching or skipping
 * also requests another full-screen ad unless the "caller" extra is "MenuActivity". The back key
 * is ignored, so skip and the ad itself are the only ways out.
 */
package com.dortavex.ads;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.templefliprunner.R;

public class FullAddScreen extends Activity {

	/**
	 * Public and static, so it holds the view of the most recently created screen.
	 */
	public static WebView fullscrn;

	private ImageView skip;
	private TextView textView;

	private String caller = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullscreenadd);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 ActionBar actionBar =   getActionBar();
		  actionBar.hide();

		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// getExtras() must be non-null, so this screen has to be started with extras, as
		// FullScreenAdvertisment does.
		caller = getIntent().getExtras().getString("caller");
		if (caller == null) {
			caller = "";
		}

		skip = (ImageView) findViewById(R.id.imageskip);
		textView = (TextView) findViewById(com.calmerix.leaderboard.R.id.textView1);

		skip.setVisibility(View.GONE);

		skip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				
                  // The match ignores case. The follow-up request reaches
                  // FullScreenAdvertisment.AdsRecived, which only refreshes AdsUrl and ClickUrl
                  // because it opens this screen just for the first image.
                  if (!caller.equalsIgnoreCase("MenuActivity")){
                	  FullScreenAdvertisment.getFullAddController(FullAddScreen.this).getFullScreenAdd();
                  }
                FullAddScreen.this.finish();

			}

		});

		fullscrn = (WebView) findViewById(R.id.fulladd);

		 // From Honeycomb on a nearly transparent colour is used; below it, fully transparent.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			  fullscrn.setBackgroundColor(0x01000000);
			  else
			  fullscrn.setBackgroundColor(Color.TRANSPARENT);

		if (FullScreenAdvertisment.AdsUrl != null) {
			// htmlEncode escapes quotes and angle brackets, so the URL cannot end the src
			// attribute early.
			String str = "<html><body><img src=\""
					+ TextUtils.htmlEncode(FullScreenAdvertisment.AdsUrl)
					+ "\" width=\"100%\" height=\"100%\"\"/></body></html>";
			fullscrn.loadDataWithBaseURL("", str, "text/html", "UTF-8", "");
		}

		fullscrn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN acts. Returning true consumes every touch, so the WebView does
				// not handle them itself.
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:

					StartWebView(FullScreenAdvertisment.ClickUrl);

					if (!caller.equalsIgnoreCase("MenuActivity")){
					  	  FullScreenAdvertisment.getFullAddController(FullAddScreen.this).getFullScreenAdd();
					  }
					break;

				}

				return true;
			}
		});

		fullscrn.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {

				// The skip button appears only after loading finishes, and the loading text is
				// hidden at the same moment.
				skip.setVisibility(View.VISIBLE);
				skip.invalidate();
				textView.setVisibility(View.GONE);

			}

		});

	}

	/**
	 * A missing URL, or one of three characters or fewer, is ignored and the ad stays open.
	 */
	public void StartWebView(String url) {
		if (url != null && url.length() > 3) {
            
			Intent intent = new Intent(FullAddScreen.this,WebViewActivity.class);
			intent.putExtra("urlToOpen", url);
			startActivity(intent);
			finish();

		}
	}

	@Override
	public void onBackPressed() {
	}

	/**
	 * Only "Yes" closes this screen; "No" and "More Apps" have empty handlers, so they just
	 * dismiss the dialog.
	 */
	private void showExitAlert() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder.setTitle(Config.applicationName);

		// set dialog message
		alertDialogBuilder.setMessage("Really want to exit ?");

		alertDialogBuilder.setPositiveButton("No",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		alertDialogBuilder.setNeutralButton("More Apps",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		alertDialogBuilder.setNegativeButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();
						FullAddScreen.this.finish();
					}
				});

		alertDialogBuilder.show();

	}

}
