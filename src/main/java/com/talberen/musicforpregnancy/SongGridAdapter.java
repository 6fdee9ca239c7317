package com.talberen.musicforpregnancy;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows one thumbnail per song. The list is held by reference, not copied.
 */
public class SongGridAdapter extends BaseAdapter {	
	
	private Context context;
	private Activity activity;
	private ArrayList<HashMap<String, String>> songs;
	/**
	 * Taken from the activity passed to the constructor.
	 */
	private LayoutInflater inflater = null;
 
	public SongGridAdapter(Context context, Activity act, ArrayList<HashMap<String, String>> songs) {
		this.context = context;
		activity = act;
		this.songs = songs;
		
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
 
	public int getCount() {
		return songs.size();
	}
 
	public Object getItem(int position) {
		return position;
	}
 
	/**
	 * The position doubles as the id, and SongListFragment uses that id as the index into
	 * MainActivity.songs.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		
		if (convertView == null)
			vi = inflater.inflate(R.layout.grid_item, null);
		
		ImageView thumb_image = (ImageView) vi.findViewById(R.id.list_image);
		HashMap<String, String> song = new HashMap<String, String>();
		song = songs.get(position);
		
		String thumb_url = song.get("thumb_url");
		
		// thumb_url is a drawable resource name. An unknown name makes getIdentifier return 0, and
		// then getDrawable throws.
		Drawable d = context.getResources().getDrawable(context.getResources().getIdentifier(thumb_url, "drawable", context.getPackageName()));
		thumb_image.setImageDrawable(d);
		
		return vi;
	}
}
