// Stand-in for the ads SDK's ad error, under the name the app calls. No ad service is reached.
package com.facebook.ads;

public class c {
}
