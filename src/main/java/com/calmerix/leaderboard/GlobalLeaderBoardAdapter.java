/*
 * Turns a list of GlobalLeaderboardBean into rows of the scorelist_adapter layout, one row per
 * bean, showing its rank, name, city, country and score strings. getCount and getItem index
 * straight into the list reference given to the constructor, so the adapter shows whatever that
 * list holds when the ListView asks for rows.
 */
package com.calmerix.leaderboard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class GlobalLeaderBoardAdapter extends BaseAdapter
{
	private 	Activity activity;
    private 	ArrayList<GlobalLeaderboardBean> data;
  
    /**
     * Scratch reference to the bean of the row currently being bound; every getView call
     * overwrites it.
     */
    private 	GlobalLeaderboardBean globalLeaderboardBean=null;
    private LayoutInflater inflater=null;

    public GlobalLeaderBoardAdapter(Activity a, ArrayList<GlobalLeaderboardBean> d) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the ID because beans carry no identifier of their own.
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A recycled row is reused and only its texts are reset; a new row is inflated with no
        // parent.
        if(convertView==null)
            vi = inflater.inflate(R.layout.scorelist_adapter, null);

        TextView sn = (TextView)vi.findViewById(R.id.sn); 
        TextView name = (TextView)vi.findViewById(R.id.name); 
        TextView city = (TextView)vi.findViewById(R.id.city); 
        TextView country = (TextView)vi.findViewById(R.id.country); 
        TextView score = (TextView)vi.findViewById(R.id.score);
        
        globalLeaderboardBean = data.get(position);
        name.setText(globalLeaderboardBean.getName());
        score.setText(globalLeaderboardBean.getScore());
        country.setText(globalLeaderboardBean.getCountry());  
        // sn is the 1-based rank string assigned while parsing, not derived from position here.
        sn.setText(globalLeaderboardBean.getSn());
        city.setText(globalLeaderboardBean.getCityName());
        
        return vi;
    }
    

}
