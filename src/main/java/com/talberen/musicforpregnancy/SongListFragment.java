package com.talberen.musicforpregnancy;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Shows the song grid. The raw music XML is read again every time the view is created.
 */
public class SongListFragment extends Fragment {
	
	View rootView;
	GridView songGrid;
	SongGridAdapter songAdapter;

	protected void loadSongs() {		
		// Cleared first so that reloading does not append duplicates to the shared list.
		MainActivity.songs.clear();
		
		XmlSongParser parser = new XmlSongParser();

		InputStream stream= getResources().openRawResource(R.raw.music);
		InputStreamReader reader = new InputStreamReader(stream, Charset.forName("UTF-8"));

		StringBuilder builder = new StringBuilder();
		char[] buffer = new char[1024];
		try {
			while (true) {
				int charsRead = reader.read(buffer);
				if (charsRead < 0)
					break;
				builder.append(buffer, 0, charsRead);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		finally {
			try {stream.close();} catch(IOException ex) {ex.printStackTrace();}
		}
		String xml = builder.toString();		
		
		Document doc = parser.parseDocument(xml); 		
		
		// Each <song> element becomes one map, and document order sets the index the grid and
		// player use. The keys must match those read elsewhere: title, thumb_url and sound_url.
		NodeList nl = doc.getElementsByTagName("song"); 		
		
		for (int i = 0; i < nl.getLength(); i++) { 
			HashMap<String, String> map = new HashMap<String, String>(); 
			Element e = (Element) nl.item(i);  
			
			map.put("id", parser.getValue(e, "id"));   
			map.put("title", parser.getValue(e, "title")); 
			map.put("artist", parser.getValue(e, "artist")); 
			map.put("duration", parser.getValue(e, "duration")); 
			map.put("thumb_url", parser.getValue(e, "thumb_url")); 
			map.put("sound_url", parser.getValue(e, "sound_url")); 			
			
			MainActivity.songs.add(map); 
			
		}		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_item_list, container, false);
		
		setupGrid();
		
		return rootView;	
	}

	protected void setupGrid() {
		// Songs are loaded before the adapter is built, so the grid starts with them.
		loadSongs();
		
		songGrid = (GridView) rootView.findViewById(R.id.gridSong);
		songAdapter = new SongGridAdapter(getActivity().getApplicationContext(), getActivity(), MainActivity.songs);
		
		songGrid.setAdapter(songAdapter); 		
		songGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 	
				// id equals position (see SongGridAdapter.getItemId), so it indexes
				// MainActivity.songs directly.
				MainActivity.selectedSongIndex = (int) id;
				
				MainActivity.showItemFragment(getActivity());
			} 	
		});
	}	
}
