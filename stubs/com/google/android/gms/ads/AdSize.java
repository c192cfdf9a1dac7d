// Stand-in (stubs/), not the real library: see the class comment below.
package com.google.android.gms.ads;

/**
 * Stand-in for Google's mobile ads sizes: the one the code uses.
 */
public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	private final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
