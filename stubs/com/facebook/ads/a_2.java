// Stand-in for the ads SDK's ad interface, under the name the app calls. No ad service is reached.
package com.facebook.ads;

public interface a_2 {
}
