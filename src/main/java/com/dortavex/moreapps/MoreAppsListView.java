/*
 * Shows a full-screen list of offered apps loaded as XML from an offer-wall endpoint, and opens a
 * row's click URL in a browser when it is tapped. onCreate builds the request URL from intent
 * extras and checks connectivity. It then either reuses the static appsList from an earlier load
 * or resets it and starts GetXMLTask. The task downloads the XML off the UI thread, parses each
 * banner element into a map keyed by the KEY_ constants, and then binds the maps to the ListView
 * through LazyAdapter on the UI thread. Failures are reported through openAlert.
 */
package com.dortavex.moreapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MoreAppsListView extends Activity {

	ListView list;
	LazyAdapter adapter;

	/**
	 * Static reference to the most recently created instance; both adapter setups pass it instead
	 * of the task's own context.
	 */
	public static MoreAppsListView moreAppsListView;

	static String URL = "http://admin.appnext.com/offerWallApi.aspx?id=YOUR_APPNEXT_ID&cnt=100&type=xml&cat=Entertainment";
	static final String KEY_APP = "banner";
	static final String KEY_ID = "idx";
	static final String KEY_TITLE = "title";
	static final String KEY_DISCRIPTION = "desc";
	static final String KEY_CATEGORIES = "categories";
	static final String KEY_ICON_URL = "urlImg";

	static final String KEY_CLICK_URL = "urlApp";
	private AlertDialog alertDialog;
	private String cat = "";
	private String moreAppsId = "";

	/**
	 * Static, so parsed rows outlive the activity. A later onCreate that finds this list non-empty
	 * skips the download. Each map holds the six KEY_ fields of one banner.
	 */
	public static ArrayList<HashMap<String, String>> appsList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapp_layout);

		moreAppsListView = this;

		// If the intent has no extras, getExtras returns null and the exception is swallowed, so
		// URL keeps its previous value. Example: cat "Games", id "A1" and count "20" give a query
		// of id=A1&cnt=20&type=xml&cat=Games.
		try {
			Bundle bundle = getIntent().getExtras();
			cat = bundle.getString("cat");
			moreAppsId = bundle.getString("id");
			String count = bundle.getString("count");

			URL = "http://admin.appnext.com/offerWallApi.aspx?id=" + moreAppsId
					+ "&cnt=" + count + "&type=xml&cat=" + cat;

		} catch (Exception e) {

		}

		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);

		// Connectivity is checked before the cache is reused too, so an offline user sees only the
		// alert even when appsList is filled.
		if (isNetworkAvailable(getApplicationContext())) {

			try {
				if (appsList != null && !appsList.isEmpty()) {
					list = (ListView) findViewById(R.id.list);

					adapter = new LazyAdapter(moreAppsListView, appsList);
					list.setAdapter(adapter);
					// Click event for single list row
					list.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							try {
								// getting values from selected ListItem
								HashMap<String, String> app = appsList
										.get(position);

								Intent browserIntent = new Intent(
										Intent.ACTION_VIEW, Uri.parse(app
												.get(KEY_CLICK_URL)));
								startActivity(browserIntent);

							} catch (Exception e) {
							}
						}
					});
					// Returning here skips the download block below, so cached rows are not
					// fetched again.
					return;
				}
			} catch (Exception e) {
				openAlert("Unexpected error !!!");
				return;
			}

			try {
				list = (ListView) findViewById(R.id.list);

				// A fresh list is created before the task starts, because onPostExecute appends
				// into appsList rather than replacing it.
				appsList = new ArrayList<HashMap<String, String>>();

				GetXMLTask task = new GetXMLTask(this);
				// Execute the task
				task.execute(new String[] { URL });

			} catch (Exception e) {
				
			}

		} else {
			openAlert("Please check internet connection");
		}

	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		// Returns true only when an active network exists and reports itself connected; a null
		// NetworkInfo means there is no active network.
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;

	}

	private class GetXMLTask extends AsyncTask<String, Void, String> {

		private Activity context;
		private ProgressDialog dialog;
		XMLParser parser;

		public GetXMLTask(Activity context) {
			this.context = context;
			dialog = new ProgressDialog(context);
			parser = new XMLParser();
		}

		@Override
		protected void onPreExecute() {
			this.dialog.setMessage("Loading....");
			this.dialog.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			String xml = null;

			for (String url : urls) {

				xml = parser.getXmlFromUrl(URL);

			}
			return xml;
		}

		@Override
		protected void onPostExecute(String xml) {

			try {
				// Runs on the UI thread after doInBackground, so the parsing and list binding
				// below may touch views directly.
				org.w3c.dom.Document doc = parser.getDomElement(xml); // getting
																		// DOM
																		// element
				NodeList nl = doc.getElementsByTagName(KEY_APP);

				// looping through all banner nodes <banner>
				for (int i = 0; i < nl.getLength(); i++) {
					// creating new HashMap
					HashMap<String, String> map = new HashMap<String, String>();
					Element e = (Element) nl.item(i);
					// adding each child node to HashMap key => value
					map.put(KEY_ID, parser.getValue(e, KEY_ID));
					map.put(KEY_TITLE, parser.getValue(e, KEY_TITLE));
					map.put(KEY_DISCRIPTION, parser.getValue(e, KEY_DISCRIPTION));
					map.put(KEY_CATEGORIES, parser.getValue(e, KEY_CATEGORIES));

					map.put(KEY_ICON_URL, parser.getValue(e, KEY_ICON_URL));
					map.put(KEY_CLICK_URL, parser.getValue(e, KEY_CLICK_URL));

					// A row whose title equals this app's own name, ignoring case, is dropped, so
					// the app does not list itself. A missing title makes the call throw, which
					// ends the loop and shows the error alert while keeping the rows added so far.
					if (map.get(KEY_TITLE).equalsIgnoreCase(
							getString(R.string.app_name))) {

					} else {
						// adding HashList to ArrayList
						appsList.add(map);
					}
				}

				// The progress dialog is dismissed on both the success and failure paths so it
				// does not stay on screen.
				if (dialog.isShowing())
					this.dialog.dismiss();

			} catch (Exception e) {

				try {
					if (dialog.isShowing())
						this.dialog.dismiss();
				} catch (Exception e1) {

				}
				openAlert("Unexpected error !!!");
			}

			// Runs even after a parse failure and binds whatever rows were collected.
			try {

				adapter = new LazyAdapter(moreAppsListView, appsList);
				list.setAdapter(adapter);

				// Click event for single list row
				list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {
							// getting values from selected ListItem
							HashMap<String, String> app = appsList
									.get(position);

							Intent browserIntent = new Intent(
									Intent.ACTION_VIEW, Uri.parse(app
											.get(KEY_CLICK_URL)));
							startActivity(browserIntent);

						} catch (Exception e) {
						}

					}
				});

			} catch (Exception e) {

			}

		}
	}

	/**
	 * Builds a dialog titled with the app name and a single button. show is posted through
	 * runOnUiThread, so callers on any thread can use it. The alertDialog field holds only the
	 * latest dialog.
	 */
	private void openAlert(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(R.string.app_name);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		alertDialog = alertDialogBuilder.create();
		runOnUiThread(new Runnable() {
			public void run() {
				alertDialog.show();
			}
		});
	}

}
