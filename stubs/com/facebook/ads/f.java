// Stand-in for the ads SDK's ad size, under the name the app calls. No ad service is reached.
package com.facebook.ads;

public class f {
	// The 50 dp banner.
	public static final f a = new f(50);

	final int heightDp;

	private f(int heightDp) {
		this.heightDp = heightDp;
	}
}
