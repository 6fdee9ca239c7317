// Stand-in for the ads SDK's interstitial, under the name the app calls. No ad service is reached:
// a load finishes when the main looper next runs, and showing one only logs it and reports it
// displayed and then dismissed, since there is no ad to look at.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class j implements a_2 {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String placementId;
	private l listener;
	private boolean loaded = false;

	private final Runnable loader = new Runnable() {
		@Override
		public void run() {
			loaded = true;
			listener.a(j.this);
		}
	};

	public j(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void a(l listener) {
		this.listener = listener;
	}

	public void a() {
		handler.removeCallbacks(loader);
		handler.post(loader);
	}

	public boolean c() {
		return loaded;
	}

	public void d() {
		loaded = false;
		Log.i("InterstitialAd", "shown " + placementId);
		listener.d(this);
		listener.e(this);
	}

	public void b() {
		loaded = false;
		handler.removeCallbacks(loader);
	}
}
