// Stand-in for the ads SDK's ad settings. No ad service is reached.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
	private static final Set<String> testDevices = new HashSet<String>();

	/**
	 * The id is stored and never read, while the SDK serves test ads to that device.
	 */
	public static void addTestDevice(String deviceId) {
		testDevices.add(deviceId);
	}
}
