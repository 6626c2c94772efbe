package com.neurondigital.gravityflip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calmerix.leaderboard.LeaderBoardMainUtil;
import com.calmerix.leaderboard.LeaderborProparty;
import com.calmerix.leaderboard.LeadeBoardInterface;
import com.dortavex.ads.BannerAdvertisment;
import com.dortavex.ads.Config;
import com.dortavex.moreapps.MoreAppsListView;
import com.lf.templefliprunner.R;

/**
 * The game itself is not in this source: this is the shortest game screen that joins the parts.
 * Flip stands for the game's gravity flip and scores a point, Leaderboard sends the score and
 * shows the list, More Apps opens the offer list; a banner ad is asked for while it runs.
 */
public class MainGame extends Activity implements LeadeBoardInterface {

	private int score = 0;
	private TextView scoreText;
	private BannerAdvertisment banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_game);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getActionBar().hide();
		// The banner is requested for as long as this screen lives. Its timer is ended in
		// onDestroy.
		banner = new BannerAdvertisment(this);

		scoreText = (TextView) findViewById(R.id.scoreText);
		showScore();
		findViewById(R.id.flip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				score++;
				showScore();
			}
		});
		findViewById(R.id.leaderboard).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The send reads the score from LeaderborProparty, so the current score has to be
				// copied there first.
				LeaderborProparty.getInstance().setScore(score);
				// An empty name means none was entered yet in this process. Only then is the name
				// dialog shown. leaderBoardNameCallBack then carries on with the send.
				if (LeaderborProparty.getInstance().getName().length() == 0)
					LeaderBoardMainUtil.getInstance(MainGame.this).enterUserName(MainGame.this);
				else
					LeaderBoardMainUtil.getInstance(MainGame.this).scoreSendToServer(MainGame.this);
			}
		});
		findViewById(R.id.moreApps).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainGame.this, MoreAppsListView.class);
				intent.putExtra("id", Config.MoreappsID);
				intent.putExtra("cat", Config.MoreCategory);
				// The count is passed as text, like the other extras.
				intent.putExtra("count", "100");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		banner.endTimer();
	}

	private void showScore() {
		scoreText.setText("Score: " + score);
	}

	@Override
	public void leaderBoardNameCallBack(String enteredName) {
		LeaderBoardMainUtil.getInstance(this).scoreSendToServer(this);
	}

	@Override
	public void sendScoreCallBack(int responseCode) {
		// The list is fetched whatever the code, including -100 when the send failed.
		LeaderBoardMainUtil.getInstance(this).getScore(this);
	}

	@Override
	public void getScoreCallBack(int responseCode) {
	}
}
