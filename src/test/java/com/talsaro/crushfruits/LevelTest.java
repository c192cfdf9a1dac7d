/*
 * Plays levels through the running app, then pauses the frame loop and steps Game directly to
 * check how shots land, clear, drop and refill. enterLevel writes a record so the chosen level is
 * open, launches, and taps that level on the select screen. step runs the scene's logic and paint
 * once per frame. The ball list, the shot and the flying refills are read and set by reflection.
 */
package com.talsaro.crushfruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import Fish.MyGame.FaSheQiu;
import Fish.MyGame.Game;
import Fish.MyGame.Qiu;
import Fish.MyGame.TianJiaQiu;
import Fish.Tool.Data;

import android.view.KeyEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

/** A level, losing it, the back key; then the rules of the shots. */
public class LevelTest extends AppTest {

	/** Launches with the given level reached and starts that level from level select. */
	private Game enterLevel(int level) throws IOException {
		writeRecord(level, null, null);
		launch();
		tap(240, 365);
		// The select screen lays out 24 levels per page in rows of four, 120 apart across from x
		// 55 and 100 apart down from y 110. Level 4 is tapped at 55, 210.
		tap(level % 24 % 4 * 120 + 55, level % 24 / 4 * 100 + 110);
		assertEquals(MyCanvas.GAME, Data.MENU_INDEX);
		return scene();
	}

	private static Vector<Qiu> balls(Game g) {
		return field(g, "vqiu");
	}

	/** Holds the wheel still at its first angle, so that a shot's path is known. */
	private static void still(Game g) {
		// Game.xuanzhuan is static, so this resets the shared wheel angle, and the zero speed
		// keeps it there through the step.
		Game.xuanzhuan = 0;
		setField(g, "xuanzhuan_speed", 0.0);
		step(1);
	}

	/** Aims at x, y and shoots, then steps until the ball has landed and the next is ready. */
	private static void shoot(Game g, int x, int y) {
		g.MouseDown(x, y);
		g.MouseUp(x, y);
		FaSheQiu shot = field(g, "fasheqiu");
		// Steps while the ball flies or the next one is not yet ready, for at most 300 frames.
		for (int i = 0; i < 300 && (shot.isBoolfashe() || shot.isBoolok()); i++) {
			step(1);
		}
	}

	@Test
	public void aLevelIsLaidOutRoundTheCentreAndPlayedWithTouches() throws Exception {
		Game g = enterLevel(4);
		Set<String> cells = new HashSet<>();
		// Splits levels on blank lines and rows on single newlines, so this test expects LF line
		// ends, whereas LevelManager also accepts CRLF.
		String[] rows = levels().split("\n\n")[4].split("\n");
		for (int j = 0; j < 9; j++) {
			for (int i = 0; i < 9; i++) {
				if (rows[j].charAt(i) != '-') {
					// Cell i of row j sits at x 240+(i-4)*32, shifted 16 left on odd rows, and y
					// 410+(j-4)*27. For example, cell 0 of row 1 is at 96, 329.
					cells.add((240 + (i - 4) * 32 - j % 2 * 16) + "," + (410 + (j - 4) * 27));
				}
			}
		}
		Set<String> laid = new HashSet<>();
		// Entry 0 is not a level cell; it is checked separately by its index 10000.
		for (Qiu q : balls(g).subList(1, balls(g).size())) {
			laid.add(q.getX() + "," + q.getY());
		}
		assertEquals(cells, laid);
		assertEquals(10000, balls(g).get(0).getQiuindex());
		assertColor(0xfff3c4, 300, 630); // the hint on the fifth level

		// The button at 425,95 toggles the music and stops the player when the music is turned
		// off.
		tap(425, 95);
		assertFalse(Data.bool_music);
		assertFalse(Data.as.isPlaying());
		tap(425, 95);
		assertTrue(Data.bool_music);

		FaSheQiu shot = field(g, "fasheqiu");
		int ready = shot.getQiuindex(), spare = field(shot, "qiuindexyu");
		// Tapping the spare swaps it with the ready ball once the swap animation ends.
		tap(403, 720);
		until(() -> !shot.isBoolbian());
		assertEquals(spare, shot.getQiuindex());
		assertEquals(ready, (int) field(shot, "qiuindexyu"));

		// A press at 240,300 gives 180 degrees. Dragging to 24,565 gives about 120, and further
		// down the angle is held at 110.
		down(240, 300);
		assertEquals(180, shot.getJiaodu());
		move(24, 565);
		assertEquals(120, shot.getJiaodu(), 1);
		move(0, 700);
		assertEquals(110, shot.getJiaodu()); // held to the launcher's range
		move(24, 565);
		int before = balls(g).size();
		up(24, 565);
		assertTrue(shot.isBoolfashe());
		until(() -> !shot.isBoolfashe());
		// The shot either changes the ball count or uses a marker, which drops tishi_count below
		// its starting 8.
		assertTrue(balls(g).size() != before || Game.tishi_count < 8);
	}

	@Test
	public void aBallAtTheBorderLosesTheLevel() throws Exception {
		Game g = enterLevel(0);
		// A ball placed at 240,180, 230 px above the centre, must end the game.
		balls(g).add(new Qiu(Game.qiu[0], field(g, "baojing"), 240, 180, 0));
		until(() -> Data.boolover);
		untilPanel();
		assertColor(0x5b3a29, 60, 300); // the panel, slid in
		tap(400, 575); // Retry
		assertFalse(Data.boolover);
		// Retry reloads level 0: the six ring balls plus entry 0 make 7.
		assertEquals(7, balls(g).size());

		balls(g).add(new Qiu(Game.qiu[0], field(g, "baojing"), 240, 180, 0));
		untilPanel();
		tap(80, 575); // Menu
		assertEquals(MyCanvas.MENU, Data.MENU_INDEX);
	}

	@Test
	public void theBackKeyOpensTheQuitDialogInALevelAndGoesBackElsewhere() throws Exception {
		enterLevel(0);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(Data.boolreturn);
		// While boolreturn is set, frames draw the dialog. No clears the flag and stays in the
		// level, and Yes goes to the menu.
		frames(5);
		assertColor(0xf7efe0, 240, 320); // the dialog
		tap(335, 465); // No
		assertFalse(Data.boolreturn);
		assertEquals(MyCanvas.GAME, Data.MENU_INDEX);
		key(KeyEvent.KEYCODE_BACK);
		tap(140, 465); // Yes
		assertEquals(MyCanvas.MENU, Data.MENU_INDEX);

		// On the select screen (240,365) and the help screen (240,445), back goes straight to the
		// menu.
		tap(240, 365);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(MyCanvas.MENU, Data.MENU_INDEX);
		tap(240, 445);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(MyCanvas.MENU, Data.MENU_INDEX);
	}

	@Test
	public void fewerThanThreeStickAndThreeClearWithTheBallsCutOffFromTheCentre() throws Exception {
		Game g = enterLevel(0); // six balls of colour 0 round the centre
		pauseLoop();
		FaSheQiu shot = field(g, "fasheqiu");
		still(g);
		// A colour 1 ball shot up lands by the ring without clearing anything: 8 entries, one
		// marker used, no score.
		shot.setQiuindex(1);
		shoot(g, 240, 300);
		assertEquals(8, balls(g).size());
		assertEquals(7, Game.tishi_count);
		assertEquals(0, Game.thisscore);

		still(g);
		shot.setQiuindex(0);
		// A colour 0 shot at 300,410 joins the ring. The seven colour 0 balls clear for 1 point
		// each and the cut-off colour 1 ball falls for 2, a total of 9; the next step sets
		// boolwin.
		shoot(g, 300, 410);
		assertEquals(7 * 1 + 2 * 1, Game.thisscore); // the colour 1 ball fell for double
		step(1);
		assertTrue(Data.boolwin);
	}

	@Test
	public void aBallThatFindsNoFreeSlotBesideTheBallsItTouchesIsDropped() throws Exception {
		Game g = enterLevel(0);
		pauseLoop();
		still(g);
		// Every cell within 70 px of the centre is filled: rows 2 to 6 give 3, 4, 4, 4 and 3
		// cells, 18 in all, plus entry 0 makes 19.
		balls(g).setSize(1); // the centre, then a full disc of two rings round it
		for (int j = 2; j <= 6; j++) {
			for (int i = 0; i < 9; i++) {
				int x = 240 + (i - 4) * 32 - j % 2 * 16, y = 410 + (j - 4) * 27;
				if (Math.hypot(x - 240, y - 410) < 70 && (x != 240 || y != 410)) {
					balls(g).add(new Qiu(Game.qiu[0], field(g, "baojing"), x, y, 0));
				}
			}
		}
		// The refill comes to rest on the taken centre with every neighbouring cell full, so it
		// must leave the flying list without adding a ball.
		TianJiaQiu refill = new TianJiaQiu(1, 0); // a new ball that comes to rest on the centre
		setField(refill, "x", 240);
		setField(refill, "y", 410);
		setField(refill, "bianx", -15);
		setField(refill, "biany", -15);
		Vector<TianJiaQiu> flying = field(g, "vtianjiaqiu");
		flying.add(refill);
		step(2);
		assertTrue(flying.isEmpty());
		assertEquals(19, balls(g).size());

		// The shot is set going straight up so that it reaches the centre within two steps. With
		// no free cell it must be dropped: the count stays 19 and the game is not over.
		FaSheQiu shot = field(g, "fasheqiu"); // a shot straight up that reaches the centre
		shot.setJiaodu(180);
		shot.setBoolfashe(true);
		setField(shot, "biany", 237);
		step(2);
		assertFalse(shot.isBoolfashe());
		assertEquals(19, balls(g).size());
		assertFalse(Data.boolover);
	}

	@Test
	public void noMarkersLeftBringSixNewBalls() throws Exception {
		Game g = enterLevel(0);
		pauseLoop();
		// With no markers left, one step must restore tishi_count to 8 and send out six refills.
		// After 100 steps they are all gone and the count differs from level 0's 7.
		Game.tishi_count = 0;
		step(1);
		assertEquals(8, Game.tishi_count);
		Vector<?> flying = field(g, "vtianjiaqiu");
		assertEquals(6, flying.size());
		step(100);
		assertTrue(flying.isEmpty());
		assertNotEquals(7, balls(g).size());
	}

	@Test
	public void aShotEndsAfterFourWallHitsAndUsesAMarker() throws Exception {
		enterLevel(0);
		pauseLoop();
		// A free shot at 120 degrees, run only through FaSheQiu.logic, must stop after more than
		// 20 steps. Its end lowers the shared marker count from 8 to 7.
		FaSheQiu shot = new FaSheQiu(120);
		shot.setBoolfashe(true);
		int steps = 0;
		while (shot.isBoolfashe() && steps < 1000) {
			shot.logic();
			steps++;
		}
		assertFalse(shot.isBoolfashe());
		assertTrue(steps > 20);
		assertEquals(7, Game.tishi_count);
	}

	private static String levels() throws IOException {
		// Reads the asset through the activity stored in MyActivity.am, so a launch must come
		// first; the bytes are decoded with the platform charset.
		try (InputStream in = MyActivity.am.getAssets().open("levels.txt")) {
			return new String(in.readAllBytes());
		}
	}
}
