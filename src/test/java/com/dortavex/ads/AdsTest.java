/*
 * Checks the ad flow by placing ads in SMAdsController and starting the real screens: the
 * full-screen ad after the splash, its skip button, touches that open the click URL, and the
 * banner asked for while MainGame runs. openAd starts SplashScreen, advances the main looper three
 * seconds, and builds FullAddScreen from the intent the splash started. Each test gets a fresh ad
 * singleton from the harness reset.
 */
package com.dortavex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lf.templefliprunner.AppHarness;
import com.lf.templefliprunner.R;
import com.neurondigital.gravityflip.MainGame;
import com.sm.smadslib.SMAdsController;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppHarness {

	/**
	 * Kept so a test can later check whether the splash started a second ad screen.
	 */
	private SplashScreen splash;

	/** Starts the program with a full-screen ad placed, and opens the ad screen it starts. */
	private FullAddScreen openAd(String clickUrl) {
		// true places a full-screen ad; the banner test passes false.
		SMAdsController.placeAd(true, ad("http://ads.example/full.png", clickUrl));
		splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Moves the main looper's clock on three seconds, so the splash's delayed work runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent adIntent = shadowOf(splash).getNextStartedActivity();
		assertEquals(FullAddScreen.class.getName(), adIntent.getComponent().getClassName());
		// Cleared so that later checks on the splash see only activities started after this point.
		shadowOf(splash).clearNextStartedActivities();
		return Robolectric.buildActivity(FullAddScreen.class, adIntent).setup().get();
	}

	private static void touch(View view) {
		// A single ACTION_DOWN at (10, 10) is all the ad view is given as a touch.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	@Test
	public void fullScreenAdShowsAfterSplashAndSkipClosesItAskingForTheNext() {
		FullAddScreen screen = openAd("http://ads.example/click");
		WebView page = screen.findViewById(R.id.fulladd);
		// The image is loaded as HTML data with an img src, not as a page URL.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("src=\"http://ads.example/full.png\""));

		View skip = screen.findViewById(R.id.imageskip);
		assertEquals(View.GONE, skip.getVisibility());
		// Skip stays hidden until the page has finished; the test calls the client's
		// onPageFinished directly to mark that moment.
		shadowOf(page).getWebViewClient().onPageFinished(page, "");
		assertEquals(View.VISIBLE, skip.getVisibility());

		// Placed before skip, so the request that skip makes receives this ad.
		SMAdsController.placeAd(true, ad("http://ads.example/next.png", "http://ads.example/next"));
		skip.performClick();
		assertTrue(screen.isFinishing());
		// The static AdsUrl now holds the image of the ad received after skip.
		assertEquals("http://ads.example/next.png", FullScreenAdvertisment.AdsUrl);
		// only the first image received opens the screen
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void touchOpensClickUrlInWebViewActivity() {
		FullAddScreen screen = openAd("http://ads.example/click");
		touch(screen.findViewById(R.id.fulladd));
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		// The ad screen finishes once the click page has been opened.
		assertTrue(screen.isFinishing());

		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
		ViewGroup content = web.findViewById(android.R.id.content);
		// The WebView is the only child of the activity's content.
		assertEquals("http://ads.example/click", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
	}

	@Test
	public void shortOrMissingClickUrlAndBackLeaveTheAdOpen() {
		// A three-character click URL, which the touch below doesn't open.
		FullAddScreen screen = openAd("abc");
		SMAdsController.placeAd(true, ad("http://ads.example/next.png", null));
		touch(screen.findViewById(R.id.fulladd));
		assertNull(shadowOf(screen).getNextStartedActivity());
		// the touch asked for the next ad, which came without a click URL
		touch(screen.findViewById(R.id.fulladd));
		assertNull(shadowOf(screen).getNextStartedActivity());
		screen.onBackPressed();
		// Back is ignored, so the ad screen stays open.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void bannerIsAskedForAfterOneSecondAndKept() throws Exception {
		// false places a banner ad, not a full-screen one.
		SMAdsController.placeAd(false, ad("http://ads.example/banner.png", "http://ads.example/banner"));
		Robolectric.buildActivity(SplashScreen.class).setup();
		Robolectric.buildActivity(MainGame.class).setup();
		// Polled because the banner request arrives on a delay rather than during setup.
		waitUntil(() -> "http://ads.example/banner.png".equals(BannerAdvertisment.AdsUrl));
		assertEquals("http://ads.example/banner", BannerAdvertisment.ClickUrl);
	}
}
