/*
 * Manages the launcher's balls: a ready ball drawn at Game.fashex, Game.fashey, a reserve ball at
 * 137, 693, and one launched ball that travels along the angle jiaodu. Firing goes through
 * setBoolfashe(true), after which logic() advances and bounces the launched ball each tick until
 * four wall hits end the shot through setBoolfashe(false), which resets offsets and speeds.
 * paintbian() swaps the ready and reserve balls, and paintfashe() slides the reserve into the
 * launcher; both move 9 pixels per call along angles and a distance fixed in the constructor. Ball
 * image indexes come from the shared table Data.QIUINDEX, whose used length getqiucount() reports.
 */
package Fish.MyGame;

import Fish.Tool.ALUtil;
import Fish.Tool.Data;
import Fish.Tool.JiaoDu;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class FaSheQiu {
	/**
	 * Both indexes are picked from Data.QIUINDEX when the object is created, and the constructor
	 * raises a negative pick to 0.
	 */
	private int qiuindex = Data.QIUINDEX[ALUtil.getRandomNumber(0, getqiucount())];// 发射球和预备球的球索引
	private int qiuindexyu = Data.QIUINDEX[ALUtil.getRandomNumber(0,
			getqiucount())];
	private boolean boolfashe;// 是否发射
	private boolean boolok;// 是否发射完
	private int fasheqiu_index;// 发射球索引
	private int fashex;// 发射球的x坐标
	private int fashey;// 发射球的y坐标
	/**
	 * Distance travelled along the shot, starting at 13; the drawn position is this plus 30
	 * projected on the angle, so a negated speed makes it shrink and mirrors that axis.
	 */
	private int bianx;// 发射球和炮弹连线后发射球的x坐标
	private int biany;// 发射球和炮弹连线后发射球的y坐标
	private int sudux;// 发射球的水平速度
	private int suduy;// 发射球的竖直速度
	private int jiaodu;// 发射的角度
	private int pengx;// 碰撞点的x坐标
	private int pengy;// 碰撞点的y坐标
	private boolean boolpeng;// 是否碰撞过
	private int yux;// 预备球的x坐标
	private int yuy;// 预备球的y坐标
	private int bianx1;
	private int biany1;
	private int huanx1;
	private int huany1;
	private int huanx2;
	private int huany2;
	private int bianjiao1;
	private int bianjiao2;
	/**
	 * Pixels moved so far in paintbian() or paintfashe(); both add 9 per call and reset it to 0
	 * once it exceeds lenth.
	 */
	private int count;
	/**
	 * Wall hits in the current shot; logic() ends the shot when it reaches 4.
	 */
	private int hitcount;
	private boolean boolbian;
	private int lenth;// 换球的距离

	public boolean isBoolbian() {
		return boolbian;
	}

	public void setBoolbian(boolean boolbian) {
		this.boolbian = boolbian;
	}

	public int getFashex() {
		return fashex;
	}

	public void setFashex(int fashex) {
		this.fashex = fashex;
	}

	public int getFashey() {
		return fashey;
	}

	public void setFashey(int fashey) {
		this.fashey = fashey;
	}

	public int getYux() {
		return yux;
	}

	public void setYux(int yux) {
		this.yux = yux;
	}

	public int getYuy() {
		return yuy;
	}

	public void setYuy(int yuy) {
		this.yuy = yuy;
	}

	public int getPengx() {
		return pengx;
	}

	public void setPengx(int pengx) {
		this.pengx = pengx;
	}

	public int getPengy() {
		return pengy;
	}

	public void setPengy(int pengy) {
		this.pengy = pengy;
	}

	public int getFasheqiu_index() {
		return fasheqiu_index;
	}

	public void setFasheqiu_index(int fasheqiu_index) {
		this.fasheqiu_index = fasheqiu_index;
	}

	public int getJiaodu() {
		return jiaodu;
	}

	public void setJiaodu(int jiaodu) {
		this.jiaodu = jiaodu;
	}

	public boolean isBoolfashe() {
		return boolfashe;
	}

	public void setBoolfashe(boolean boolfashe) {
		this.boolfashe = boolfashe;
		// Every change of the firing flag starts a new hit count.
		hitcount = 0;
		if (boolfashe) {
			// The launched ball keeps its own index, so the ready ball can change while it flies.
			fasheqiu_index = qiuindex;
			// With jiaodu 0, sin is 0 and cos is 1, so the shot starts straight below the launcher
			// at Game.fashey + biany + 30, which is 43 pixels with biany at 13.
			fashex = (int) (Game.fashex - (bianx + 30)
					* Math.sin(Math.toRadians(jiaodu)));
			fashey = (int) (Game.fashey + (biany + 30)
					* Math.cos(Math.toRadians(jiaodu)));
		} else {
			// Ending a shot returns offsets and speeds to 13, so the next shot starts 43 pixels
			// out along the angle, and puts the collision point 30 pixels out from the launcher.
			bianx = 13;
			biany = 13;
			sudux = 13;
			suduy = 13;
			fashex = (int) (Game.fashex - (bianx + 30)
					* Math.sin(Math.toRadians(jiaodu)));
			fashey = (int) (Game.fashey + (biany + 30)
					* Math.cos(Math.toRadians(jiaodu)));
			pengx = (int) (Game.fashex - Math.sin(Math.toRadians(jiaodu)) * 30);
			pengy = (int) (Game.fashey + Math.cos(Math.toRadians(jiaodu)) * 30);
			boolpeng = false;
		}
	}

	public boolean isBoolok() {
		return boolok;
	}

	public void setBoolok(boolean boolok) {
		this.boolok = boolok;
	}

	public int getQiuindex() {
		return qiuindex;
	}

	public void setQiuindex(int qiuindex) {
		this.qiuindex = qiuindex;
	}

	public FaSheQiu(int jiaodu) {
		// Negative indexes are replaced by 0 before any image lookup uses them.
		if (qiuindex < 0) {
			qiuindex = 0;
		}
		if (qiuindexyu < 0) {
			qiuindexyu = 0;
		}
		bianx = 13;
		biany = 13;
		sudux = 13;
		suduy = 13;
		this.jiaodu = jiaodu;
		pengx = (int) (Game.fashex - Math.sin(Math.toRadians(jiaodu)) * 30);
		pengy = (int) (Game.fashey + Math.cos(Math.toRadians(jiaodu)) * 30);
		yux = 137;
		yuy = 693;
		// Angles between the reserve and the launcher are taken in both directions and subtracted
		// from 360, and their distance is stored in lenth. paintbian() and paintfashe() move along
		// these angles until count exceeds lenth.
		bianjiao1 = 360 - JiaoDu.getJiaoDu(yux, yuy, Game.fashex, Game.fashey);
		bianjiao2 = 360 - JiaoDu.getJiaoDu(Game.fashex, Game.fashey, yux, yuy);
		lenth = ALUtil.PointLenth(yux, yuy, Game.fashex, Game.fashey);
	}

	/**
	 * 获取球的个数
	 * 
	 * @return 球的个数减一
	 */
	public int getqiucount() {
		// Scans for the first -1 marker. With QIUINDEX[3] == -1 it returns 2, and if indexes 0 to
		// 8 hold no -1 it returns 8. A -1 at index 0 gives -1, and a table shorter than 9 with no
		// -1 prints a message and returns 0.
		for (int i = 0; i < Data.QIUINDEX.length; i++) {
			if (Data.QIUINDEX[i] == -1) {
				return i - 1;
			}
			if (i == 8) {
				return i;
			}
		}
		System.out.println("返回0出BUG了");
		return 0;
	}

	public void logic() {
		if (boolfashe) {
			// 设置发射球的坐标
			bianx += sudux;
			biany += suduy;
			fashex = (int) (Game.fashex - (bianx + 30)
					* Math.sin(Math.toRadians(jiaodu)));
			fashey = (int) (Game.fashey + (biany + 30)
					* Math.cos(Math.toRadians(jiaodu)));
			// 撞击到左右边框
			if (fashex < 26) {
				// The side walls are at 26 and 454. The clamp only affects this frame's drawing,
				// because the next tick recomputes the position from bianx, whose growth the
				// negated sudux now reverses. pengx and pengy take the unclamped position of the
				// hit.
				fashex = 26;
				sudux = -sudux;
				pengx = (int) (Game.fashex - (bianx + 30)
						* Math.sin(Math.toRadians(jiaodu)));
				pengy = (int) (Game.fashey + (biany + 30)
						* Math.cos(Math.toRadians(jiaodu)));
				boolpeng = true;
				hitcount++;
			} else if (fashex > 454) {
				fashex = 454;
				sudux = -sudux;
				pengx = (int) (Game.fashex - (bianx + 30)
						* Math.sin(Math.toRadians(jiaodu)));
				pengy = (int) (Game.fashey + (biany + 30)
						* Math.cos(Math.toRadians(jiaodu)));
				boolpeng = true;
				hitcount++;
			}
			// 撞击到上下边框
			if (fashey < Data.yuany - 214) {
				// The top and bottom walls lie 214 above and below Data.yuany, the same limits Qiu
				// uses to set its over flag.
				fashey = Data.yuany - 214;
				suduy = -suduy;
				pengx = (int) (Game.fashex - (bianx + 30)
						* Math.sin(Math.toRadians(jiaodu)));
				pengy = (int) (Game.fashey + (biany + 30)
						* Math.cos(Math.toRadians(jiaodu)));
				hitcount++;
				boolpeng = true;
			} else if (fashey > Data.yuany + 214) {
				// The bottom wall reflects only after an earlier hit has set boolpeng; before that
				// the ball keeps going past it.
				if (boolpeng) {
					fashey = Data.yuany + 214;
					suduy = -suduy;
					pengx = (int) (Game.fashex - (bianx + 30)
							* Math.sin(Math.toRadians(jiaodu)));
					pengy = (int) (Game.fashey + (biany + 30)
							* Math.cos(Math.toRadians(jiaodu)));
					hitcount++;
				}
			}
			// A fourth hit ends the shot through setBoolfashe(false) and lowers Game.tishi_count
			// by one.
			if (hitcount >= 4) {
				hitcount = 0;
				setBoolfashe(false);
				Game.tishi_count--;
			}
		}
	}

	public void paint(LGraphics g) {
		// 画预备球
		g.drawImage(Game.qiu[qiuindexyu], yux - 13, yuy - 13, yux + 13,
				yuy + 13, 0, 0, Game.qiu[0].getWidth(),
				Game.qiu[0].getHeight());
		// 画将要发射球
		g.drawImage(Game.qiu[qiuindex], Game.fashex, Game.fashey, 3);
		// 画已经发射的球
		if (boolfashe) {
			g.drawImage(Game.qiu[fasheqiu_index], fashex, fashey, 3);
		}
	}

	/**
	 * 画换球的动画
	 * 
	 * @param g
	 */
	public void paintbian(LGraphics g) {
		// Each call moves the reserve 9 pixels toward the launcher, with 4 extra pixels in y, and
		// moves the ready ball the other way. Once count passes lenth the two indexes swap and
		// Game.boolhuan clears before this frame is drawn.
		count += 9;
		huanx1 = (int) (yux - count * Math.sin(Math.toRadians(bianjiao1)));
		huany1 = (int) (yuy + 4 + count
				* Math.cos(Math.toRadians(bianjiao1)));
		huanx2 = (int) (Game.fashex - count
				* Math.sin(Math.toRadians(bianjiao2)));
		huany2 = (int) (Game.fashey + count
				* Math.cos(Math.toRadians(bianjiao2)));
		if (count > lenth) {
			count = 0;
			boolbian = false;
			Game.boolhuan = false;
			int index = qiuindex;
			qiuindex = qiuindexyu;
			qiuindexyu = index;
		}
		g.drawImage(Game.qiu[qiuindexyu], huanx1, huany1, 3);
		g.drawImage(Game.qiu[qiuindex], huanx2, huany2, 3);
		if (boolfashe) {
			g.drawImage(Game.qiu[fasheqiu_index], fashex, fashey, 3);
		}
	}

	/**
	 * 初始化球的索引
	 */
	public void initqiuindex() {
		// Marks every slot of the shared table with -1, the value getqiucount() treats as the end.
		for (int i = 0; i < Data.QIUINDEX.length; i++) {
			Data.QIUINDEX[i] = -1;
		}
	}

	/**
	 * 画预备球移到发射位置的动画
	 * 
	 * @param g
	 */
	public void paintfashe(LGraphics g) {
		// The reserve slides 9 pixels per call toward the launcher. At the end the ready ball
		// takes the reserve's index and a new reserve is picked, with indexes outside 0 to 7
		// falling back to 0. The pick reads Data.QIUINDEX before initqiuindex() clears it, so the
		// table must be filled again before the next pick.
		count += 9;
		bianx1 = (int) (yux - count * Math.sin(Math.toRadians(bianjiao1)));
		biany1 = (int) (yuy + 4 + count
				* Math.cos(Math.toRadians(bianjiao1)));
		if (count > lenth) {
			count = 0;
			boolok = false;
			qiuindex = qiuindexyu;
			qiuindexyu = Data.QIUINDEX[ALUtil.getRandomNumber(0, getqiucount())];
			if (qiuindex < 0 || qiuindex > 7) {
				qiuindex = 0;
			}
			if (qiuindexyu < 0 || qiuindexyu > 7) {
				qiuindexyu = 0;
			}
			initqiuindex();
		}
		g.drawImage(Game.qiu[qiuindexyu], bianx1, biany1, 3);
		if (boolfashe) {
			g.drawImage(Game.qiu[fasheqiu_index], fashex, fashey, 3);
		}
	}
}
