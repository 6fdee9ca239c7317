// Stand-in for the ads SDK's ad interface. No ad service is reached.
package com.facebook.ads;

/**
 * Empty here; the SDK's Ad declares destroy() and getPlacementId().
 */
public interface Ad {
}
