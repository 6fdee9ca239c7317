// Stand-in for the ads SDK's ad settings, under the name the app calls. No ad service is reached.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class e {
	private static final Set<String> testDevices = new HashSet<String>();

	// Adds a test device.
	public static void a(String deviceId) {
		testDevices.add(deviceId);
	}
}
