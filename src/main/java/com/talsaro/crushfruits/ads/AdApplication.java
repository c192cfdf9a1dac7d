/*
 * Holds ad state in static fields shared with ExitAdActivity, and records the running Application
 * in onCreate so that instance() and isReady() can hand it out; both report null or false before
 * that.
 */
package com.talsaro.crushfruits.ads;

import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;

import com.google.android.gms.ads.InterstitialAd;

public class AdApplication extends Application {

	public static InterstitialAd iad;
	public static Context ctx;
	public static boolean showapps = true, showExit = false;
	public static KeyEvent keyevent = null;
	public static String bannerAdUnitId = "", interstitialAdUnitId = "";

	public static Application ap = null;

	public static Application instance() {
		if (isReady()) {
			return ap;
		}
		return null;
	}

	public static boolean isReady() {
		return (ap != null);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ap = this; 
	}
}
