/*
 * Drives the leaderboard through the game screen and directly through LeaderBoardMainUtil,
 * recording each LeadeBoardInterface callback as a string so that both order and response codes
 * can be compared. The tests cover the path from flipping to the shown list, the name length rule,
 * the fields of a score save and the -100 code on failure, and empty and failing list fetches. The
 * harness reset runs before each test and leaves the name blank and StandInServer running.
 */
package com.calmerix.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lf.templefliprunner.AppHarness;
import com.neurondigital.gravityflip.MainGame;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest extends AppHarness {

	/**
	 * Each callback appends "send", "get" or "name" with its argument, so a test can assert the
	 * exact sequence, e.g. ["send 200", "send -100"].
	 */
	private final List<String> calls = new ArrayList<String>();
	private final LeadeBoardInterface listener = new LeadeBoardInterface() {
		public void sendScoreCallBack(int responseCode) {
			calls.add("send " + responseCode);
		}

		public void getScoreCallBack(int responseCode) {
			calls.add("get " + responseCode);
		}

		public void leaderBoardNameCallBack(String enteredName) {
			calls.add("name " + enteredName);
		}
	};

	/** The leaderboard screen that the last getScore started, opened as the program opens it. */
	private static GlobalLeaderBoardActivity shownLeaderboard(Activity from) throws Exception {
		// The screen is started only after the fetch answers, so the main looper is run until a
		// started activity is queued.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Building from the same intent gives the screen exactly the extras that getScore put in.
		return Robolectric.buildActivity(GlobalLeaderBoardActivity.class, intent).setup().get();
	}

	private static String row(ListView list, int position) {
		// Passing null as convertView makes the adapter inflate a fresh row for the position.
		View row = list.getAdapter().getView(position, null, list);
		return text(row, R.id.sn) + " " + text(row, R.id.name) + " " + text(row, R.id.score);
	}

	@Test
	public void playerFlipsEntersNameAndSeesTheList() throws Exception {
		// Called again for the base address, which saveScore needs.
		String base = startStandIns();
		// The board id must match the appId given to saveScore, which prefixes it: "game" becomes
		// smAppId=SMgame.
		LeaderborProparty.getInstance().setLeaderboardId("game");
		// Two other players are saved first, so the player's score of 3 falls between Ann's 5 and
		// Bob's 1.
		saveScore(base, "game", "Ann", 5, "other-1");
		saveScore(base, "game", "Bob", 1, "other-2");
		MainGame game = Robolectric.buildActivity(MainGame.class).setup().get();
		for (int i = 0; i < 3; i++)
			game.findViewById(com.lf.templefliprunner.R.id.flip).performClick();
		assertEquals("Score: 3", text(game.getWindow().getDecorView(), com.lf.templefliprunner.R.id.scoreText));
		// The reset left the name empty, so MainGame opens the name dialog instead of sending.
		game.findViewById(com.lf.templefliprunner.R.id.leaderboard).performClick();
		// OK leads to leaderBoardNameCallBack, which sends the score; MainGame's send callback
		// then asks for the list.
		enterName("Player");

		GlobalLeaderBoardActivity shown = shownLeaderboard(game);
		ListView list = shown.findViewById(R.id.list);
		// Rows come in descending score order (5, 3, 1), and the first column counts from 1.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("1 Ann 5", row(list, 0));
		assertEquals("2 Player 3", row(list, 1));
		assertEquals("3 Bob 1", row(list, 2));
		// The text has two spaces after "at" and reads place / count: the player's 3 is second of
		// three.
		assertEquals("You are at  2 / 3", ((Button) shown.findViewById(R.id.userposition)).getText().toString());
		// The info text stays hidden when the list has rows.
		assertEquals(View.GONE, shown.findViewById(R.id.infotext).getVisibility());
	}

	@Test
	public void nameNeedsFourCharacters() {
		// A bare Activity, so only the listener below receives callbacks.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LeaderBoardMainUtil.getInstance(listener).enterUserName(activity);
		enterName("Abc");
		// Three characters are refused with the namecharlen toast and no callback.
		assertEquals(activity.getString(R.string.namecharlen), ShadowToast.getTextOfLatestToast());
		assertTrue(calls.isEmpty());

		LeaderBoardMainUtil.getInstance(listener).enterUserName(activity);
		enterName("Abcd");
		// Four characters are accepted; the name is stored in the shared properties as well as
		// passed to the callback.
		assertEquals("Abcd", LeaderborProparty.getInstance().getName());
		assertEquals(List.of("name Abcd"), calls);
	}

	@Test
	public void scoreIsSentWithEveryFieldAndFailureIsMinus100() throws Exception {
		AtomicReference<String> query = new AtomicReference<String>();
		// Answers 200 to every request and keeps the raw query, so every field sent can be
		// checked.
		HttpServer server = server(200, "OK", query);
		LeaderborProparty property = LeaderborProparty.getInstance();
		property.setSaveScoreBaseURL(address(server) + "/saveScore");
		property.setLeaderboardId("42");
		property.setDeviceId(DEVICE_ID);
		property.setLeaderBordType("1");
		property.setName("Player");
		property.setScore(7);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LeaderBoardMainUtil.getInstance(listener).scoreSendToServer(activity);
		waitUntil(() -> !calls.isEmpty());
		assertEquals(List.of("send 200"), calls);
		// Compared as sets, so field order doesn't matter; board id 42 goes out as smAppId=SM42,
		// and getters returning "" go out as empty values such as pId=.
		assertEquals(new TreeSet<String>(List.of("smAppId=SM42", "userIdType=deviceId", "userId=" + DEVICE_ID,
				"deviceId=" + DEVICE_ID, "name=Player", "score=7", "level=1", "pId=", "rank=", "extra1=", "extra2=",
				"leaderBordType=1", "extraStr1=", "extraStr2=", "comment=")),
				new TreeSet<String>(List.of(query.get().split("&"))));

		// With the server stopped the request can't connect, and the callback gets -100 in place
		// of an HTTP status.
		server.stop(0);
		LeaderBoardMainUtil.getInstance(listener).scoreSendToServer(activity);
		waitUntil(() -> calls.size() == 2);
		assertEquals("send -100", calls.get(1));
	}

	@Test
	public void emptyListShowsInfoTextAndNoPlace() throws Exception {
		// No rows were saved under "empty", so the fetch answers 200 with no rows.
		LeaderborProparty.getInstance().setLeaderboardId("empty");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LeaderBoardMainUtil.getInstance(listener).getScore(activity);
		GlobalLeaderBoardActivity shown = shownLeaderboard(activity);
		assertEquals(List.of("get 200"), calls);
		assertEquals(View.VISIBLE, shown.findViewById(R.id.infotext).getVisibility());
		assertEquals(View.GONE, shown.findViewById(R.id.list).getVisibility());
		// With no rows the place reads N/A and the count reads 0.
		assertEquals("You are at  N/A / 0", ((Button) shown.findViewById(R.id.userposition)).getText().toString());
	}

	@Test
	public void listThatCannotBeHadShowsOnFailure() throws Exception {
		// Every request to this server gets status 500 with an empty body.
		HttpServer server = server(500, "", new AtomicReference<String>());
		LeaderborProparty.getInstance().setScoreBaseURL(address(server) + "/getScore");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LeaderBoardMainUtil.getInstance(listener).getScore(activity);
		// Waits for the callback before stopping the server, so the request has been answered
		// first.
		waitUntil(() -> !calls.isEmpty());
		server.stop(0);
		assertEquals(List.of("get -100"), calls);
		assertEquals(activity.getString(R.string.OnFailure), ShadowToast.getTextOfLatestToast());
		// A failed fetch starts no leaderboard screen, only the OnFailure toast.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
