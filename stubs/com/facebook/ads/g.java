// Stand-in for the ads SDK's banner view, under the name the app calls. No ad service is reached:
// a() shows a plain grey strip of the size's height with the word "Ad", b() removes it from sight.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class g extends TextView {
	private final f size;

	public g(Context context, String placementId, f size) {
		super(context);
		this.size = size;
	}

	public void a() {
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
		setHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
	}

	public void b() {
		setVisibility(View.GONE);
	}
}
