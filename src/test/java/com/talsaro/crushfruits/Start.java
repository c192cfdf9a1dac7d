package com.talsaro.crushfruits;

import static org.robolectric.Shadows.shadowOf;

import Fish.Tool.Data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does (the manifest's launcher, then the activity it starts), lets the
 * frame loop run, and writes what the game's view shows to target/screen.png. Run by the README's
 * start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The manifest's launcher activity. The game's activity is the one it starts.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity launcher = launch(intent);
		// Robolectric only records the activity the launcher starts, so it is built here by hand.
		Activity game = launch(shadowOf(launcher).getNextStartedActivity());
		// Sixty 50 ms waits, about 3 s, idling the main looper each time so posted frames and
		// redraws run.
		for (int i = 0; i < 60; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Scene reached: Data.MENU_INDEX = " + Data.MENU_INDEX + " (1 is the main menu)");
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		// The class comes from the intent's component, so whatever activity the manifest names is
		// the one built.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs create, start and resume.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
