/*
 * Drives MyActivity through keys and lifecycle calls. It checks the ad helpers through Robolectric
 * shadows: the intents they start, the views they add, the audio service's volume and
 * AdApplication's static fields. Each test launches through AppTest, whose cleanup resets those
 * statics.
 */
package com.talsaro.crushfruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Fish.Tool.Data;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.talsaro.crushfruits.ads.AdApplication;
import com.talsaro.crushfruits.ads.ExitAdActivity;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The exit dialog, the volume keys, pause and resume, the ad helpers. */
public class KeysAndAdsTest extends AppTest {

	/**
	 * Searches depth-first for a Button with exactly this text. A group that contains a match is
	 * searched twice, once to test it and once to return the match.
	 */
	private static Button button(ViewGroup root, String text) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View v = root.getChildAt(i);
			if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
				return (Button) v;
			}
			if (v instanceof ViewGroup && button((ViewGroup) v, text) != null) {
				return button((ViewGroup) v, text);
			}
		}
		return null;
	}

	@Test
	public void aKeyOpensTheExitDialogWhoseButtonsResumeShowMoreAndExit() throws Exception {
		launch();
		key(KeyEvent.KEYCODE_MENU);
		// The intent is recorded on the guide activity, the context that initWeb stored.
		Intent open = shadowOf(guide).getNextStartedActivity();
		assertEquals(ExitAdActivity.class.getName(), open.getComponent().getClassName());
		assertNotNull(AdApplication.iad);
		assertFalse(AdApplication.iad.isLoaded());

		ExitAdActivity dialog = Robolectric.buildActivity(ExitAdActivity.class, open).setup().get();
		ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
		// The dialog's first child is a layout, and its first child is the WebView, loaded with
		// the package name. A load error must hide the page and show ExitAdActivity.tv.
		WebView page = (WebView) ((LinearLayout) root.getChildAt(0)).getChildAt(0);
		assertEquals(dialog.getPackageName(), shadowOf(page).getLastLoadedUrl());
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", "http://page");
		assertEquals(View.VISIBLE, ExitAdActivity.tv.getVisibility());
		assertEquals(View.GONE, page.getVisibility());

		button(root, "More").performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(guide).getNextStartedActivity().getAction());
		button(root, "Resume").performClick();
		assertTrue(dialog.isFinishing());

		// checkExit records the status and throws, so the exit that Exit triggers is caught here
		// instead of ending the run. All other permission checks pass, and the previous manager is
		// restored in finally.
		SecurityManager none = System.getSecurityManager();
		int[] status = {-1};
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			button(root, "Exit").performClick();
		} catch (SecurityException e) {
			// the process would end here
		} finally {
			System.setSecurityManager(none);
		}
		assertEquals(0, status[0]);
		// Because checkExit throws, the guide can only be finishing if Exit finished it before
		// calling exit with status 0.
		assertTrue(guide.isFinishing());
	}

	@Test
	public void volumeKeysStepTheMusicBetweenZeroAndTheStreamsMaximum() throws Exception {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);
		launch();
		key(KeyEvent.KEYCODE_VOLUME_UP);
		key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		for (int i = 0; i <= max; i++) {
			key(KeyEvent.KEYCODE_VOLUME_DOWN);
		}
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void theMusicStopsInTheBackgroundAndPlaysOnReturn() throws Exception {
		launch();
		// Tapping Play starts the music held in Data.as; pausing the activity must stop it and
		// resuming must restart it.
		tap(240, 365); // level select starts the music
		assertTrue(Data.as.isPlaying());
		game.pause();
		assertFalse(Data.as.isPlaying());
		game.resume();
		assertTrue(Data.as.isPlaying());
	}

	@Test
	public void theAdHelpersRunForTheirCallers() throws Exception {
		MyActivity activity = launch();
		// keydown with the back key must store the caller as ctx and open ExitAdActivity from it.
		ExitAdActivity.keydown(activity, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		assertEquals(activity, AdApplication.ctx);
		assertEquals(ExitAdActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// showBanner must append an AdView as the last child of content. cbInit and cbShow only
		// need to return without throwing.
		ExitAdActivity.showBanner(activity);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof AdView);
		ExitAdActivity.showIAd(activity);
		assertFalse(AdApplication.iad.isLoaded());
		ExitAdActivity.cbInit(activity);
		ExitAdActivity.cbShow();

		// rate() starts from the application context and rate(activity) from the activity; both
		// open the same store page.
		ExitAdActivity.rate();
		Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=com.talsaro.crushfruits", rate.getDataString());
		ExitAdActivity.rate(activity);
		assertEquals("market://details?id=com.talsaro.crushfruits",
				shadowOf(activity).getNextStartedActivity().getDataString());

		ExitAdActivity.initWeb2(guide);
		assertEquals(guide, AdApplication.ctx);
		// d2p must map 10 to 10 under the test display, and jiaMi and jieMi must round-trip a
		// string under one key.
		assertEquals(10, ExitAdActivity.d2p(activity, 10));
		assertEquals("level 5", ExitAdActivity.jieMi(ExitAdActivity.jiaMi("level 5", "key"), "key"));
	}
}
