package com.talsaro.crushfruits;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import Fish.Tool.Data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talsaro.crushfruits.ads.AdApplication;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app as a player does: the manifest's launcher, the activity it starts, touches on the
 * game's view given in the 480x800 canvas's coordinates, keys and frames of MyCanvas's loop.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

	protected Activity guide;
	protected ActivityController<MyActivity> game;
	protected View view;

	/** Launches the app from its launcher, as Android does, and lets a few frames run. */
	protected MyActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		// Follows whatever launcher the manifest names. Robolectric only records the activity it
		// starts, so the next one is built by hand.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		guide = Robolectric.buildActivity(guideClass(intent), intent).setup().get();
		Intent next = shadowOf(guide).getNextStartedActivity();
		game = Robolectric.buildActivity(MyActivity.class, next).setup();
		// The game's own view is the content frame's first child.
		view = ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
		frames(3);
		return game.get();
	}

	private static Class<? extends Activity> guideClass(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Writes the saved record "game" as the app does: level reached, 96 stars, 96 best scores. */
	protected static void writeRecord(int level, int[] stars, int[] best) throws IOException {
		// The format is 1 + 96 + 96 ints, 772 bytes, in the file openFileInput("game") reads. A
		// null array writes zeros.
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(
				RuntimeEnvironment.getApplication().getFileStreamPath("game")))) {
			out.writeInt(level);
			for (int i = 0; i < 96; i++) {
				out.writeInt(stars == null ? 0 : stars[i]);
			}
			for (int i = 0; i < 96; i++) {
				out.writeInt(best == null ? 0 : best[i]);
			}
		}
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			try {
				// The sleep lets the loop thread run. Idling then runs what it posted to the main
				// thread.
				Thread.sleep(40);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs frames until done holds, ten seconds at most. */
	protected void until(BooleanSupplier done) {
		// 250 frames of 40 ms each is about ten seconds.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			frames(1);
		}
		if (!done.getAsBoolean()) {
			fail("not reached in ten seconds");
		}
	}

	/** Until the result panel has slid in. */
	protected void untilPanel() {
		// index_bgy reaches 200 once the panel has stopped sliding.
		until(() -> (int) field(field(scene(), "gamemenu"), "index_bgy") == 200);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Scales the 480x800 canvas point to the view's size. With Data.w 960, x 240 becomes 480.
		MotionEvent e = MotionEvent.obtain(now, now, action, x * (float) Data.w / 480,
				y * (float) Data.h / 800, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	protected void down(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	protected void move(int x, int y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	protected void up(int x, int y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap, then frames for the scene it opens. */
	protected void tap(int x, int y) {
		down(x, y);
		up(x, y);
		frames(5);
	}

	protected void key(int keyCode) {
		game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fails unless the game's view shows about the colour rgb at the canvas's point x, y. */
	protected void assertColor(int rgb, int x, int y) {
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		int p = shot.getPixel(x * view.getWidth() / 480, y * view.getHeight() / 800);
		// Only the three colour bytes are compared, each within 12. Alpha is ignored.
		for (int s = 0; s < 24; s += 8) {
			if (Math.abs((p >> s & 255) - (rgb >> s & 255)) > 12) {
				fail(String.format("at %d,%d: %06x, not %06x", x, y, p & 0xffffff, rgb));
			}
		}
	}

	/** Stops the frame loop, so that a test steps the scene itself. */
	protected static void pauseLoop() throws InterruptedException {
		MyCanvas.boolrepaint = false;
		Thread.sleep(100);
	}

	private static LGraphics scratch;

	/** n frames as the loop runs them: the scene's logic, then its paint. */
	protected static void step(int n) {
		GameMain scene = scene();
		if (scratch == null) {
			// Made once and reused; what is painted on it is never read.
			scratch = new LImage(480, 800).getLGraphics();
		}
		LGraphics g = scratch;
		for (int i = 0; i < n; i++) {
			scene.logic();
			scene.paint(g);
		}
	}

	/** A field of an object, or a static one of a class, whatever its access. */
	private static Field lookup(Object owner, String name) throws NoSuchFieldException {
		// getDeclaredField finds only fields declared in that exact class, not inherited ones. For
		// a static field, get and set ignore the owner passed.
		Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			return (T) lookup(owner, name).get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static void setField(Object owner, String name, Object value) {
		try {
			lookup(owner, name).set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The scene that MyCanvas's loop is driving. */
	protected static <T> T scene() {
		return field(MyCanvas.class, "gameMain");
	}

	protected static void stopLoop() throws InterruptedException {
		// Ending the loop by taking its scene away ends its thread. Emptying the handler on
		// threads running MyCanvas code keeps that end from being reported.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement e : t.getStackTrace()) {
				if (e.getClassName().equals(MyCanvas.class.getName())) {
					t.setUncaughtExceptionHandler((thread, end) -> { });
				}
			}
		}
		// A loop paused by pauseLoop runs again, so it meets the null scene and stops.
		MyCanvas.boolrepaint = true;
		setField(MyCanvas.class, "gameMain", null);
		Thread.sleep(150);
	}

	/**
	 * MyCanvas's loop runs until a newer canvas replaces it and the game's state is static: the
	 * loop is ended by taking its scene away, and the state it shares goes back to how the app
	 * starts.
	 */
	@After
	public void endLoop() throws InterruptedException {
		// These statics outlive a test, so each goes back to its value at app start before the
		// next launch.
		stopLoop();
		Data.boolover = Data.boolwin = Data.boolreturn = false;
		Data.bool_music = true;
		Data.as = null;
		Data.index = 0;
		AdApplication.ctx = null;
		AdApplication.showExit = false;
	}
}
