// Stand-in (stubs/), not the real library: see the class comment below.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Libraries.CBLogging;

/**
 * Stand-in for the Chartboost ad SDK, with no network: it keeps what it is given and shows
 * nothing.
 */
public class Chartboost {

	private static String appId, appSignature;
	private static Activity activity;
	private static CBLogging.Level loggingLevel;
	private static String cachedLocation;

	public static void startWithAppId(Activity act, String id, String signature) {
		activity = act;
		appId = id;
		appSignature = signature;
	}

	public static void setLoggingLevel(CBLogging.Level level) {
		loggingLevel = level;
	}

	public static void onCreate(Activity act) {
		activity = act;
	}

	public static void onStart(Activity act) {
		activity = act;
	}

	public static void cacheInterstitial(String location) {
		cachedLocation = location;
	}

	public static void showInterstitial(String location) {
	}
}
