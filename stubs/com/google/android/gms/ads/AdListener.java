// Stand-in (stubs/), not the real library: see the class comment below.
package com.google.android.gms.ads;

/**
 * Stand-in for Google's mobile ads listener.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
