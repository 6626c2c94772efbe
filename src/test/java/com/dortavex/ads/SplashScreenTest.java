/*
 * Checks what SplashScreen sets up and when it moves on: the leaderboard's device id, board id and
 * type on create, MainGame started at three seconds, the survey SDK's log, and the network check
 * that accepts either mobile or Wi-Fi.
 */
package com.dortavex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.calmerix.leaderboard.LeaderborProparty;
import com.lf.templefliprunner.AppHarness;
import com.neurondigital.gravityflip.MainGame;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest extends AppHarness {

	@Test
	public void setsLeaderboardThenOpensMainGameAfterThreeSeconds() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		LeaderborProparty leaderboard = LeaderborProparty.getInstance();
		// The device id is the ANDROID_ID the harness wrote, and the user id reads the same value.
		assertEquals(DEVICE_ID, leaderboard.getDeviceId());
		assertEquals(DEVICE_ID, leaderboard.getUserId());
		assertEquals(Config.LeaderBoardid, leaderboard.getLeaderboardId());
		assertEquals("1", leaderboard.getLeaderBordType());

		// At 2900 ms nothing has started; the next 100 ms reaches 3000, and MainGame starts as the
		// splash finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainGame.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void surveySdkReachesTheListeners() {
		Robolectric.buildActivity(SplashScreen.class).setup();
		// The first log line under the Pollfish tag shows that the SDK's answer reached a
		// listener.
		assertEquals("Survey not available!", ShadowLog.getLogsForTag("Pollfish").get(0).msg);
	}

	@Test
	public void networkIsMobileElseWifiElseNone() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both types are set in each case: connected mobile alone is enough, then Wi-Fi alone, and
		// with both disconnected the result is false.
		setState(manager, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
		setState(manager, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		assertTrue(SplashScreen.isNetworkAvaliable(context));
		setState(manager, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		setState(manager, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		assertTrue(SplashScreen.isNetworkAvaliable(context));
		setState(manager, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		assertFalse(SplashScreen.isNetworkAvaliable(context));
	}

	private static void setState(ConnectivityManager manager, int type, NetworkInfo.State state) {
		// NetworkInfo has a coarse state and a detailed one; both are set to agree, so either
		// reading gives the same answer.
		NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
				? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
	}
}
