/*
 * Draws the end-of-level panel shown on a win or a loss and handles its buttons. When Data.boolwin
 * or Data.boolover is set, logic() slides the panel down 20 pixels per tick from above the screen
 * until it rests at 200. paint() draws the level, score, best score and stars, and shows the
 * buttons only at rest. MouseDown() records which button was pressed and MouseUp() acts on it:
 * retry or next clears the result flags and resets the panel, while menu switches the display to
 * MyCanvas.MENU and reloads saved progress through readrecord().
 */
package Fish.MyGame;

import Fish.Tool.ALUtil;
import Fish.Tool.Data;
import Fish.Tool.MyImage;
import Fish.Tool.MyRecord;

import com.talsaro.crushfruits.GameMain;
import com.talsaro.crushfruits.MyCanvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.media.sound.AssetsSound;

public class GameMenu extends GameMain {

	private LImage[] xing = new LImage[2];// 0 星星底图 1 获得的星星
	private LImage level;
	private LImage score;
	private LImage bestscore;
	private LImage bg;// 背景图
	private LImage hei;// 背景幕布
	private boolean boolfashe;
	private boolean boolover;
	private LImage over;
	private LImage win;
	private MyImage retry;
	private MyImage next;
	private MyImage menu;
	private MyRecord mr;
	/**
	 * 结算界面图片动画效果的竖直坐标
	 */
	private int index_bgy;
	/**
	 * 菜单按钮和重试按钮是否按下
	 */
	private boolean boolmenu, boolright;
	private boolean boolwinlogic;

	public boolean isBoolwinlogic() {
		return boolwinlogic;
	}

	public void setBoolwinlogic(boolean boolwinlogic) {
		this.boolwinlogic = boolwinlogic;
	}

	public boolean isBoolfashe() {
		return boolfashe;
	}

	public void setBoolfashe(boolean boolfashe) {
		this.boolfashe = boolfashe;
	}

	public boolean isBoolover() {
		return boolover;
	}

	public void setBoolover(boolean boolover) {
		this.boolover = boolover;
	}

	@Override
	public void init() {
		bg = LImage.createImage("/assets/game/gamemenu/bg.png");
		hei = LImage.createImage("/assets/game/gamemenu/hei.jpg");
		xing[0] = LImage.createImage("/assets/game/gamemenu/lvstar2.png");
		xing[1] = LImage.createImage("/assets/game/gamemenu/lvstar1.png");
		menu = new MyImage("game/gamemenu/menu.png", 240
				- bg.getWidth() / 2 - 30, bg.getHeight() + 200);
		next = new MyImage("game/gamemenu/next.png", bg.getWidth() / 2
				+ 240 - 110, bg.getHeight() + 200);
		retry = new MyImage("game/gamemenu/retry.png", bg.getWidth() / 2
				+ 240 - 110, bg.getHeight() + 200);
		win = LImage.createImage("/assets/game/gamemenu/win.png");
		over = LImage.createImage("/assets/game/gamemenu/over.png");
		score = LImage.createImage("/assets/game/score.png");
		bestscore = LImage.createImage("/assets/game/bestscore.png");
		level = LImage.createImage("/assets/game/level.png");
		// Starts just above the top edge; MouseUp() resets the panel to the same value.
		index_bgy = -bg.getHeight();

	}

	@Override
	public void logic() {
		if (Data.boolwin || Data.boolover) {
			index_bgy += 20;
			// The clamp to exactly 200 is needed because paint() and MouseDown() enable the
			// buttons only when index_bgy == 200.
			if (index_bgy >= 200) {
				boolfashe = false;
				index_bgy = 200;
			}
		}
	}

	@Override
	public void paint(LGraphics g) {
		// The dark sheet at alpha 180 also covers the screen when only Data.boolreturn is set,
		// which draws no panel.
		if (Data.boolover || Data.boolwin || Data.boolreturn) {
			g.setAlphaValue(180);
			g.drawImage(hei, 0, 0, Data.pingw,
					Data.pingh, 0, 0, hei.getWidth(),
					hei.getHeight());
			g.setAlphaValue(255);
		}
		if (Data.boolover || Data.boolwin) {
			// While a retry or next press is held, the panel is hidden; MouseUp() then resets its
			// position.
			if (!boolright) {
				g.drawImage(bg, 240, index_bgy - 10, 17);
				g.drawImage(level, 250, index_bgy + 100, 24);
				g.drawImage(score, 250, index_bgy + 150, 24);
				g.drawImage(bestscore, 250, index_bgy + 200, 24);
				
				// play_guanka is zero-based, so the first level shows as 1.
				ALUtil.drawShuZi(g, Game.levelnumber, Data.play_guanka + 1, 280, index_bgy + 104);
				// The best score shows thisscore when no record exists (0) or when thisscore
				// reaches the record, and shows the record otherwise. With a record of 500, a
				// score of 300 shows 500 and a score of 700 shows 700.
				if (Data.high_score[Data.play_guanka] == 0) {
					ALUtil.drawShuZi(g, Game.scorenumber, Game.thisscore, 280, index_bgy + 152);
					ALUtil.drawShuZi(g, Game.bestnumber, Game.thisscore, 280, index_bgy + 200);
				} else if (Game.thisscore < Data.high_score[Data.play_guanka]) {
					ALUtil.drawShuZi(g, Game.scorenumber, Game.thisscore, 280, index_bgy + 152);
					ALUtil.drawShuZi(g, Game.bestnumber, Data.high_score[Data.play_guanka], 280, index_bgy + 200);
				} else {
					ALUtil.drawShuZi(g, Game.scorenumber, Game.thisscore, 280, index_bgy + 152);
					ALUtil.drawShuZi(g, Game.bestnumber, Game.thisscore, 280, index_bgy + 200);
				}
		
				// Three empty stars are drawn first. On a win, filled stars cover them from the
				// left according to Game.xingcount, and values other than 1 to 3 leave all three
				// empty.
				g.drawImage(xing[0], 160, index_bgy + 270,
						3);
				g.drawImage(xing[0], 240, index_bgy + 270,
						3);
				g.drawImage(xing[0], 320,
						index_bgy + 270, 3);
				if (Data.boolwin) {
					g.drawImage(win, 240, index_bgy + 40, 3);
				}
				if (Data.boolover) {
					g.drawImage(over, 240, index_bgy + 40, 3);
				}
				if (index_bgy == 200) {
					if (Data.boolwin) {
						switch (Game.xingcount) {
						case 1:
							g.drawImage(xing[1], 160,
									index_bgy + 270, 3);
							break;
						case 2:
							g.drawImage(xing[1], 240,
									index_bgy + 270, 3);
							g.drawImage(xing[1], 160,
									index_bgy + 270, 3);
							break;
						case 3:
							g.drawImage(xing[1], 320,
									index_bgy + 270, 3);
							g.drawImage(xing[1], 240,
									index_bgy + 270, 3);
							g.drawImage(xing[1], 160,
									index_bgy + 270, 3);
							break;
						}
					}
					menu.paint(g);
					if (Data.boolwin) {
						next.paint(g);
					}
					if (Data.boolover) {
						retry.paint(g);
					}
				}
			}
		}
	}

	/**
	 * 读取关卡记录
	 */
	public void readrecord() {
		mr = MyRecord.getInstance();
		// Record layout is one int for this_guanka, then one int per Data.stars entry, then one
		// per Data.high_score entry; the writer must use the same order. If reading fails partway,
		// the error is printed and the later values keep what they held.
		mr.open(Data.gamestore_str);
		byte b[] = mr.read(Data.gamestore_str);
		ByteArrayInputStream bais = new ByteArrayInputStream(b);
		DataInputStream dis = new DataInputStream(bais);
		try {
			Data.this_guanka = dis.readInt();
			for (int i = 0; i < Data.stars.length; i++) {
				Data.stars[i] = dis.readInt();
			}
			for (int i = 0; i < Data.high_score.length; i++) {
				Data.high_score[i] = dis.readInt();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			bais.close();
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mr.close();
	}

	@Override
	public void MouseDown(int x, int y) {
		// The same hit box serves next on a win and retry on a loss, since both buttons share one
		// position. The buttons answer only once the panel has slid in and they are drawn.
		if ((Data.boolwin || Data.boolover) && index_bgy == 200) {
			if (x > menu.getX() && x < menu.getX() + menu.getW()
					&& y > menu.getY() && y < menu.getY() + menu.getH()) {
				// Leaving for the menu stops and releases the sound held in Data.as and clears the
				// field.
				if (Data.as != null) {
					Data.as.stop();
					Data.as.release();
					Data.as = null;
				}
				boolmenu = true;
				if (Data.bool_music) {
					AssetsSound as = new AssetsSound("sound/enter.ogg");
					as.play();
					as.release();
				}
			}
			if (x > retry.getX() && x < retry.getX() + retry.getW()
					&& y > retry.getY() && y < retry.getY() + retry.getH()) {
				boolright = true;
				if (Data.bool_music) {
					AssetsSound as = new AssetsSound("sound/enter.ogg");
					as.play();
					as.release();
				}
			}
		}
		// This check runs on every press, but boolmenu and boolright can only be set inside the
		// guard above.
		if (Data.boolwin && (boolmenu || boolright)) {
			boolwinlogic = true;
		}
	}

	@Override
	public void MouseMove(int x, int y) {
	}

	@Override
	public void MouseUp(int x, int y) {
		// Retry on a loss sets the local boolover, readable through isBoolover(), while clearing
		// Data.boolover. Next on a win clears Data.boolwin and boolwinlogic.
		if (boolright) {
			if (Data.boolwin) {
				boolwinlogic = false;
				Data.boolwin = false;
			}
			if (Data.boolover) {
				boolover = true;
				Data.boolover = false;
			}
			boolright = false;
			index_bgy = -bg.getHeight();
		}
		if (boolmenu) {
			MyCanvas.mc.setDisplay(MyCanvas.MENU);
			// Reloads the saved record into Data after switching the display.
			readrecord();
			boolmenu = false;
			boolwinlogic = false;
			Data.boolwin = false;
			Data.boolover = false;
			index_bgy = -bg.getHeight();
		}
		// Any release with no result pending sets boolfashe; logic() clears it again when the
		// panel comes to rest.
		if (!Data.boolover && !Data.boolwin) {
			boolfashe = true;
		}
	}

	@Override
	public void onDirection(Float x) {

	}

}
