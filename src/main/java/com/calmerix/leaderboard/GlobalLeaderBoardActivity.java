/*
 * Shows a full-screen leaderboard from static fields that LeaderBoardMainUtil.parseScoreJsonData
 * fills before it starts this activity, so onCreate only reads data that is already there. It
 * shows the score filter text and a "position / total" button, then hands the parsed rows to
 * GlobalLeaderBoardAdapter. If there are no rows, it hides the list instead.
 */
package com.calmerix.leaderboard;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class GlobalLeaderBoardActivity extends Activity{
	/**
	 * Raw "user-position" text from the last response; for example "5" with totalUser "120" shows
	 * "5 / 120", while "" or "0" shows "N/A".
	 */
	protected static String userPosition="";
	protected static String totalUser="";
	ListView list;
	GlobalLeaderBoardAdapter globalLeaderBoardAdapter;
	/**
	 * Replaced as a whole on each parse, so every onCreate shows the result of the most recent
	 * fetch.
	 */
	protected static ArrayList<GlobalLeaderboardBean> arr_glArrayList =new ArrayList<GlobalLeaderboardBean>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leaderboardactivitylayout);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// getActionBar only exists from API 11, and the empty catch covers a null action bar when
		// the theme has none.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
		try{
			ActionBar actionBar = getActionBar();
			actionBar.hide();
			}catch (Exception e) {
			}
		}
		TextView  score=(TextView) this.findViewById(R.id.Score);
		score.setText(LeaderborProparty.getInstance().getScoreFilterText());
		Button userPositionButton=(Button) this.findViewById(R.id.userposition);
		String youAreAt="You are at ";
		if(userPosition.length()!=0&&!userPosition.equalsIgnoreCase("0"))
		userPositionButton.setText(youAreAt+ " "+userPosition+" / "+totalUser);
		else
		userPositionButton.setText(youAreAt+ " N/A"+" / "+totalUser);

		list = (ListView) this.findViewById(R.id.list);
		TextView infoText=(TextView) this.findViewById(R.id.infotext);
		// Exactly one of the list or the info text stays visible: the info text when there are
		// rows, the list otherwise.
		if(arr_glArrayList!=null&&arr_glArrayList.size()>0)
		{
			infoText.setVisibility(View.GONE);
			globalLeaderBoardAdapter = new GlobalLeaderBoardAdapter(this,arr_glArrayList);
			list.setAdapter(globalLeaderBoardAdapter);
		}else
		{
			list.setVisibility(View.GONE);	
		}
		
	}

}
