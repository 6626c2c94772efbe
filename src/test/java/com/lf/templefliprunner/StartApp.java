/*
 * Drives the app's screens under Robolectric in the order a player meets them: splash, full-screen
 * ad, game, leaderboard, then the more-apps list. The ad queue, the app list and two leaderboard
 * rows are filled before the first activity is built, because the screens request them while
 * starting. Each later activity is built from an intent its launcher started, taken in start
 * order, and print writes what each one shows to standard output.
 */
package com.lf.templefliprunner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmerix.leaderboard.GlobalLeaderBoardActivity;
import com.dortavex.ads.Config;
import com.dortavex.ads.FullAddScreen;
import com.dortavex.ads.SplashScreen;
import com.dortavex.moreapps.MoreAppsListView;
import com.neurondigital.gravityflip.MainGame;
import com.sm.smadslib.SMAdsController;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Starts the app with Robolectric as its host and the stand-ins of stubs/ as its servers, and
 * prints what each screen shows: run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppHarness {

	@Test
	public void start() throws Exception {
		String base = startStandIns();
		// Queued before the splash exists, so the next full-screen getAds answers AdsRecived with
		// this map instead of AdsError(NO_ADS).
		SMAdsController.placeAd(true, ad("http://ads.example/welcome.png", "http://ads.example/welcome"));
		// A relative File resolves against the working directory, so the image is found only when
		// the test runs from the project root.
		String icon = new File("src/main/res/drawable/ic_launcher.png").toURI().toString();
		// The server answers apps in the order added, keeping only those that share a category
		// with the request's cat list, at most cnt of them.
		StandInServer.addApp("Rock Climb", "Climb as fast as you can", "Action", icon, "http://apps.example/rock");
		StandInServer.addApp("Crush The Egg", "This app", "Arcade", icon, "http://apps.example/self");
		StandInServer.addApp("Sea Trip", "Sail the seven seas", "Adventure", icon, "http://apps.example/sea");
		// Two rows from other users; getScore sorts rows of one smAppId by score, highest first,
		// so Ann's 5 ranks above Bob's 1.
		saveScore(base, Config.LeaderBoardid, "Ann", 5, "other-1");
		saveScore(base, Config.LeaderBoardid, "Bob", 1, "other-2");

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		print(splash);
		// Robolectric's main looper is paused, so delayed posts run only when its clock is
		// advanced; three seconds lets the splash start the activities the next two lines take.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// getNextStartedActivity removes intents in the order the splash started them, so this
		// call must come before the one for MainGame.
		FullAddScreen ad = Robolectric.buildActivity(FullAddScreen.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		print(ad);
		MainGame game = Robolectric.buildActivity(MainGame.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		print(game);

		System.out.println("> Flip three times, then Leaderboard, and the name Player");
		for (int i = 0; i < 3; i++)
			game.findViewById(R.id.flip).performClick();
		game.findViewById(R.id.leaderboard).performClick();
		enterName("Player");
		// peek leaves the intent queued, so the next line can still take it once the leaderboard
		// launch has happened.
		waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
		print(Robolectric.buildActivity(GlobalLeaderBoardActivity.class, shadowOf(game).getNextStartedActivity()).setup().get());

		System.out.println("> More Apps");
		game.findViewById(R.id.moreApps).performClick();
		MoreAppsListView more = Robolectric.buildActivity(MoreAppsListView.class, shadowOf(game).getNextStartedActivity()).setup().get();
		ListView list = more.findViewById(com.dortavex.moreapps.R.id.list);
		// print skips a ListView's rows while its adapter is null, so without this wait no rows
		// would show.
		waitUntil(() -> list.getAdapter() != null);
		print(more);
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		// A view that is invisible or gone hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Buttons and EditTexts are TextViews too, so their text prints; empty text is skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		// Only content given through loadDataWithBaseURL shows; a page loaded with loadUrl prints
		// nothing.
		if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null)
			System.out.println(indent + "WebView: " + shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
		// Rows are built by the adapter with no convertView, one per item, whether or not they are
		// laid out; the else keeps the list's own children from printing twice. For example, a
		// TextView in the second row prints as "  row 2: TextView: " followed by its text.
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
				print(list.getAdapter().getView(i, null, list), indent + "row " + (i + 1) + ": ");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
		}
	}
}
