/*
 * Shows the splash layout for 3000 ms, then starts MainGame, finishes itself and makes the first
 * full-screen ad request. On creation it publishes itself in the static splashScreen field, which
 * the ad classes use as their context and for runOnUiThread, so it must be created before they
 * run. It also initialises Pollfish, passes the device's ANDROID_ID and the Config leaderboard ID
 * to LeaderborProparty, and converts the banner height to pixels. The Pollfish callbacks log each
 * event, and a received survey is hidden at once.
 */
package com.dortavex.ads;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.lf.templefliprunner.R;
import com.neurondigital.gravityflip.MainGame;
import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.main.PollFish;
import com.calmerix.leaderboard.LeaderborProparty;

public class SplashScreen extends Activity implements
		PollfishSurveyReceivedListener, PollfishSurveyNotAvailableListener,
		PollfishSurveyCompletedListener, PollfishUserNotEligibleListener,
		PollfishOpenedListener, PollfishClosedListener {

	 /**
	  * Kept after finish(), so later ad calls still run through this finished instance.
	  */
	 public static SplashScreen splashScreen;
	 public static String m_androidId = "";
     /**
      * This default holds until onCreate replaces it with 51 dp in pixels: density 2.0 gives 102,
      * and density 1.5 gives 76.5, truncated to 76.
      */
     public static int addHeight=75;
     private String pollfishKey = "YOUR_POLLFISH_API_KEY";
	 
	 
	 private final int SPLASH_DISPLAY_LENGHT = 3000;
	 
	 @Override
	 public void onCreate(Bundle icicle) {
	  super.onCreate(icicle);
	  setContentView(R.layout.activity_splash);
	  PollFish.customInit(this, pollfishKey,Position.TOP_LEFT,0);
	  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	  ActionBar actionBar =   getActionBar();
	  actionBar.hide();
	  
	  splashScreen = this;
	  // Any failure here is swallowed; if reading ANDROID_ID throws, m_androidId stays empty and
	  // the leaderboard setup is skipped.
	  try {
		  
		   
          m_androidId = Settings.Secure.getString(SplashScreen.splashScreen.getContentResolver(),Settings.Secure.ANDROID_ID); 
          LeaderborProparty.getInstance().setDeviceId(m_androidId);
          LeaderborProparty.getInstance().setLeaderboardId(Config.LeaderBoardid);
          LeaderborProparty.getInstance().setLeaderBordType("1");
     } catch (Exception e) {
    
     }
	  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	 
      float den = SplashScreen.splashScreen.getResources().getDisplayMetrics().density;
      int baseHeight = 51;
      addHeight=(int) (den*baseHeight);
	  
	  
	  // The Handler is created on the UI thread in onCreate, so the runnable runs there after the
	  // delay.
	  new Handler().postDelayed(new Runnable(){

		@Override
		public void run() {
			
			Intent mainIntent = new Intent(SplashScreen.this,MainGame.class);
		    SplashScreen.this.startActivity(mainIntent);
		    SplashScreen.this.finish();
		    
		     // Called after finish(), so it relies on the static splashScreen reference rather
		     // than on this activity being visible.
		     FullScreenAdvertisment.getFullAddController(SplashScreen.splashScreen).getFullScreenAdd();
			
		}
	    }, SPLASH_DISPLAY_LENGHT);
	   PollFish.init(this, pollfishKey,Position.TOP_LEFT,0);
	}
	 
	// reports the network as available when the check itself fails
	public static boolean isNetworkAvaliable(Context ctx) {
		boolean isAvaliable = true;
		try {

			ConnectivityManager connectivityManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// A null NetworkInfo, as when a device lacks that network type, counts as not
			// connected. Only mobile and Wi-Fi are checked, so any other connected type returns
			// false.
			if (connectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE) != null
					&& connectivityManager.getNetworkInfo(
							ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {

				isAvaliable = true;

			} else if (connectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI) != null
					&& connectivityManager.getNetworkInfo(
							ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {

				isAvaliable = true;
			} else {

				isAvaliable = false;
			}

		} catch (Exception e) {

		}
		return isAvaliable;

	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPollfishSurveyReceived(boolean playfulSurveys, int surveyPrice) {
		System.out.println("CheckCallBack onPollfishSurveyReceived");
		 Log.d("Pollfish", "Pollfish survey received - Playful survey: " + playfulSurveys + " with price: "+surveyPrice);
		 // Hides the Pollfish panel as soon as a survey arrives, after logging its type and price.
		 PollFish.hide();
	}

	@Override
	public void onPollfishSurveyNotAvailable() {
		System.out.println("CheckCallBack onPollfishSurveyNotAvailable");
		 Log.d("Pollfish", "Survey not available!");
	}

	@Override
	public void onPollfishSurveyCompleted(boolean playfulSurveys, int surveyPrice) {
		System.out.println("CheckCallBack onPollfishSurveyCompleted");
		 Log.d("Pollfish", "Pollfish survey completed - Playful survey: " + playfulSurveys + " with price: "+surveyPrice);
	}

	@Override
	public void onUserNotEligible() {
		System.out.println("CheckCallBack onUserNotEligible");
		 Log.d("Pollfish", "onUserNotEligible()");
	}

	@Override
	public void onPollfishOpened() {
		System.out.println("CheckCallBack onPollfishOpened");
		 Log.d("Pollfish", "Survey opened!");
	}

	@Override
	public void onPollfishClosed() {
		System.out.println("CheckCallBack onPollfishClosed");
		Log.d("Pollfish", "Survey closed!");
	}

	}
