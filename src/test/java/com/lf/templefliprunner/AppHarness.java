package com.lf.templefliprunner;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calmerix.leaderboard.LeaderborProparty;
import com.dortavex.ads.FullScreenAdvertisment;
import com.dortavex.moreapps.MoreAppsListView;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * What the start example and the tests share: the stand-ins started and pointed at, the app's
 * statics set back, and the main looper run while the network answers.
 */
public abstract class AppHarness {
	public static final String DEVICE_ID = "device-1";

	@Before
	public void resetApp() throws Exception {
		// The field is private, so reflection is used to clear it. Each test then gets a new
		// full-screen ad object.
		Field ads = FullScreenAdvertisment.class.getDeclaredField("fullScreenAdvertisment");
		ads.setAccessible(true);
		ads.set(null, null);
		// With the name empty, the leaderboard button asks for a name again.
		LeaderborProparty.getInstance().setName("");
		// Clears the cached offers so each test fetches them afresh.
		MoreAppsListView.appsList = null;
		startStandIns();
	}

	/** Starts the stand-in server, points the leaderboard and the offer wall's host at it, and gives the device its id. */
	public static String startStandIns() throws Exception {
		String base = StandInServer.start();
		LeaderborProparty.getInstance().setScoreBaseURL(base + "/getScore");
		LeaderborProparty.getInstance().setSaveScoreBaseURL(base + "/saveScore");
		useProxy(base);
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, DEVICE_ID);
		return base;
	}

	public static void useProxy(String base) throws Exception {
		URL url = new URL(base);
		System.setProperty("http.proxyHost", url.getHost());
		// getPort is -1 when the URL names no port.
		System.setProperty("http.proxyPort", "" + url.getPort());
	}

	/** Keeps a row on the stand-in leaderboard through its save address. */
	public static void saveScore(String base, String appId, String name, int score, String userId)
			throws Exception {
		// The name is not URL-encoded, so only plain names such as "Ann" can be used.
		new URL(base + "/saveScore?smAppId=SM" + appId + "&name=" + name + "&score=" + score
				+ "&level=1&userId=" + userId).openStream().close();
	}

	public static HashMap<String, String> ad(String adsUrl, String clickUrl) {
		HashMap<String, String> ad = new HashMap<String, String>();
		ad.put("AdsUrl", adsUrl);
		ad.put("ClickUrl", clickUrl);
		ad.put("NetworkId", "1");
		ad.put("AdsType", "image");
		return ad;
	}

	/** A server on loopback that answers every request with status and body, keeping the query. */
	public static HttpServer server(int status, String body, AtomicReference<String> query)
			throws Exception {
		// Port 0 lets the system choose a free port, and binding to loopback keeps the server
		// local.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// Only the last request's query is kept.
			query.set(exchange.getRequestURI().getRawQuery());
			byte[] bytes = body.getBytes("UTF-8");
			// The exact length is sent, so the body needs no chunked encoding.
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}

	public static String address(HttpServer server) {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
	}

	/** Types the name into the leaderboard's name dialog and presses OK. */
	public static void enterName(String name) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(com.calmerix.leaderboard.R.id.editTextDialogUserInput)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work that the OK button posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until done holds, for at most 20 s. */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Measured in real time, because background threads make the network calls.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
			// Idling each round lets main-thread callbacks posted from those threads run.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
