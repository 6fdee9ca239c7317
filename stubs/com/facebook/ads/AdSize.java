// Stand-in for the ads SDK's ad size. No ad service is reached.
package com.facebook.ads;

/**
 * Keeps only a height; the SDK's sizes also carry a width.
 */
public class AdSize {
	public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
