/*
 * Checks the launch path and the main menu. The launcher opens GuideActivity, which starts
 * MyActivity on an animated menu. The menu's buttons and more then start the expected scenes or
 * store intents. Colours are sampled from the drawn view at points given in canvas coordinates.
 */
package com.talsaro.crushfruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import Fish.Game.MyMenu;
import Fish.Tool.Data;

import android.content.Intent;
import android.view.KeyEvent;

import com.talsaro.crushfruits.ads.AdApplication;
import com.talsaro.integrate.GuideActivity;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** The launch, the main menu and the publisher's store search. */
public class MenuTest extends AppTest {

	@Test
	public void theLauncherOpensTheGameOnItsMainMenu() throws Exception {
		MyActivity activity = launch();
		assertEquals(GuideActivity.class, guide.getClass());
		assertSame(guide, AdApplication.ctx);
		assertSame(activity, MyActivity.am);
		assertEquals(MyCanvas.MENU, Data.MENU_INDEX);
		// The first fruit's x must change over five frames, which shows the menu loop is running.
		Object grape = ((Vector<?>) field(scene(), "vshuiguo")).get(0);
		double x = field(grape, "x");
		frames(5);
		assertNotEquals(x, field(grape, "x"));
		assertColor(0x7ec8e3, 240, 750); // background
		assertColor(0x2e9e44, 150, 340); // Play
		assertColor(0x2f6fd6, 150, 420); // Help
		assertColor(0xd63a2f, 150, 500); // Exit
		assertColor(0x7b2cbf, 290, 55); // the grape
		assertColor(0xffb07c, 63, 160); // the peach
		assertColor(0xd90429, 395, 345); // the strawberry
		assertColor(0x2b9348, 57, 545); // the watermelon
	}

	@Test
	public void aRecreatedActivityLeavesOneFrameLoop() throws Exception {
		launch();
		// After recreate, exactly one thread may still have MyCanvas code on its stack.
		game.recreate();
		frames(3);
		int loops = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			loops += Arrays.stream(stack).anyMatch(
					e -> e.getClassName().equals(MyCanvas.class.getName())) ? 1 : 0;
		}
		assertEquals(1, loops);
	}

	@Test
	public void playHelpAndExitDoWhatTheySay() throws Exception {
		MyActivity activity = launch();
		// 240,525 is the third menu button; it starts a store VIEW intent and the game stays on
		// the menu. 240,445 opens help, and back from help must bring back a MyMenu scene.
		tap(240, 525);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(MyCanvas.MENU, Data.MENU_INDEX);
		tap(240, 445);
		assertEquals(MyCanvas.HELP, Data.MENU_INDEX);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(MyMenu.class, scene().getClass());
		tap(240, 365);
		assertEquals(MyCanvas.SELECT, Data.MENU_INDEX);
	}

	@Test
	public void moreOpensThePublishersStoreSearch() throws Exception {
		MyActivity activity = launch();
		// more must start a VIEW intent that searches the store for the publisher.
		activity.more(null);
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		assertEquals("market://search?q=pub:sample_publisher", search.getDataString());
	}
}
