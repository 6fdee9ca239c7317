// Stand-in for the ads SDK's banner view. No ad service is reached:
// loadAd() shows a plain grey strip of the size's height with the word "Ad", destroy() removes it
// from sight.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {
	private final AdSize size;

	/**
	 * The placement id is dropped here; the SDK requests ads for it.
	 */
	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		this.size = size;
	}

	public void loadAd() {
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
		setHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
	}

	public void destroy() {
		setVisibility(View.GONE);
	}
}
