/*
 * Drives the leaderboard flow: it asks for a player name, sends a score and fetches the board
 * before opening GlobalLeaderBoardActivity. Every request value is read from the LeaderborProparty
 * singleton, and outcomes go to the LeadeBoardInterface set by the latest getInstance call. Each
 * public method stores its Activity in a shared field and runs on the UI thread, and the async
 * handlers read that field later. getScore must finish parsing into the activity's static fields
 * before it starts that activity.
 */
package com.calmerix.leaderboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardMainUtil {
	private static LeaderBoardMainUtil leUtil=null;
	/**
	 * Overwritten on every getInstance call, so even requests already in flight report to the most
	 * recent listener.
	 */
	private static LeadeBoardInterface leInterface=null;
	/**
	 * Created only by getScore; its handlers dismiss it.
	 */
	public ProgressDialog progressDialog;
	Activity activity;
	public static  LeaderBoardMainUtil getInstance(LeadeBoardInterface le)
	{
		// Created on the first call; later calls return the same object.
		if(leUtil==null){
			leUtil=new LeaderBoardMainUtil();
			
		}
		leInterface=le;
		return leUtil;
	}
	
	public void enterUserName(Activity act)
	{
		activity=act;
		activity.runOnUiThread(new Runnable() {
		    public void run() {

		LayoutInflater li = LayoutInflater.from(activity.getBaseContext());
		View promptsView = li.inflate(R.layout.prompts, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		alertDialogBuilder.setView(promptsView);
		final EditText  userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
		// Not cancelable, so only the two buttons close the dialog.
		alertDialogBuilder.setCancelable(false).setPositiveButton(R.string.okText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
			String name=userInput.getText().toString();
			// Only names longer than three characters count: "Bob" gets the toast, while "Bobby"
			// is stored and passed to the callback. Either way, the dialog closes.
			if(name.length()>3)
			{
			// Stored before the callback so that a following scoreSendToServer sends it as "name".
			LeaderborProparty.getInstance().setName(name);
			leInterface.leaderBoardNameCallBack(name);
			}else
			{
			Toast.makeText(activity.getBaseContext(), R.string.namecharlen, Toast.LENGTH_SHORT).show();
			}
		}
		  })
		.setNegativeButton(R.string.cancelText,new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog,int id) {
			dialog.cancel();
		    }
		  });
		                AlertDialog alertDialog = alertDialogBuilder.create();
		                alertDialog.show();
		    }
		});
	}
	/**
	 * Sends every score field from LeaderborProparty as query parameters of a GET request; unlike
	 * getScore, it opens no progress dialog.
	 */
	public void scoreSendToServer(Activity app)
	{
		activity=app;
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		
		try
		{

			String URL=LeaderborProparty.getInstance().getSaveScoreBaseURL();
			RequestParams params=new RequestParams();
			// The server id is the leaderboard id with "SM" in front, for example 42 becomes
			// "SM42".
			params.put("smAppId", "SM"+LeaderborProparty.getInstance().getLeaderboardId());		
			params.put("userIdType", LeaderborProparty.getInstance().getUserIdType());	
			params.put("userId", LeaderborProparty.getInstance().getUserId());
			params.put("deviceId", LeaderborProparty.getInstance().getDeviceId());
			params.put("name", LeaderborProparty.getInstance().getName());
			params.put("score", LeaderborProparty.getInstance().getScore());
			params.put("level", LeaderborProparty.getInstance().getLevel());
			params.put("pId", LeaderborProparty.getInstance().getpId());
			params.put("rank", LeaderborProparty.getInstance().getRank());
			params.put("extra1", LeaderborProparty.getInstance().getExtra1());
			params.put("extra2", LeaderborProparty.getInstance().getExtra2());
			params.put("leaderBordType", LeaderborProparty.getInstance().getLeaderBordType());
			params.put("extraStr1", LeaderborProparty.getInstance().getExtraStr1());
			params.put("extraStr2", LeaderborProparty.getInstance().getExtraStr2());
			params.put("comment", LeaderborProparty.getInstance().getComment());
			System.out.println(" params "+params);
			
		AsyncHttpClient client = new AsyncHttpClient();
		// Returns at once; the outcome arrives only through the handler below.
		client.get(URL,params, new AsyncHttpResponseHandler() {
		    
			@Override
		    public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
				// Any success is reported as 200, whatever the real status code or body.
				leInterface.sendScoreCallBack(200);
		    }
		    
		    @Override
			public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
				// The body can be null when no response came back, hence the empty-string fallback
				// before reporting -100.
				String s=responseBody!=null?new String(responseBody):"";
				System.out.println(s);
				leInterface.sendScoreCallBack(-100);
				
			}
		});
		
		}catch (Exception e) {
			System.out.println("Exception "+e);
			activity.runOnUiThread(new Runnable() {
			    public void run() {
			       
			       progressDialog.dismiss();
			       
					Toast.makeText(activity.getBaseContext(), activity.getResources()
							.getString(R.string.OnException),Toast.LENGTH_LONG).show();
			    }
			});
		}
		    }
		});
		

	}
	/**
	 * Shows a progress dialog, requests the board with the filter values from LeaderborProparty,
	 * then parses the reply and opens the leaderboard screen.
	 */
	public void getScore(Activity app)
	{
		this.activity=app;
		app.runOnUiThread(new Runnable() {
		    public void run() {	
		try
		{
		// Kept in the shared field so that the success, failure and exception paths can all
		// dismiss it.
		progressDialog = ProgressDialog.show(activity,null, activity.getResources().getString(R.string.gettingleaderboard));
		String URL=LeaderborProparty.getInstance().getScoreBaseURL();
		RequestParams params=new RequestParams();
		params.put("smAppId", "SM"+LeaderborProparty.getInstance().getLeaderboardId());
		params.put("userId", LeaderborProparty.getInstance().getUserId());
		params.put("limit",LeaderborProparty.getInstance().getLimit());
		params.put("level", LeaderborProparty.getInstance().getLevel());
		params.put("order", LeaderborProparty.getInstance().getOrder());
		params.put("order1", LeaderborProparty.getInstance().getOrder1());
		params.put("duration", LeaderborProparty.getInstance().getDuration());
		params.put("leaderBordType", LeaderborProparty.getInstance().getLeaderBordType());
	    
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(URL, params, new AsyncHttpResponseHandler() {
		    
			@Override
		    public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
				// The callback fires before parsing; parse errors are caught inside
				// parseScoreJsonData, so the screen still opens with the previous or a partly
				// built list.
				leInterface.getScoreCallBack(200);
				String stringResponse=new String(responseBody);
				parseScoreJsonData(stringResponse);
				progressDialog.dismiss();
		        Intent in=new Intent(activity,GlobalLeaderBoardActivity.class);
			     
			     in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		         activity.startActivity(in);
		    }
		    @Override
			public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
				// A failure reports -100, then closes the dialog and shows a toast; the
				// leaderboard screen is not opened.
				leInterface.getScoreCallBack(-100);
				progressDialog.dismiss();
				Toast.makeText(activity.getBaseContext(), activity.getResources()
						.getString(R.string.OnFailure),Toast.LENGTH_LONG).show();
			}
		});
		}catch (Exception e) {
	

			activity.runOnUiThread(new Runnable() {
			    public void run() {
			       
			       progressDialog.dismiss();
			       
					Toast.makeText(activity.getBaseContext(), activity.getResources()
							.getString(R.string.OnException),Toast.LENGTH_LONG).show();
			    }
			});

		}		
		    }
		});
		
	}
	
	/**
	 * Expects an object whose "score" holds an array. For example,
	 * {"score":[{"name":"A","score":"90"}],"user-position":"3","totalUsers":"10"} yields one bean
	 * with sn "1", a position of "3" and a total of "10".
	 */
	private void parseScoreJsonData(String jsonText)
	{
		try {
			JSONObject jObject = new JSONObject(jsonText);
			// A missing "score" throws before any static field changes, so the previous position,
			// total and list all stay.
			String score =jObject.getString("score");
			GlobalLeaderBoardActivity.userPosition=getJsonValue("user-position",jObject);
			GlobalLeaderBoardActivity.totalUser=getJsonValue("totalUsers",jObject);
			
			JSONArray jsonArray=new JSONArray(score);
			
			int jsonArraySize=jsonArray.length();
			// A fresh list is created for each parse; a failure partway through the loop leaves
			// only the rows added so far.
			GlobalLeaderBoardActivity.arr_glArrayList=new ArrayList<GlobalLeaderboardBean>();
			   for (int i=0;i<jsonArraySize;i++)
			   {
				   JSONObject json=jsonArray.getJSONObject(i);
				   GlobalLeaderboardBean glBean=new GlobalLeaderboardBean();
				   glBean.setName(getJsonValue("name", json));
				   glBean.setScore(getJsonValue("score", json));
				   glBean.setCountry(getJsonValue("countryName", json));
				   glBean.setDifficultyLevel(getJsonValue("level", json));
				   glBean.setCityName(getJsonValue("cityName", json));
				   // The rank is the 1-based index in array order, so the server's ordering
				   // decides it.
				   glBean.setSn(""+(i+1));
				   GlobalLeaderBoardActivity.arr_glArrayList.add(glBean);   
			   }
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	/**
	 * Returns the value as text, with numbers coerced by getString (42 becomes "42"), or "" when
	 * the key is missing.
	 */
	private String getJsonValue(String key,JSONObject jObject)
	{
		String value="";
		try
		{
			
			value=jObject.getString(key);	
		}catch (Exception e) {
			
		}
		return value;
	}
	
}
