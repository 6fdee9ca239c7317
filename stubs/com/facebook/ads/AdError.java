// Stand-in for the ads SDK's ad error. No ad service is reached.
package com.facebook.ads;

/**
 * Empty here; the SDK's AdError carries an error code and message.
 */
public class AdError {
}
