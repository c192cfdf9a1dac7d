package com.talsaro.crushfruits;

import static org.junit.Assert.assertEquals;

import Fish.Tool.Data;

import org.junit.Test;

/** Level select and the help screen; then the unlock rule across pages. */
public class SelectTest extends AppTest {

	private void tapTile(int i) {
		// Four columns 120 px apart and rows 100 px apart, from (55, 110). For example, tile 6 is
		// (295, 210).
		tap(i % 4 * 120 + 55, i / 4 * 100 + 110);
	}

	@Test
	public void levelSelectStartsUnlockedLevelsOnlyAndTurnsPages() throws Exception {
		int[] stars = new int[96];
		stars[0] = 1;
		// Level reached 2: tiles 0 to 2 open, and tile 3 is locked.
		writeRecord(2, stars, null);
		launch();
		tap(240, 365);
		assertEquals(MyCanvas.SELECT, Data.MENU_INDEX);
		assertColor(0x2e8b57, 55, 140); // level 3, open
		assertColor(0x8c8c8c, 420, 125); // level 4, locked
		assertColor(0xffd400, 27, 74); // level 1's one star
		assertColor(0x2e8b57, 76, 74); // and no third

		tapTile(3);
		assertEquals(MyCanvas.SELECT, Data.MENU_INDEX);
		tap(400, 735); // next page: all locked
		tapTile(0);
		assertEquals(MyCanvas.SELECT, Data.MENU_INDEX);
		tap(75, 735); // back to the first page
		tapTile(2);
		assertEquals(MyCanvas.GAME, Data.MENU_INDEX);
		assertEquals(2, Data.play_guanka);
	}

	@Test
	public void earlierPagesAreOpenWholeAndTheLatestUpToTheLevelReached() throws Exception {
		writeRecord(30, null, null);
		launch();
		// At 24 tiles a page, level 30 is tile 6 of the second page, and tile 7 (level 31) is past
		// the level reached.
		tap(240, 365); // opens on the second page
		tapTile(7);
		assertEquals(MyCanvas.SELECT, Data.MENU_INDEX);
		tap(75, 735);
		assertColor(0x2e8b57, 440, 640); // level 24, open
		tap(400, 735);
		tapTile(6);
		assertEquals(MyCanvas.GAME, Data.MENU_INDEX);
		assertEquals(30, Data.play_guanka);
	}

	@Test
	public void helpsPlayButtonStartsTheLevelReached() throws Exception {
		writeRecord(3, null, null);
		launch();
		tap(240, 445);
		assertEquals(MyCanvas.HELP, Data.MENU_INDEX);
		assertColor(0xf4e4a1, 240, 200);
		tap(248, 635);
		assertEquals(MyCanvas.GAME, Data.MENU_INDEX);
		assertEquals(3, Data.play_guanka);
	}
}
