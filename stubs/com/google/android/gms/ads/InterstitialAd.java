// Stand-in (stubs/), not the real library: see the class comment below.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google's interstitial ad, with no network: a request never fills, so the
 * listener hears onAdFailedToLoad and the ad is never loaded or shown.
 */
public class InterstitialAd {

	private final Context context;
	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
