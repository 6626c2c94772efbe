package com.sm.smadslib;

import android.app.Activity;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * Stand-in for the SM ad SDK (stubs/): the ad service can't be had here. getAds answers with the
 * next ad that the run placed with placeAd for that kind, else with AdsError.
 */
public class SMAdsController {
	public static final int NO_ADS = 1;

	private static final ArrayDeque<HashMap<String, String>> fullScreenAds = new ArrayDeque<HashMap<String, String>>();
	private static final ArrayDeque<HashMap<String, String>> bannerAds = new ArrayDeque<HashMap<String, String>>();

	private final SMAdsControllerInterface listener;

	public SMAdsController(String smId, int adsLayout, String supportId, Object adsView,
			SMAdsControllerInterface listener, Activity activity) {
		this.listener = listener;
	}

	/** Places an ad (AdsUrl, ClickUrl, NetworkId, AdsType) for the next request of its kind. */
	public static synchronized void placeAd(boolean fullScreen, HashMap<String, String> ad) {
		(fullScreen ? fullScreenAds : bannerAds).add(ad);
	}

	private static synchronized HashMap<String, String> nextAd(boolean fullScreen) {
		return (fullScreen ? fullScreenAds : bannerAds).poll();
	}

	public void getAds(boolean fullScreen) {
		HashMap<String, String> ad = nextAd(fullScreen);
		if (ad == null)
			listener.AdsError(NO_ADS);
		else
			listener.AdsRecived(ad);
	}
}
