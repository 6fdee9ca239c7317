package com.talberen.musicforpregnancy;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds an sdcard path and an empty song list, with no methods.
 */
public class MediaLibrary {
	// SDCard Path
	final String sdCardPath = new String("/sdcard/");

	private ArrayList<HashMap<String, String>> songList = new ArrayList<HashMap<String, String>>();
}
