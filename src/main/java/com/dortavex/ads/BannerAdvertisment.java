/*
 * Fetches banner ads through an SMAdsController built from the Config IDs, with this object as its
 * callback listener. A static Timer calls getBannerAdd one second after construction and every 15
 * seconds after that. Each call moves to SplashScreen's UI thread to ask the controller for a
 * non-full-screen ad. Replies arrive in AdsRecived or AdsError; a received ad's fields are stored,
 * and updateUI looks up the top activity.
 */
package com.dortavex.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sm.smadslib.SMAdsController;
import com.sm.smadslib.SMAdsControllerInterface;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class BannerAdvertisment implements SMAdsControllerInterface {

    private SMAdsController  smAdsController;


    // add variable
    public  static String AdsUrl = null;
    public static String ClickUrl = "";
    private String NetworkId = "";
    private String AdsType = "";
    /**
     * Shared by all instances, so constructing another banner cancels the previous schedule in
     * startTimer.
     */
    private static Timer timer=null;
    private String onTopClassName = "";

    public BannerAdvertisment(Activity con){

         if (smAdsController == null) {
             smAdsController = new SMAdsController(Config.SMID, 0, Config.SM_support_ID, null, this, con);

         }
         startTimer();
    }
   
    private void startTimer() {
		if(timer!=null)
    		endTimer();
    	
    	timer = new Timer();
    	// request a new banner after 1 s, then every 15 s
    	timer.schedule(new RefreshAds(), 1000, 15000);
    	
	}

	/**
	 * Dereferences timer without a check, so call it only while a schedule exists.
	 */
	public void endTimer() {
		System.out.println("call logo");
		timer.cancel();
		timer=null;
	}
	
	class RefreshAds extends TimerTask{

		@Override
		public void run() {
			 getBannerAdd();
			
		}
		
	}


    public void getBannerAdd(){

         // Any exception, such as a null SplashScreen.splashScreen, is swallowed, and the next
         // tick tries again.
         try{
        	 
        	 SplashScreen.splashScreen.runOnUiThread(new Runnable() {
        		@Override
        		public void run() {
        		 smAdsController.getAds(false);
        	
        			
        		}
			});
        	 
         } catch (Exception e) {

         }

    }

    @Override
    public void AdsError(int AdsError) {
        System.out.println(" AdsError "+AdsError);
    }

    @Override
    public void AdsRecived(HashMap<String, String> hashMap) {
        if (hashMap != null) {
        	
        	// A missing key gives null, so ClickUrl can be null after this.
        	AdsUrl = hashMap.get("AdsUrl");
            ClickUrl = hashMap.get("ClickUrl");
            NetworkId = hashMap.get("NetworkId");
            AdsType = hashMap.get("AdsType");
            
            updateUI();
            
           
        }
    }

    private void updateUI() {

        onTopClassName = FullScreenAdvertisment.onTopActivity(SplashScreen.splashScreen);
        System.out.println("onTopClassName  "+onTopClassName);
        SplashScreen.splashScreen.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	
            }
        });
      
    }

    /**
     * Blocks on the network and returns null on any failure.
     */
    private Bitmap getBitmap(String url) {
        Bitmap bm = null;
        try {

            URL aURL = new URL(url);
            InputStream is = (InputStream) aURL.getContent();
            bm = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {


        }
        return bm;
    }

}
