package com.talberen.musicforpregnancy;

import android.app.Fragment;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Plays one song at a time from MainActivity.songs and polls progress every 100 ms. Shuffle,
 * repeat and the selected index live in MainActivity, so they outlast this fragment.
 */
public class PlayerFragment extends Fragment implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
 
	private ImageButton playButton;
	private ImageButton forwardButton;
	private ImageButton backwardButton;
	private ImageButton nextButton;
	private ImageButton prevButton;
	private ImageButton playlistButton;
	private ImageButton repeatButton;
	private ImageButton shuffleButton;
	private SeekBar progressBar;
	private TextView songTitleView;
	private ImageView songImageView;
	
	private Handler handler = new Handler();
	
	private ProgressCalculator progressCalculator;
	private MediaLibrary mediaLibrary;
	private MediaPlayer mediaPlayer;
	
	private View rootView;
	
	/**
	 * Step sizes in milliseconds for the skip buttons.
	 */
	private int forwardMs = 5000;
	private int backwardMs = 5000;
	private int currentIndex = 0;
	
	private ArrayList<HashMap<String, String>> songs = new ArrayList<HashMap<String, String>>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_item,
				container, false);
		
		bindViews();
		
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
 		// resultCode 100 must come with a "songIndex" extra. data is used without a null check.
 		if(resultCode == 100){
 			currentIndex = data.getExtras().getInt("songIndex");
 			// play selected song
 			playSong(currentIndex);
 		}
	}
	
	/**
	 * Also creates a new MediaPlayer and starts the selected song, so every view creation starts
	 * playback.
	 */
	protected void bindViews() {
		
		playButton = (ImageButton)rootView.findViewById(R.id.btnPlay);
		forwardButton = (ImageButton)rootView.findViewById(R.id.btnForward);
		backwardButton = (ImageButton)rootView.findViewById(R.id.btnBackward);
		nextButton = (ImageButton)rootView.findViewById(R.id.btnNext);
		prevButton = (ImageButton)rootView.findViewById(R.id.btnPrev);
		playlistButton = (ImageButton)rootView.findViewById(R.id.btnPlaylist);
		repeatButton = (ImageButton)rootView.findViewById(R.id.btnRepeat);
		shuffleButton = (ImageButton)rootView.findViewById(R.id.btnShuffle);
		progressBar = (SeekBar)rootView.findViewById(R.id.songProgressBar);
		songTitleView = (TextView)rootView.findViewById(R.id.songTitle);
		songImageView = (ImageView)rootView.findViewById(R.id.songImage);
		
		mediaPlayer = new MediaPlayer();
		mediaLibrary = new MediaLibrary();
		progressCalculator = new ProgressCalculator();
		
		progressBar.setOnSeekBarChangeListener(this);
		mediaPlayer.setOnCompletionListener(this);
		
		// Must be set before playSong, which indexes into it.
		songs = MainActivity.songs;
		playSong(MainActivity.selectedSongIndex);

		currentIndex = MainActivity.selectedSongIndex;
		
		// Brings the toggle icons back in line with the shared flags.
		if (MainActivity.shuffleOn) {
			shuffleButton.setImageResource(R.drawable.shuffle_focused);
		}
		
		if (MainActivity.repeatOn) {
			repeatButton.setImageResource(R.drawable.repeat_focused);
		}
		
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The icon shows the next action: play while paused, pause while playing.
				if (mediaPlayer.isPlaying()) {
					if (mediaPlayer != null) {
						mediaPlayer.pause();
						playButton.setImageResource(R.drawable.play);
					}
				} else {
					if (mediaPlayer != null) {
						mediaPlayer.start();
						playButton.setImageResource(R.drawable.pause);
					}
				}	
			}
		});
		
		forwardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int currentPosition = mediaPlayer.getCurrentPosition();
				// Clamped to the end. From 8000 ms in a 10000 ms song it seeks to 10000, not
				// 13000.
				if(currentPosition + forwardMs <= mediaPlayer.getDuration()) {
					mediaPlayer.seekTo(currentPosition + forwardMs);
				} else {
					mediaPlayer.seekTo(mediaPlayer.getDuration());
				}
			}
		});
		
		backwardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int currentPosition = mediaPlayer.getCurrentPosition();
				// Clamped to the start. From 3000 ms it seeks to 0.
				if(currentPosition - backwardMs >= 0) {
					mediaPlayer.seekTo(currentPosition - backwardMs);
				} else {
					mediaPlayer.seekTo(0);
				}
			}
		});
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {					
					// Wraps from the last song to the first.
					if (currentIndex < (songs.size() - 1)) {
						playSong(currentIndex + 1);
						currentIndex = currentIndex + 1;
					}
					else {
						playSong(0);
						currentIndex = 0;
					}	
					
					// Asks for an interstitial attempt on the next return to the list, whatever
					// the counter.
					MainActivity.interstitialPending = true;
			}
		});
		
		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {					
					// Wraps from the first song to the last. With an empty list this asks for
					// index -1.
					if (currentIndex > 0) {
						playSong(currentIndex - 1);
						currentIndex = currentIndex - 1;
					}
					else {
						playSong(songs.size() - 1);
						currentIndex = songs.size() - 1;
					}	
					
					MainActivity.interstitialPending = true;
			}
		});
		
		repeatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
					// Repeat and shuffle exclude each other: turning one on clears the other flag
					// and its icon.
					if (MainActivity.repeatOn) {
						MainActivity.repeatOn = false;
						Toast.makeText(getActivity(), "Repeat is OFF", Toast.LENGTH_SHORT).show();	
						repeatButton.setImageResource(R.drawable.repeat);
					}
					else {
						MainActivity.repeatOn = true;
						Toast.makeText(getActivity(), "Repeat is ON", Toast.LENGTH_SHORT).show();	
						MainActivity.shuffleOn = false;
						repeatButton.setImageResource(R.drawable.repeat_focused);
						shuffleButton.setImageResource(R.drawable.shuffle);
					}			
			}
		});
		
		shuffleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (MainActivity.shuffleOn) {
					MainActivity.shuffleOn = false;
					Toast.makeText(getActivity(), "Shuffle is OFF", Toast.LENGTH_SHORT).show();	
					shuffleButton.setImageResource(R.drawable.shuffle);
				}
				else {
					MainActivity.shuffleOn = true;
					Toast.makeText(getActivity(), "Shuffle is ON", Toast.LENGTH_SHORT).show();	
					MainActivity.repeatOn = false;
					shuffleButton.setImageResource(R.drawable.shuffle_focused);
					repeatButton.setImageResource(R.drawable.repeat);
				}	
			}
		});
		
		playlistButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// The updater is removed before release so it does not query a released
					// player.
					handler.removeCallbacks(progressUpdater);
					mediaPlayer.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				MainActivity.showItemListFragment(getActivity());
			}
		});
	}
	
	/**
	 * songIndex must lie within songs. Out of range, get() throws, and these catches do not cover
	 * that. reset() lets the same player take a new source. A failed prepare is only logged, and
	 * the previous title and image stay.
	 */
	public void playSong(int songIndex) {
		MainActivity.selectedSongIndex = songIndex;
		try {
			mediaPlayer.reset();
			
			String soundUrl = songs.get(songIndex).get("sound_url");
			Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + soundUrl);
			
			mediaPlayer.setDataSource(getActivity(), uri);
			mediaPlayer.prepare();
			mediaPlayer.start();
			
			String songTitle = songs.get(songIndex).get("title");
			songTitleView.setText(songTitle);
			
			String thumbUrl = songs.get(songIndex).get("thumb_url");
			songImageView.setImageDrawable(getActivity().getResources().getDrawable(getActivity().getResources().getIdentifier(thumbUrl, "drawable", getActivity().getPackageName())));
			
			playButton.setImageResource(R.drawable.pause);
			
			progressBar.setProgress(0);
			// A max of 100 matches the percentage from getProgressPercentage.
			progressBar.setMax(100);
			
			startProgressUpdates();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void startProgressUpdates() {
		handler.postDelayed(progressUpdater, 100);
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		// Repeat replays the current index and wins if both flags are set.
		if(MainActivity.repeatOn){
			playSong(currentIndex);
		} else if (MainActivity.shuffleOn){
			// Picks evenly from 0..size-1 and may choose the song that just ended. An empty list
			// throws here.
			currentIndex = new Random().nextInt((songs.size() - 1) - 0 + 1) + 0;
			playSong(currentIndex);
		} else {
			if (currentIndex < (songs.size() - 1)) {
				playSong(currentIndex + 1);
				currentIndex = currentIndex + 1;
			}
			else {
				playSong(0);
				currentIndex = 0;
			}		
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops polling so the updater does not move the thumb while it is dragged.
		handler.removeCallbacks(progressUpdater);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks to where the thumb was released, then restarts polling once.
		handler.removeCallbacks(progressUpdater);
		int totalDuration = mediaPlayer.getDuration();
		int currentPosition = progressCalculator.calculateSeekMs(seekBar.getProgress(), totalDuration);
		mediaPlayer.seekTo(currentPosition);
		startProgressUpdates();
	}
	
	private Runnable progressUpdater = new Runnable() {

		@Override
		public void run() {
				try {
					long totalDuration = mediaPlayer.getDuration();
					long currentDuration = mediaPlayer.getCurrentPosition();
					
					int progress = progressCalculator.getProgressPercentage(currentDuration, totalDuration);
					
					progressBar.setProgress(progress);		
					// The updater reschedules itself. An exception before this line ends polling
					// until startProgressUpdates runs again.
					handler.postDelayed(this, 100);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	};
 
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The player cannot be used after this. Only bindViews creates another.
		handler.removeCallbacks(progressUpdater);
		mediaPlayer.release();
	}
}
