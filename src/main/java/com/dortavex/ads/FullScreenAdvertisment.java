/*
 * Keeps one lazily created controller for full-screen ads and opens FullAddScreen when the first
 * ad image arrives. getFullScreenAdd asks the SMAdsController for a full-screen ad on
 * SplashScreen's UI thread. The reply lands in AdsRecived, which stores the ad fields in static
 * and instance fields. Later replies only refresh AdsUrl and ClickUrl, which FullAddScreen reads.
 * onTopActivity reports the class name of the foreground task's top activity.
 */
package com.dortavex.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sm.smadslib.SMAdsController;
import com.sm.smadslib.SMAdsControllerInterface;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class FullScreenAdvertisment implements SMAdsControllerInterface {

	private SMAdsController smAdsController;
	private static FullScreenAdvertisment fullScreenAdvertisment;


	// add variable
	public static String AdsUrl = null;
	public static String ClickUrl = "";
	private String NetworkId = "";
	private String AdsType = "";
	private boolean isFullScreenImgAvl = false;

	private FullScreenAdvertisment(Activity con) {

		if (smAdsController == null) {
			smAdsController = new SMAdsController(Config.SMID, 0,
					Config.SM_support_ID, null, this, con);

		}

	}

	/**
	 * The Activity given on the first call is the one handed to the controller; later arguments
	 * are ignored.
	 */
	public static FullScreenAdvertisment getFullAddController(Activity con) {

		if (fullScreenAdvertisment == null) {
			fullScreenAdvertisment = new FullScreenAdvertisment(con);
		}

		return fullScreenAdvertisment;

	}

	public void getFullScreenAdd() {

		try {
			
			SplashScreen.splashScreen.runOnUiThread(new Runnable() {
				 @Override
				 public void run() {
					 smAdsController.getAds(true);
				 }
				});

		} catch (Exception e) {

		}

	}

	@Override
	public void AdsError(int errorCode) {

	}

	@Override
	public void AdsRecived(HashMap<String, String> ads) {
		if (ads != null) {
			AdsUrl = ads.get("AdsUrl");
			ClickUrl = ads.get("ClickUrl");
			NetworkId = ads.get("NetworkId");
			AdsType = ads.get("AdsType");

			if (AdsUrl != null) {

				// open the full screen ad only for the first received image
				if (!isFullScreenImgAvl) {
					Intent intent = new Intent(SplashScreen.splashScreen,
							FullAddScreen.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("caller", "FullScreenAdvertisment");
					SplashScreen.splashScreen.startActivity(intent);

				}

				// Set after the first non-null AdsUrl and never cleared, so this object opens at
				// most one FullAddScreen.
				isFullScreenImgAvl = true;

			}
		}
	}

	public static String onTopActivity(Context con) {
		String name = "";

		try {
			final ActivityManager activityManager = (ActivityManager) con
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Asks for at most one task, the most recent; any exception leaves the result as an
			// empty string.
			final List<ActivityManager.RunningTaskInfo> recentTasks = activityManager
					.getRunningTasks(1);

			if (!recentTasks.isEmpty()) {
				final ActivityManager.RunningTaskInfo task = recentTasks.get(0);
				name = task.topActivity.getClassName();
				return name;
			}
		} catch (Exception ex) {
		}
		return name;
	}

	/**
	 * Blocks on a network read and returns null on any failure, such as a malformed URL or an
	 * undecodable stream.
	 */
	private Bitmap getBitmap(String url) {
		Bitmap bm = null;
		try {

			URL aURL = new URL(url);
			InputStream is = (InputStream) aURL.getContent();
			bm = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {

		}
		return bm;
	}

}
