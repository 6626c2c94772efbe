/*
 * Drives the offer list through MainGame's More Apps button and directly by intent, with offers
 * added to StandInServer. The first test checks that one offer is left out, the text and icon of a
 * row, and that a click opens the offer's link. The second checks the alert for no network, the
 * alert for a reply that won't parse, and that a failed load is fetched again on the next open.
 */
package com.dortavex.moreapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dortavex.ads.Config;
import com.lf.templefliprunner.AppHarness;
import com.neurondigital.gravityflip.MainGame;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest extends AppHarness {

	private static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// null when no alert has been shown, so waitUntil can poll it.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void moreAppsListsTheOffersButTheAppItself() throws Exception {
		// A real 3×3 PNG on disk, so the icon URL is a file: URI that java.net.URL can open, and
		// the decoded width shows it loaded.
		File icon = File.createTempFile("icon", ".png");
		icon.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(icon)) {
			Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StandInServer.addApp("Rock Climb", "Climb fast", "Action", icon.toURI().toString(), "http://apps.example/rock");
		// Added between the other two; the list shows only two rows, so this offer is the one left
		// out.
		StandInServer.addApp("Crush The Egg", "This app", "Arcade", icon.toURI().toString(), "http://apps.example/self");
		StandInServer.addApp("Sea Trip", "Sail away", "Adventure", icon.toURI().toString(), "http://apps.example/sea");

		MainGame game = Robolectric.buildActivity(MainGame.class).setup().get();
		game.findViewById(com.lf.templefliprunner.R.id.moreApps).performClick();
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Config.MoreappsID, intent.getStringExtra("id"));
		assertEquals(Config.MoreCategory, intent.getStringExtra("cat"));
		MoreAppsListView screen = Robolectric.buildActivity(MoreAppsListView.class, intent).setup().get();
		ListView list = screen.findViewById(R.id.list);
		waitUntil(() -> list.getAdapter() != null);

		// Three offers in, two rows out, so Sea Trip moves up to position 1.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Sea Trip", text(row, R.id.title));
		assertEquals("Sail away", text(row, R.id.artist));
		assertEquals("Adventure", text(row, R.id.duration));
		ImageView image = row.findViewById(R.id.list_image);
		// The row starts with the launcher icon, so a 3-pixel-wide bitmap shows that the
		// downloaded icon replaced it.
		waitUntil(() -> {
			Drawable drawable = image.getDrawable();
			return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 3;
		});

		list.performItemClick(row, 1, 1);
		// The click starts an activity whose data is the offer's link.
		assertEquals("http://apps.example/sea", shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void offersThatCannotBeHadShowAnAlertAndAreFetchedAgain() throws Exception {
		Intent intent = new Intent().putExtra("id", "1").putExtra("cat", "Puzzle").putExtra("count", "5");
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// With no active network the screen shows the connection alert without fetching.
		shadowOf(manager).setActiveNetworkInfo(null);
		Robolectric.buildActivity(MoreAppsListView.class, intent).setup();
		assertEquals("Please check internet connection", alertMessage());

		shadowOf(manager).setActiveNetworkInfo(network);
		// A 200 reply whose body "<html" is not well-formed XML, reached through the proxy
		// settings that XMLParser's plain connection uses.
		HttpServer server = server(200, "<html", new AtomicReference<String>());
		useProxy(address(server));
		Robolectric.buildActivity(MoreAppsListView.class, intent).setup();
		waitUntil(() -> "Unexpected error !!!".equals(alertMessage()));
		// Stopped only after the alert appears, so the reply has already been read.
		server.stop(0);

		// the failed load is fetched again on the next open
		startStandIns();
		StandInServer.addApp("Block Drop", "Fit the blocks", "Puzzle", "", "http://apps.example/block");
		// The same intent again; because the earlier load failed, this open fetches anew and finds
		// the one Puzzle offer.
		ListView list = Robolectric.buildActivity(MoreAppsListView.class, intent).setup().get().findViewById(R.id.list);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
	}
}
