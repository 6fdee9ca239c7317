package com.talberen.musicforpregnancy;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts the song list and player fragments in fragment_container, plus the banner and interstitial
 * ads. Playback state lives in static fields, so both fragments and a recreated player see the
 * same values.
 */
public class MainActivity extends Activity {
	
	/**
	 * Set in onCreate, and openPlayStorePage builds its link from it, so it is null before then.
	 */
	public static String packageName;
	
	// Facebook Audience Network test device id
	private final String testDeviceId = "YOUR_TEST_DEVICE_ID";

    //facebook banner and interstitial placement id
	private final String bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";
	private final String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
	private final String alternatePlacementId = "YOUR_ALTERNATE_PLACEMENT_ID";
	
	PrivacyPolicyStore privacyStore = new PrivacyPolicyStore();
	
	private AdView bannerAd;
    private static InterstitialAd interstitialAd;

	/**
	 * True while the player fragment is showing. onKeyDown reads it to choose between going back
	 * to the list and the exit dialog.
	 */
	protected static boolean onItemFragment = false;
	public static boolean shuffleOn = false;
	public static boolean repeatOn = false;
	public static int selectedSongIndex = 0;
	/**
	 * Counts returns to the list. Every third one tries the interstitial.
	 */
	protected static int interstitialCounter = 0;
	/**
	 * The next/prev buttons and a failed show set this, so the next return to the list tries again
	 * whatever the count.
	 */
	public static boolean interstitialPending = false;
	/**
	 * Shared by reference. SongListFragment refills it and both the grid adapter and
	 * PlayerFragment index into it, so every song index is a position in this list.
	 */
	public static ArrayList<HashMap<String, String>> songs = new ArrayList<HashMap<String,String>>();

	public static void showItemFragment(Activity activity) {
		Fragment newFragment = new PlayerFragment();

		FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
		transaction.replace(R.id.fragment_container, newFragment, "itemFragment");
		transaction.commit();
		
		onItemFragment = true;
	}
	
	/**
	 * Reverse of showItemFragment, and also the point where an interstitial may be shown.
	 */
	public static void showItemListFragment(Activity activity) {
		Fragment newFragment = new SongListFragment();
		
		FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
		transaction.replace(R.id.fragment_container, newFragment, "itemlistFragment");
		transaction.commit();
		
		onItemFragment = false;
		
		maybeShowInterstitial();
	}
	
	// Shows the interstitial every third call, or retries if the last attempt was still loading
	protected static void maybeShowInterstitial() {
		// Precondition: loadInterstitialAd has run in onCreate, because interstitialAd is static
		// and null until then. Example: with no pending flag, calls 3, 6 and 9 try to show.
		interstitialCounter++;
		
		if ((interstitialCounter % 3) == 0 || interstitialPending) {
			if (interstitialAd.isAdLoaded()) {
		        interstitialAd.show();
		        interstitialPending = false;
		    }
			else {
				// When isAdLoaded() is false, loadAd() runs again and the flag stays set, so the next call
				// retries off the count.
				interstitialAd.loadAd();
				interstitialPending = true;
			}
		}
	}
	
	/**
	 * Adds '\n' after every line, the last included. Any read error returns "" and drops the text
	 * read so far.
	 */
	private String readPrivacyPolicy() {
		InputStream inputStream = getResources().openRawResource(R.raw.privacy_policy);
		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader buffreader = new BufferedReader(inputreader);
		String line;
		StringBuilder text = new StringBuilder();
		
		try {
		    while (( line = buffreader.readLine()) != null) {
		        text.append(line);
		        text.append('\n');
		    }
		} catch (IOException e) {
		    return "";
		} finally {
			try {buffreader.close();} catch(IOException e) {e.printStackTrace();}
		}
		
		return text.toString();
	}
	
	private void showPrivacyPolicyIfNeeded() {
		// An empty stored value means never accepted, so this dialog comes back on every launch
		// until ACCEPT is pressed.
		if (!privacyStore.getAcceptance(this).equals("")) {
			return;
		}
		
		new MaterialDialog.Builder(this)
        .title("Privacy Policy")
        .content(readPrivacyPolicy())
        .positiveText("ACCEPT")
        .negativeText("DECLINE")
		.negativeColor(Color.GRAY)
        .callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
            	// The stored time is what keeps the dialog from showing on later launches.
            	privacyStore.saveAcceptance(MainActivity.this);
                super.onPositive(dialog);
            }
            
            @Override
			public void onNegative(MaterialDialog dialog) {
            	// Declining closes the activity, so the app cannot be used without accepting.
            	MainActivity.this.finish();
				super.onNegative(dialog);
			}
        }).show();
	}
	
	/**
	 * Calls loadAd() once now, and onInterstitialDismissed calls it again, so later loads need no
	 * call from here.
	 */
	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(
				this,
                interstitialPlacementId);
        
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Load the next interstitial
            	interstitialAd.loadAd();
            }
        });
        interstitialAd.loadAd();
	}
	
	/**
	 * Writes the whole window as a JPEG at quality 90 to a fixed name in Downloads, replacing any
	 * earlier file. The path is returned even if the write failed.
	 */
	public String takeScreenshot() {
		String mPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/musicpregnancy_screenshot.jpg";
	      
	    // create bitmap screen capture
	    View v1 = getWindow().getDecorView().getRootView();
	    // The drawing cache is turned on only long enough to copy it into a new Bitmap.
	    v1.setDrawingCacheEnabled(true);
	    Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
	    v1.setDrawingCacheEnabled(false);
	      
	    File imageFile = new File(mPath);
	      
	    OutputStream fout = null;
	    try {
	        fout = new FileOutputStream(imageFile);
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
	        fout.flush();
	        fout.close();
	          
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    
	    return mPath;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        packageName = getApplicationContext().getPackageName();
        
        AdSettings.addTestDevice(testDeviceId);

        // Must run before any fragment can call maybeShowInterstitial.
        loadInterstitialAd();

        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        bannerAd = new AdView(this, bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
        
        showPrivacyPolicyIfNeeded();
        
        if (findViewById(R.id.fragment_container) != null) {
        	 
            // However, if we're being restored from a previous state,
            // then we don't need to do anything and should return or else
            // we could end up with overlapping fragments.
            if (savedInstanceState != null) {
                return;
            }
 
            // Create the song list fragment
            SongListFragment firstFragment = new SongListFragment();
 
            // Pass the Intent's extras to the fragment
            firstFragment.setArguments(getIntent().getExtras());
 
            // Put the fragment into the fragment container
            getFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, firstFragment)
                            .commit();
        }
    }
	
	@Override
	protected void onDestroy() {
		// Each ad is checked for null before destroy() is called on it.
		if(bannerAd != null) {
			bannerAd.destroy();
		}
		if(interstitialAd != null) {
			interstitialAd.destroy();
		}
		
		super.onDestroy();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same steps as showItemListFragment, done on this instance.
            if (onItemFragment) {
            	Fragment newFragment = new SongListFragment();
        		
        		FragmentTransaction transaction = getFragmentManager().beginTransaction();
        		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
        		transaction.replace(R.id.fragment_container, newFragment, "itemlistFragment");
        		transaction.commit();
        		
        		onItemFragment = false;
        		
        		maybeShowInterstitial();
            }
            else {
            	new android.app.AlertDialog.Builder(this)
                .setTitle("Confirm")
                .setMessage("Are you sure you want to exit app?")
                .setCancelable(true)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	MainActivity.this.finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
            }
        	
            // Back is always consumed, so the activity only closes through the dialog's Exit
            // button.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * The button text shows the stored acceptance time. If nothing is stored, it ends after "on ".
	 */
	public void showAcceptedPolicy(View view) {
		new MaterialDialog.Builder(this)
        .title("Privacy Policy")
        .content(readPrivacyPolicy())
        .positiveText("You accepted on " + privacyStore.getAcceptance(this))
        .callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
            	dialog.dismiss();
                super.onPositive(dialog);
            }
        }).show();
	}
	
	public void startRate(View view) {
		openPlayStorePage();
    }
	
	public void openPlayStorePage() {
		// Relies on the static packageName, which is set in onCreate.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
	}
	
	public void startShare(View view) {
		String screenshotPath = takeScreenshot();
        
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(screenshotPath))); 
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }
}
