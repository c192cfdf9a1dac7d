package com.talsaro.crushfruits;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Fish.MyGame.Game;
import Fish.Tool.Data;
import Fish.Tool.MyRecord;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.junit.Test;
import org.loon.framework.android.game.core.graphics.LImage;

/** The saved record and winning a level; then the rules they rest on. */
public class ProgressTest extends AppTest {

	/** The saved record "game": level reached, then 96 stars, then 96 best scores. */
	private static int[] record() throws IOException {
		// Each value is a 4-byte int as DataInputStream reads it, so the record is 4 × 193 = 772
		// bytes. A record of any other length fails here, before a value is read.
		byte[] b = MyRecord.getInstance().read("game");
		assertEquals(4 * (1 + 96 + 96), b.length);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
		int[] r = new int[1 + 96 + 96];
		for (int i = 0; i < r.length; i++) {
			r[i] = in.readInt();
		}
		return r;
	}

	/** From the menu, starts level 0 (six balls of one colour) and wins it with one shot. */
	private Game winFirstLevel() {
		// Opens level select, taps the first tile at tapTile(0)'s point, then presses and releases
		// in one place for the shot.
		tap(240, 365);
		tap(55, 110);
		down(240, 300);
		up(240, 300);
		until(() -> Data.boolwin);
		return scene();
	}

	@Test
	public void theFirstLaunchWritesAZeroRecordThatWinningRewritesAndLaterLaunchesRead() throws Exception {
		launch();
		// All 193 values are zero on a first launch.
		assertArrayEquals(new int[1 + 96 + 96], record());

		winFirstLevel();
		// Clears the stars held in memory, so the 3 below can only come from reading the saved
		// record back.
		Data.stars[0] = 0;
		untilPanel();
		tap(80, 575); // Menu: the record is saved, then read again
		assertEquals(MyCanvas.MENU, Data.MENU_INDEX);
		assertEquals(3, Data.stars[0]);
		assertEquals(1, record()[0]);

		stopLoop();
		// Cleared before relaunch, so the 1 and 7 below can only come from the record.
		Data.this_guanka = 0;
		Data.high_score[0] = 0;
		launch();
		assertEquals(1, Data.this_guanka);
		assertEquals(7, Data.high_score[0]);
	}

	@Test
	public void winningShowsTheResultAndNextPlaysTheNextLevel() throws Exception {
		int[] best = new int[96];
		best[0] = 5;
		// An earlier best of 5, below the 7 this win makes.
		writeRecord(0, null, best);
		launch();
		winFirstLevel();
		assertEquals(3, Game.xingcount);
		assertEquals(7, Game.thisscore);
		untilPanel();
		assertColor(0x5b3a29, 60, 300); // the result panel
		assertColor(0xffd400, 320, 470); // the third star, earned
		assertArrayEquals(scoreRow(5), scoreRow(0)); // the score just made, as with no earlier best
		tap(400, 575); // Next
		assertFalse(Data.boolwin);
		assertEquals(1, Data.play_guanka);
		assertEquals(MyCanvas.GAME, Data.MENU_INDEX);
		// Level 1 holds seven balls, one more than level 0.
		assertEquals(7, ((Vector<?>) field(scene(), "vqiu")).size());
		int[] r = record();
		assertEquals(1, r[0]);
		// Layout: stars of level i at 1 + i, best score at 1 + 96 + i.
		assertEquals(3, r[1]);
		assertEquals(7, r[1 + 96]);
	}

	/** The result panel's score row as the level draws it with the given best of level 1. */
	private static int[] scoreRow(int best) {
		Data.high_score[0] = best;
		LImage shot = new LImage(480, 800);
		((Game) scene()).paint(shot.getLGraphics());
		// Rows 345 to 384, 480 pixels each: 480 × 40 = 19200 values.
		int[] row = new int[480 * 40];
		shot.getRGB(row, 0, 480, 0, 345, 480, 40);
		return row;
	}

	@Test
	public void starsFallWithEachRefillOfTheWheel() throws Exception {
		launch();
		tap(240, 365);
		tap(55, 110);
		// Pausing the loop keeps the fields set below from being changed before step(1) runs one
		// frame.
		pauseLoop();
		Game g = scene();
		setField(g, "tian_count", 4);
		((Vector<?>) field(g, "vqiu")).setSize(1);
		step(1);
		assertTrue(Data.boolwin);
		// With tian_count set to 4 and one ball left, 1 × 3 + 2 − 4 = 1 star.
		assertEquals(1 * 3 + 2 - 4, Game.xingcount);
	}

	@Test
	public void winlogicKeepsTheBestScoreAndStarsAndRaisesTheLevelOnlyFromTheLatest() throws Exception {
		int[] stars = new int[96], best = new int[96];
		stars[2] = 3;
		best[2] = 50;
		// 95 is the last of the 96 levels, 0 to 95.
		writeRecord(95, stars, best);
		launch();
		Game g = new Game();

		Data.play_guanka = 2; // an earlier level, won again with fewer points and stars
		Game.thisscore = 20;
		Game.xingcount = 1;
		g.winlogic();
		int[] r = record();
		assertEquals(95, r[0]);
		// A lower result leaves the saved 3 stars and best of 50.
		assertEquals(3, r[1 + 2]);
		assertEquals(50, r[1 + 96 + 2]);

		Data.play_guanka = 95; // the last level: the level reached stays the last
		Game.thisscore = 60;
		g.winlogic();
		r = record();
		assertEquals(95, r[0]);
		assertEquals(60, r[1 + 96 + 95]);
	}

	@Test
	public void aRecordIsReplacedWholeAndAMissingOneIsNull() throws Exception {
		launch();
		MyRecord mr = MyRecord.getInstance();
		assertNull(mr.read("none"));
		mr.open("x");
		mr.addInt(7);
		mr.addInt(-1);
		mr.save("x");
		mr.close();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(7);
		out.writeInt(-1);
		// addInt writes the same 4 big-endian bytes as DataOutputStream.writeInt.
		assertArrayEquals(bytes.toByteArray(), mr.read("x"));
		mr.open("x");
		mr.addInt(3);
		mr.save("x");
		// Saving again replaces the record, so only the 3 is left.
		assertArrayEquals(new byte[] {0, 0, 0, 3}, mr.read("x"));
	}
}
