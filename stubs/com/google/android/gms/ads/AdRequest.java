// Stand-in (stubs/), not the real library: see the class comment below.
package com.google.android.gms.ads;

/**
 * Stand-in for Google's mobile ads request. No request ever reaches a network.
 */
public class AdRequest {

	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
