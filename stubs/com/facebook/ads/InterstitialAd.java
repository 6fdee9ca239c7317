// Stand-in for the ads SDK's interstitial. No ad service is reached:
// a load finishes when the main looper next runs, and showing one only logs it and reports it
// displayed and then dismissed, since there is no ad to look at.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String placementId;
	private InterstitialAdListener listener;
	private boolean loaded = false;

	private final Runnable loader = new Runnable() {
		@Override
		public void run() {
			loaded = true;
			listener.onAdLoaded(InterstitialAd.this);
		}
	};

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		handler.removeCallbacks(loader);
		handler.post(loader);
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	/**
	 * Returns void and shows even with no ad loaded; the SDK's show() returns a boolean.
	 */
	public void show() {
		loaded = false;
		Log.i("InterstitialAd", "shown " + placementId);
		listener.onInterstitialDisplayed(this);
		listener.onInterstitialDismissed(this);
	}

	public void destroy() {
		loaded = false;
		handler.removeCallbacks(loader);
	}
}
