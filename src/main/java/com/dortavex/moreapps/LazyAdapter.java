/*
 * Feeds a ListView from a list of string maps, one map per row, inflating list_row only when no
 * view is handed in for reuse. Each getView fills the three text views from the map's keys and
 * resets the icon to the launcher image. It then starts a thread that downloads and decodes the
 * icon URL and posts the bitmap back to the UI thread.
 */
package com.dortavex.moreapps;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binds the offer list to list_row views: title, description and categories, and the icon, which
 * loads off the UI thread and shows the placeholder until then.
 */
public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Indexed by position on every call; the adapter keeps the caller's list itself, so its size
	 * is the row count.
	 */
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater;

	public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = LayoutInflater.from(activity);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes if the list order changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.list_row, null);

		TextView title = (TextView) vi.findViewById(R.id.title);
		TextView description = (TextView) vi.findViewById(R.id.artist);
		TextView categories = (TextView) vi.findViewById(R.id.duration);
		ImageView icon = (ImageView) vi.findViewById(R.id.list_image);

		HashMap<String, String> app = data.get(position);
		title.setText(app.get(MoreAppsListView.KEY_TITLE));
		description.setText(app.get(MoreAppsListView.KEY_DISCRIPTION));
		categories.setText(app.get(MoreAppsListView.KEY_CATEGORIES));
		// Reset before each load, so a recycled row doesn't keep the previous app's icon while the
		// new one downloads.
		icon.setImageResource(R.drawable.ic_launcher);
		loadIcon(icon, app.get(MoreAppsListView.KEY_ICON_URL));
		return vi;
	}

	/**
	 * The icon is set only while the view still shows the same app, since rows are recycled.
	 */
	private void loadIcon(final ImageView icon, final String url) {
		// The URL is kept as the view's tag, so the later check can tell whether the view has
		// since been bound to another row.
		icon.setTag(url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Any failure, such as a null or malformed URL or an unreachable host, is dropped
				// and the placeholder stays.
				try {
					InputStream is = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A null bitmap from undecodable data, or a tag changed by a later
							// getView, leaves the view as it is.
							if (bitmap != null && url.equals(icon.getTag()))
								icon.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
				}
			}
		}).start();
	}
}
