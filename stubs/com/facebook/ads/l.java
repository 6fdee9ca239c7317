// Stand-in for the ads SDK's interstitial listener, under the name the app calls.
package com.facebook.ads;

public interface l {
	// Loaded.
	void a(a_2 ad);

	// Failed.
	void a(a_2 ad, c error);

	// Clicked.
	void b(a_2 ad);

	// Impression logged.
	void c(a_2 ad);

	// Displayed.
	void d(a_2 ad);

	// Dismissed.
	void e(a_2 ad);
}
