/*
 * Runs one level of a ball-shooting puzzle in which coloured balls sit on a hexagonal grid around
 * a central ball, and the whole cluster spins. init loads the images and calls initqiu, which
 * builds the ball list vqiu from level data. After that, logic advances the game each frame, paint
 * draws it, and the mouse handlers aim, fire and drive the exit dialog. A landed shot passes
 * through FaSheJiSuanHit to pick a free slot, then HitXiao to collect the same-colour cluster into
 * xiao, then JiaLian and NotLian to find balls cut off from the centre. The -1-terminated index
 * arrays used by these steps must be reset between passes. Progress and best scores are saved to
 * MyRecord by winlogic and reloaded by readrecord.
 */
package Fish.MyGame;

import Fish.Tool.ALUtil;
import Fish.Tool.Data;
import Fish.Tool.JiaoDu;
import Fish.Tool.MyImage;
import Fish.Tool.MyRecord;

import com.talsaro.crushfruits.GameMain;
import com.talsaro.crushfruits.MyActivity;
import com.talsaro.crushfruits.MyCanvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.media.sound.AssetsSound;

public class Game extends GameMain {
	public static LImage qiu[] = new LImage[8];// 小球图
	private LImage dizuo;// 底座
	private LImage baojing;// 报警图
	private Vector<Qiu> vqiu;// 小球容器
	public static LImage scorenumber;// 数字
	public static LImage bestnumber;// 数字
	public static LImage levelnumber;// 数字
	private MyImage[] music = new MyImage[2];// 声音开关
	private LImage[] jiantou = new LImage[8];// 箭头
	private LImage zhong;// 中

	private LImage bg;// 背景图
	private MyImage[] yes = new MyImage[2];
	private MyImage[] cancel = new MyImage[2];
	/**
	 * Rotation of the cluster in degrees. paint applies it about (Data.yuanx, Data.yuany),
	 * GetYuanXY undoes it, and logic resets it to 0 once it reaches ±360.
	 */
	public static double xuanzhuan;// 大转盘旋转角度
	private int yuanyspeed;// 源小球移动速度
	private boolean boolfashe, boolcancel;// 发射开关
	private boolean boolyes;// 是否点击yes按钮
	public static int fashex, fashey;// 发射小球源XY位置
	public static int thisscore;// 分数
	/**
	 * Spin velocity added to xuanzhuan each frame. logic decays it toward zero, and a landed shot
	 * sets it afresh from computeAngle.
	 */
	private double xuanzhuan_speed;// 大转盘旋转速度

	private Vector<FenShu> vfenshu;// 分数容器
	private FaSheQiu fasheqiu;// 发射小球
	private GameMenu gamemenu;// 游戏菜单

	private LImage fasheqi;// 发射器
	/**
	 * Launcher aim in degrees, kept within 110..250 by the input handlers; paint draws the
	 * launcher and arrow at this value plus 180.
	 */
	private int fashe_jiaodu;// 发射旋转角度
	private int downx, downy;
	private LImage tishi[] = new LImage[2];
	/**
	 * Misses left, shown as filled pips (at most 8). Each shot that clears nothing takes one, and
	 * at zero logic pushes six new balls in and refills it.
	 */
	public static int tishi_count;
	/**
	 * vqiu indices of the same-colour cluster found by HitXiao, filled from the front; the first
	 * -1 marks the end of the used part.
	 */
	private int xiao[] = new int[100];
	/**
	 * vqiu indices reachable from the centre ball through touching neighbours, filled by JiaLian
	 * in the same -1-terminated layout.
	 */
	private int lian[] = new int[150];
	/**
	 * vqiu indices of balls not in lian, gathered by NotLian; at most 50 are recorded per pass.
	 */
	private int notlian[] = new int[50];
	/**
	 * Star rating (1..3) for the finished level; winlogic stores it only if it beats the saved
	 * rating.
	 */
	public static int xingcount; // 星级
	private LevelManager mLevelManager;
	private MyRecord mr;

	/**
	 * Frame counter that drives the blinking hand in the level-4 help hint.
	 */
	private int shou_count;
	private MyImage[] shou = new MyImage[2];

	/**
	 * How many times six balls were pushed in during this level; more rounds lower the star
	 * rating.
	 */
	private int tian_count;
	private MyImage[] huanqiu = new MyImage[2];
	private boolean boolenter;// 是否点击

	private LImage[] tuzi = new LImage[6];// 兔子
	/**
	 * Rabbit animation tick. tuzicount / 6 picks one of the six tuzi frames, so the value must
	 * stay at or below 35.
	 */
	private int tuzicount;
	/**
	 * Set by the swap button; keeps the rabbit in its raised frames.
	 */
	public static boolean boolhuan;
	private LImage exit, helpkuang;
	/**
	 * After the swap button is first pressed, the level-4 help hint stays hidden.
	 */
	private boolean boolbangzhu;

	/**
	 * Balls being pushed in after the misses run out. Each becomes a grid ball once FaSheJiSuanHit
	 * finds it a slot.
	 */
	private Vector<TianJiaQiu> vtianjiaqiu;
	/**
	 * Short-lived animations of removed balls. logic also uses their count as a bonus measure
	 * after a shot.
	 */
	private Vector<XiaoShiQiu> vxiaoshiqiu;

	/**
	 * Loads every image, then builds the first level. The ball images in qiu must exist before
	 * initqiu creates balls from them.
	 */
	@Override
	public void init() {
		helpkuang = LImage.createImage("/assets/game/helpkuang.png");
		exit = LImage.createImage("/assets/exit.png");
		huanqiu[0] = new MyImage("game/huanqiu1.png", 363, 680);
		huanqiu[1] = new MyImage("game/huanqiu2.png", 363, 680);
		shou[0] = new MyImage("game/shou1.png", 375, 685);
		shou[1] = new MyImage("game/shou2.png", 375, 685);
		scorenumber = LImage.createImage("/assets/game/scorenumber.png");
		bestnumber = LImage.createImage("/assets/game/bestnumber.png");
		levelnumber = LImage.createImage("/assets/game/levelnumber.png");
		dizuo = LImage.createImage("/assets/game/dizuo.png");
		for (int i = 0; i < tuzi.length; i++) {
			tuzi[i] = LImage.createImage("/assets/game/tuzim" + (i + 1)
					+ ".png");
		}

		yes[0] = new MyImage("yes1.png", 75, 435);
		yes[1] = new MyImage("yes2.png", 75, 435);
		cancel[0] = new MyImage("no1.png", 270, 435);
		cancel[1] = new MyImage("no2.png", 270, 435);

		for (int i = 0; i < jiantou.length; i++) {
			jiantou[i] = LImage.createImage("/assets/game/jiantou"
					+ (i + 1) + ".png");
		}
		// lian, xiao and notlian start as all zeros, and their reset loops stop only at -1. This
		// first call therefore turns every slot into -1, which the later front-only resets depend
		// on.
		initlian();
		initxiao();
		initnotlian();
		for (int i = 0; i < qiu.length; i++) {
			qiu[i] = LImage.createImage("/assets/menu/" + (i + 1)
					+ ".png");
		}
		vqiu = new Vector<Qiu>();
		vfenshu = new Vector<FenShu>();
		vtianjiaqiu = new Vector<TianJiaQiu>();
		vxiaoshiqiu = new Vector<XiaoShiQiu>();
		music[0] = new MyImage("game/soundon.png", 390, 65);
		music[1] = new MyImage("game/soundoff.png", 390, 65);
		baojing = LImage.createImage("/assets/game/baojing.png");
		zhong = LImage.createImage("/assets/menu/zhong.png");
		bg = LImage.createImage("/assets/game/bg.jpg");
		fasheqi = LImage.createImage("/assets/game/fasheqi.png");
		tishi[0] = LImage.createImage("/assets/game/tishi1.png");
		tishi[1] = LImage.createImage("/assets/game/tishi2.png");
		gamemenu = new GameMenu();
		gamemenu.init();
		initqiu();
		
	}

	/**
	 * Marks every colour slot in Data.QIUINDEX as empty (-1).
	 */
	public void initqiuindex() {
		for (int i = 0; i < Data.QIUINDEX.length; i++) {
			Data.QIUINDEX[i] = -1;
		}
	}

	/**
	 * Appends a colour to Data.QIUINDEX unless it is already listed. The scan stops at the first
	 * match or the first -1, so the list has no duplicates and keeps first-seen order. If every
	 * slot holds another colour, the new one is not recorded.
	 */
	public void addqiuindex(int index) {
		for (int i = 0; i < Data.QIUINDEX.length; i++) {
			if (Data.QIUINDEX[i] == index) {
				break;
			}
			if (Data.QIUINDEX[i] == -1) {
				Data.QIUINDEX[i] = index;
				break;
			}
		}
	}

	/**
	 * Resets the level for Data.play_guanka: clears all ball lists and the colour list, rebuilds
	 * the grid, and resets score, misses, spin and the shot ball.
	 */
	public void initqiu() {
		vfenshu.removeAllElements();
		vqiu.removeAllElements();
		vtianjiaqiu.removeAllElements();
		vxiaoshiqiu.removeAllElements();
		initqiuindex();
		InputStream is;
		// The whole levels.txt asset is read into memory, and LevelManager picks this level's
		// grid. An IOException is only printed; the counters below are still reset.
		try {
			is = MyActivity.am.getAssets().open("levels.txt");
			int size = is.available();
			byte[] levels = new byte[size];
			is.read(levels);
			is.close();
			mLevelManager = new LevelManager(levels, Data.play_guanka);
			byte[][] a = mLevelManager.getCurrentLevel();
			// The centre ball always goes first, at index 0, with colour value 10000, which no
			// colour index matches. JiaLian starts from index 0, and a win is detected when only
			// this ball remains.
			vqiu.add(new Qiu(zhong, baojing, Data.yuanx, Data.yuany, 10000));
			for (int j = 0; j < a[0].length; j++) {
				for (int i = 0; i < a.length; i++) {
					if (a[i][j] != -1) {
						// Maps cell (i, j) onto a hex layout around the centre: columns 32 px
						// apart, rows 27 px apart, odd rows shifted 16 px left, with column and
						// row 4 on the centre. Example: i=5, j=3 gives x = yuanx + 32 - 16 = yuanx
						// + 16 and y = yuany - 27.
						vqiu.add(new Qiu(qiu[a[i][j]], baojing, Data.yuanx + (i - 4) * 32
								- j % 2 * 16, Data.yuany + (j - 4) * 27,
								a[i][j]));
					}
				}
			}
			addallqiu();

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Difficulty rises by one every 24 levels; level 30 gives 30/24 + 1 = 2. It sets points
		// per ball and bounds the colour of pushed-in balls.
		Data.NANDU = (Data.play_guanka / 24) + 1;
		thisscore = 0;
		yuanyspeed = 3;
		fashex = 240;
		fashey = 690;// 240 690
		xuanzhuan = 0;

		tishi_count = 8;
		xuanzhuan_speed = -8.7;
		xingcount = 0;
		tian_count = 0;
		// The shot ball is built with the aim angle already held in fashe_jiaodu; only then is the
		// aim reset to 180.
		fasheqiu = new FaSheQiu(fashe_jiaodu);
		fashe_jiaodu = 180;
	}

	/**
	 * Returns, relative to the centre, the point one ball-width away at 300 degrees, computed
	 * through ALUtil.getxy.
	 */
	public int[] getxy() {
		int xy[] = {
				ALUtil.getxy(Data.yuanx, Data.yuany, qiu[0].getWidth(), 300)[0]
						- Data.yuanx,
				ALUtil.getxy(Data.yuanx, Data.yuany, qiu[0].getWidth(), 300)[1]
						- Data.yuany };
		return xy;
	}

	/**
	 * 射出球的时候需要用到，拿出了源球角度360度，射球角度360度，当前落点角度360
	 * 
	 * @param x
	 *            碰撞点X
	 * @param y
	 *            碰撞点Y
	 * @param x1
	 *            落点X
	 * @param y1
	 *            落点Y
	 * @param x2
	 *            源球X
	 * @param y2
	 *            源球Y
	 * @return 转盘转动角度
	 */
	public int computeAngle(int x, int y, int x1, int y1, int x2, int y2) {
		int fashejiaodu = JiaoDu.getJiaoDu(x, y, x1, y1);
		int qiujiaodu = JiaoDu.getJiaoDu(x, y, x2, y2);
		// Both directions are folded into (-180, 180] so that their difference stays small when
		// they are close in angle.
		if (fashejiaodu == 360) {
			fashejiaodu = 0;
		}
		if (qiujiaodu == 360) {
			qiujiaodu = 0;
		}
		if (fashejiaodu > 180) { // 如果射球角度大于180转化成负数
			fashejiaodu = fashejiaodu - 360;
		}
		if (qiujiaodu > 180) { // 如果落点角度大于180转化成负数
			qiujiaodu = qiujiaodu - 360;
		}
		int jiao = fashejiaodu - qiujiaodu; // 这个角的角度就是碰撞点与源球中心点形成角的角度
		if (jiao > 270) { // 防止两个点在起点角的两侧
			jiao = jiao - 360;
		} else if (jiao < -270) {
			jiao = jiao + 360;
		}
		// Java % keeps the sign, so the result lies strictly between -90 and 90. Example: a shot
		// direction of 200 becomes -160 and a centre direction of 10 stays 10; the difference -170
		// gives -170 % 90 = -80.
		if ((jiao >= 90) || (jiao <= -90)) {
			jiao = jiao % 90;
		}
		return jiao;
	}

	/**
	 * Flood fill from ball id over touching balls, recording reachable indices in lian. A
	 * neighbour is any ball within 3 px of one of the six points 32 px away at 0, 60, ..., 300
	 * degrees, using unrotated grid positions. Each newly found index is appended and searched
	 * recursively before the scan goes on. lian must be reset before the top-level call with id 0;
	 * once its 150 slots are full, further balls are not added.
	 */
	public void JiaLian(int id) {
		// Index 0 is the centre ball; seeding it here keeps it out of notlian.
		if (id == 0) {
			lian[0] = 0;
		}
		// 六个相邻位置
		int xy[] = ALUtil.getxy(vqiu.elementAt(id).getX(),
				vqiu.elementAt(id).getY(), 32, 0);
		int xy1[] = ALUtil.getxy(vqiu.elementAt(id).getX(),
				vqiu.elementAt(id).getY(), 32, 60);
		int xy2[] = ALUtil.getxy(vqiu.elementAt(id).getX(),
				vqiu.elementAt(id).getY(), 32, 120);
		int xy3[] = ALUtil.getxy(vqiu.elementAt(id).getX(),
				vqiu.elementAt(id).getY(), 32, 180);
		int xy4[] = ALUtil.getxy(vqiu.elementAt(id).getX(),
				vqiu.elementAt(id).getY(), 32, 240);
		int xy5[] = ALUtil.getxy(vqiu.elementAt(id).getX(),
				vqiu.elementAt(id).getY(), 32, 300);
		for (int i = 1; i < vqiu.size(); i++) {
			int xy6[] = { vqiu.elementAt(i).getX(), vqiu.elementAt(i).getY() };
			if (booltongweizhi(xy6, xy) || booltongweizhi(xy6, xy1)
					|| booltongweizhi(xy6, xy2) || booltongweizhi(xy6, xy3)
					|| booltongweizhi(xy6, xy4) || booltongweizhi(xy6, xy5)) {
				// The scan stops at the index if it is already listed, so no ball is visited
				// twice, or at the first free -1 slot.
				for (int c = 0; c < lian.length; c++) {
					if (lian[c] == i) {
						break;
					}
					if (lian[c] == -1) {
						lian[c] = i;
						JiaLian(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * Puts every vqiu index missing from lian into notlian, then sorts notlian high-to-low. An
	 * index is added only when the scan reaches the last slot of lian without a match, so all 150
	 * slots are checked. The sort lets logic remove these balls without shifting indices still to
	 * be removed.
	 */
	public void NotLian() {
		for (int i = 0; i < vqiu.size(); i++) {
			for (int j = 0; j < lian.length; j++) {
				if (lian[j] == i) {
					break;
				}
				if (j == lian.length - 1) {
					for (int k = 0; k < notlian.length; k++) {
						if (notlian[k] == -1) {
							notlian[k] = i;
							break;
						}
					}
				}
			}
		}
		notlian = jiang(notlian);
	}

	/**
	 * Returns true when no ball's grid position lies within 4 px of xy on both axes, so the slot
	 * counts as free. An empty vqiu gives true.
	 */
	public boolean boolnull(int xy[]) {
		boolean bool = true;
		for (int i = 0; i < vqiu.size(); i++) {
			if (xy[0] >= vqiu.elementAt(i).getX() - 4
					&& xy[0] <= vqiu.elementAt(i).getX() + 4
					&& xy[1] >= vqiu.elementAt(i).getY() - 4
					&& xy[1] <= vqiu.elementAt(i).getY() + 4) {
				bool = false;
				break;
			}
		}
		return bool;
	}

	/**
	 * Returns true only when the two colour indices match and the positions differ by at most 3 px
	 * on each axis.
	 */
	public boolean booltong(int x[], int x1[], int index, int index1) {
		boolean bool = false;
		if (index1 == index) {
			if (x1[0] >= x[0] - 3 && x1[0] <= x[0] + 3) {
				if (x1[1] >= x[1] - 3 && x1[1] <= x[1] + 3) {
					bool = true;
				}
			}
		}
		return bool;
	}

	/**
	 * The same 3 px position test as booltong, without the colour check.
	 */
	public boolean booltongweizhi(int x[], int x1[]) {
		boolean bool = false;
		if (x1[0] >= x[0] - 3 && x1[0] <= x[0] + 3) {
			if (x1[1] >= x[1] - 3 && x1[1] <= x[1] + 3) {
				bool = true;
			}
		}
		return bool;
	}

	/**
	 * Per-frame update. Animations are advanced and dropped in place, and i is stepped back after
	 * each removal so the shifted element is not skipped. Gameplay runs only while the level is
	 * neither lost nor won.
	 */
	@Override
	public void logic() {
		gamemenu.logic();
		for (int i = 0; i < vxiaoshiqiu.size(); i++) {
			vxiaoshiqiu.elementAt(i).logic();
			if (vxiaoshiqiu.elementAt(i).isRemove()) {
				vxiaoshiqiu.removeElementAt(i);
				i--;
			}
		}
		for (int i = 0; i < vfenshu.size(); i++) {
			vfenshu.elementAt(i).logic();
			if (vfenshu.elementAt(i).isRemove()) {
				vfenshu.removeElementAt(i);
				i--;
			}
		}
		if (!Data.boolover && !Data.boolwin) {
			// When the misses run out, one ball is pushed in at each of the positions 0..5, with a
			// random colour drawn between 0 and NANDU + 3.
			if (tishi_count <= 0) {
				tian_count++;
				int ran = ALUtil.getRandomNumber(0, Data.NANDU + 3);
				vtianjiaqiu.add(new TianJiaQiu(ran, 0));
				ran = ALUtil.getRandomNumber(0, Data.NANDU + 3);
				vtianjiaqiu.add(new TianJiaQiu(ran, 1));
				ran = ALUtil.getRandomNumber(0, Data.NANDU + 3);
				vtianjiaqiu.add(new TianJiaQiu(ran, 2));
				ran = ALUtil.getRandomNumber(0, Data.NANDU + 3);
				vtianjiaqiu.add(new TianJiaQiu(ran, 3));
				ran = ALUtil.getRandomNumber(0, Data.NANDU + 3);
				vtianjiaqiu.add(new TianJiaQiu(ran, 4));
				ran = ALUtil.getRandomNumber(0, Data.NANDU + 3);
				vtianjiaqiu.add(new TianJiaQiu(ran, 5));
				tishi_count = 8;
				if (Data.bool_music) {
					AssetsSound as = new AssetsSound("sound/tianjia.ogg");
					as.play();
					as.release();
				}
			}
			if (!Data.boolover) {
				// The first ball reporting isOver ends the game at once.
				for (int i = 0; i < vqiu.size(); i++) {
					vqiu.elementAt(i).logic();
					if (vqiu.elementAt(i).isOver()) {
						Data.boolover = true;
						if (Data.bool_music) {
							AssetsSound as = new AssetsSound("sound/over.ogg");
							as.play();
							as.release();
						}
						break;
					}
				}
				// Friction: each frame the speed moves toward zero by 0.01 plus 2% of itself, and
				// it is clamped to 0 rather than crossing it. Example: -8.7 becomes -8.7 + 0.01 +
				// 0.174 = -8.516.
				xuanzhuan += xuanzhuan_speed;
				if (xuanzhuan_speed < 0) {
					xuanzhuan_speed += 0.01 - (xuanzhuan_speed / 50);
					if (xuanzhuan_speed >= 0) {
						xuanzhuan_speed = 0;
					}
				} else if (xuanzhuan_speed > 0) {
					xuanzhuan_speed -= 0.01 + (xuanzhuan_speed / 50);
					if (xuanzhuan_speed <= 0) {
						xuanzhuan_speed = 0;
					}
				}
				// Only the centre ball left means the level is cleared. Stars are 3 when at most
				// one push-in round happened; otherwise NANDU*3 + 2 - tian_count, clamped to 1..3.
				// Example: NANDU 1 with 4 rounds gives 1 star.
				if (vqiu.size() == 1) {
					if (Data.bool_music) {
						AssetsSound as = new AssetsSound("sound/applause.ogg");
						as.play();
						as.release();
					}
					vqiu.removeAllElements();
					Data.boolwin = true;
					if (tian_count <= 1) {
						xingcount = 3;
					} else {
						int xing = (Data.NANDU * 3) + 2 - tian_count;
						if (xing < 1) {
							xing = 1;
						} else if (xing > 3) {
							xing = 3;
						}
						xingcount = xing;
					}
					tian_count = 0;
				}
			}
			// A pushed-in ball becomes a grid ball at the slot FaSheJiSuanHit returns. A
			// {10000,10000} result means there is no free slot, and the ball is dropped.
			for (int i = 0; i < vtianjiaqiu.size(); i++) {
				vtianjiaqiu.elementAt(i).logic();
				int xy[] = FaSheJiSuanHit(vtianjiaqiu.elementAt(i).getFashex(),
						vtianjiaqiu.elementAt(i).getFashey());
				// A result is accepted only when both coordinates are non-zero and not the no-slot
				// marker, so a slot lying exactly on x 0 or y 0 would be read as "no hit".
				if (xy[0] != 0 && xy[1] != 0 && xy[0] != 10000) {
					vtianjiaqiu.elementAt(i).setFashex(xy[0]);
					vtianjiaqiu.elementAt(i).setFashey(xy[1]);
					vqiu.add(new Qiu(
							qiu[vtianjiaqiu.elementAt(i).getQiuindex()],
							baojing, vtianjiaqiu.elementAt(i).getFashex(),
							vtianjiaqiu.elementAt(i).getFashey(),
							vtianjiaqiu.elementAt(i).getQiuindex()));
					vtianjiaqiu.removeElementAt(i);
					i--;
				} else if (xy[0] == 10000 && xy[1] == 10000) {
					vtianjiaqiu.removeElementAt(i);
				}
			}
			if (xuanzhuan <= -360 || xuanzhuan >= 360) {
				xuanzhuan = 0;
			}
			// Moves the shot ball one step; once it reports it is flying, its position is tested
			// against the cluster.
			fasheqiu.logic();
			if (fasheqiu.isBoolfashe()) {
				int xy[] = FaSheJiSuanHit(fasheqiu.getFashex(),
						fasheqiu.getFashey());
				if (xy[0] != 0 && xy[1] != 0 && xy[0] != 10000) {
					// The new spin is a base of ±3 in the direction of pengjiao plus pengjiao/20
					// (integer division). Examples: 45 gives 3 + 2 = 5, -80 gives -3 - 4 = -7, and
					// exactly 0 takes the negative branch, giving -3.
					int pengjiao = computeAngle(fasheqiu.getPengx(),
							fasheqiu.getPengy(), fasheqiu.getFashex(),
							fasheqiu.getFashey(), Data.yuanx, Data.yuany);

					int zhuan = pengjiao / 20;
					int base = 0;
					if (pengjiao > 0) {
						base = 3;
					} else {
						base = -3;
					}
					xuanzhuan_speed = base + zhuan;
					fasheqiu.setFashex(xy[0]);
					fasheqiu.setFashey(xy[1]);
					// The landed ball is appended last, so HitXiao receives vqiu.size()-1 and
					// starts its search there. Any exception from the recursive search is
					// swallowed.
					vqiu.add(new Qiu(qiu[fasheqiu.getFasheqiu_index()],
							baojing, fasheqiu.getFashex(), fasheqiu
									.getFashey(), fasheqiu.getFasheqiu_index()));
					try {
						HitXiao(vqiu.size() - 1);
					} catch (Exception e) {
					}
					// Counts the used prefix of xiao, which includes the landed ball itself.
					int count = 0;
					for (int j = 0; j < xiao.length; j++) {
						if (xiao[j] != -1) {
							count++;
						} else {
							break;
						}
					}
					// Three or more touching balls of one colour are cleared, each scoring NANDU.
					// xiao is sorted high-to-low first, so each removeElementAt leaves the lower
					// indices still to be removed unchanged; for example, {2,5,3} becomes {5,3,2}.
					if (count >= 3) {
						if (Data.bool_music) {
							AssetsSound as = new AssetsSound(
							"sound/destroy_group.ogg");
							as.play();
							as.release();
						}
					xiao = jiang(xiao);
					for (int j = 0; j < xiao.length; j++) {
						if (xiao[j] != -1) {
							vfenshu.add(new FenShu(vqiu.elementAt(xiao[j])
									.getRotex(), vqiu.elementAt(xiao[j])
									.getRotey(), Data.NANDU));
							vxiaoshiqiu.add(new XiaoShiQiu(vqiu
									.elementAt(xiao[j]).getQiuindex(), vqiu
									.elementAt(xiao[j]).getRotex(), vqiu
									.elementAt(xiao[j]).getRotey()));
							thisscore += Data.NANDU;
							vqiu.removeElementAt(xiao[j]);
						} else {
							break;
						}
					}
					// With the cluster gone, xiao is reset and links to the centre are recomputed
					// on the smaller vqiu. Every ball left unlinked then drops and scores NANDU*2.
					initxiao();
						JiaLian(0);
						NotLian();
					for (int j = 0; j < notlian.length; j++) {
						if (notlian[j] != -1) {
							vfenshu.add(new FenShu(vqiu.elementAt(notlian[j])
									.getRotex(), vqiu.elementAt(notlian[j])
									.getRotey(), Data.NANDU * 2));
							vxiaoshiqiu.add(new XiaoShiQiu(vqiu
									.elementAt(notlian[j]).getQiuindex(), vqiu
									.elementAt(notlian[j]).getRotex(), vqiu
									.elementAt(notlian[j]).getRotey()));
							thisscore += Data.NANDU * 2;
							vqiu.removeElementAt(notlian[j]);
						} else {
							break;
						}
					}
						// vxiaoshiqiu still holds animations from earlier shots. Each one beyond
						// 10 refunds a miss, capped at 8; for example, 13 running animations add
						// 3.
						if (vxiaoshiqiu.size() > 10) {
							if (Data.bool_music) {
								AssetsSound as = new AssetsSound(
										"sound/applause.ogg");
								as.play();
								as.release();
							}
							tishi_count = tishi_count + (vxiaoshiqiu.size() - 10);
							if (tishi_count > 8) {
								tishi_count = 8;
							}
						}
						
					// lian and notlian must be back to -1 before the next JiaLian/NotLian pass.
					initlian();
						initnotlian();
					} else {
						// A shot that clears nothing costs one miss and discards the too-small
						// cluster.
						if (Data.bool_music) {
							AssetsSound as = new AssetsSound(
							"sound/stick.ogg");
							as.play();
							as.release();
						}
						tishi_count--;
						initxiao();
					}
					
					fasheqiu.setBoolfashe(false);
				} else if (xy[0] == 10000 && xy[1] == 10000) {
					fasheqiu.setBoolfashe(false);
					initqiuindex();
				}
			}
			// While swapping or while a shot is armed, the rabbit tick climbs from 24 to 35
			// (frames 4 and 5) and holds. Otherwise it loops 0..23 (frames 0..3) and bobs the
			// loaded ball's y to 693, 690, 687 and 690 at ticks 0, 6, 12 and 18.
			if (boolhuan
					|| fasheqiu.isBoolok()) {
				tuzicount++;
				if (tuzicount > 35) {
					tuzicount = 35;
				}
			} else {
				tuzicount++;
				if (tuzicount > 23) {
					tuzicount = 0;
				}
				switch (tuzicount) {
				case 0:
					fasheqiu.setYuy(693);
					break;
				case 6:
				case 18:
					fasheqiu.setYuy(690);
					break;
				case 12:
					fasheqiu.setYuy(687);
					break;
				}

			}
			// The shot ball is advanced and resolved a second time in the same frame, with the
			// same landing, clearing, dropping and refund steps as above.
			fasheqiu.logic();
			if (fasheqiu.isBoolfashe()) {
				int xy[] = FaSheJiSuanHit(fasheqiu.getFashex(),
						fasheqiu.getFashey());
				if (xy[0] != 0 && xy[1] != 0 && xy[0] != 10000) {
					int pengjiao = computeAngle(fasheqiu.getPengx(),
							fasheqiu.getPengy(), fasheqiu.getFashex(),
							fasheqiu.getFashey(), Data.yuanx, Data.yuany);

					int zhuan = pengjiao / 20;
					int base = 0;
					if (pengjiao > 0) {
						base = 3;
					} else {
						base = -3;
					}
					xuanzhuan_speed = base + zhuan;
					fasheqiu.setFashex(xy[0]);
					fasheqiu.setFashey(xy[1]);
					vqiu.add(new Qiu(qiu[fasheqiu.getFasheqiu_index()],
							baojing, fasheqiu.getFashex(), fasheqiu
									.getFashey(), fasheqiu.getFasheqiu_index()));
					try {
						HitXiao(vqiu.size() - 1);
					} catch (Exception e) {
					}
					int count = 0;
					for (int j = 0; j < xiao.length; j++) {
						if (xiao[j] != -1) {
							count++;
						} else {
							break;
						}
					}
					
					if (count >= 3) {
						 
						if (Data.bool_music) {
							AssetsSound as = new AssetsSound(
							"sound/destroy_group.ogg");
							as.play();
							as.release();
						}
					xiao = jiang(xiao);
					for (int j = 0; j < xiao.length; j++) {
						if (xiao[j] != -1) {
							vfenshu.add(new FenShu(vqiu.elementAt(xiao[j])
									.getRotex(), vqiu.elementAt(xiao[j])
									.getRotey(), Data.NANDU));
							vxiaoshiqiu.add(new XiaoShiQiu(vqiu
									.elementAt(xiao[j]).getQiuindex(), vqiu
									.elementAt(xiao[j]).getRotex(), vqiu
									.elementAt(xiao[j]).getRotey()));
							thisscore += Data.NANDU;
							vqiu.removeElementAt(xiao[j]);
						} else {
							break;
						}
					}
					initxiao();
						JiaLian(0);
						NotLian();
					for (int j = 0; j < notlian.length; j++) {
						if (notlian[j] != -1) {
							vfenshu.add(new FenShu(vqiu.elementAt(notlian[j])
									.getRotex(), vqiu.elementAt(notlian[j])
									.getRotey(), Data.NANDU * 2));
							vxiaoshiqiu.add(new XiaoShiQiu(vqiu
									.elementAt(notlian[j]).getQiuindex(), vqiu
									.elementAt(notlian[j]).getRotex(), vqiu
									.elementAt(notlian[j]).getRotey()));
							thisscore += Data.NANDU * 2;
							vqiu.removeElementAt(notlian[j]);
						} else {
							break;
						}
					}
						if (vxiaoshiqiu.size() > 10) {
							if (Data.bool_music) {
								AssetsSound as = new AssetsSound(
										"sound/applause.ogg");
								as.play();
								as.release();
							}
							tishi_count = tishi_count + (vxiaoshiqiu.size() - 10);
							if (tishi_count > 8) {
								tishi_count = 8;
							}
						}

						initlian();
						initnotlian();
					} else {
						if (Data.bool_music) {
							AssetsSound as = new AssetsSound(
							"sound/stick.ogg");
							as.play();
							as.release();
						}
						tishi_count--;
						initxiao();
					}
					fasheqiu.setBoolfashe(false);
 
				} else if (xy[0] == 10000 && xy[1] == 10000) {
					fasheqiu.setBoolfashe(false);
					initqiuindex();
				}
			}
		}
	}

	/**
	 * Registers the colour of every grid ball in Data.QIUINDEX, skipping the centre at index 0. It
	 * runs after a level is built and when a shot is released.
	 */
	public void addallqiu() {
		for (int i = 1; i < vqiu.size(); i++) {
			addqiuindex(vqiu.elementAt(i).getQiuindex());
		}

	}

	/**
	 * Clears only the used prefix, stopping at the first -1. This relies on xiao being filled
	 * contiguously from index 0.
	 */
	public void initxiao() {
		for (int j = 0; j < xiao.length; j++) {
			if (xiao[j] != -1) {
				xiao[j] = -1;
			} else {
				break;
			}
		}
	}

	/**
	 * Same front-only reset for lian.
	 */
	public void initlian() {
		for (int j = 0; j < lian.length; j++) {
			if (lian[j] != -1) {
				lian[j] = -1;
			} else {
				break;
			}
		}
	}

	/**
	 * Same front-only reset for notlian.
	 */
	public void initnotlian() {
		for (int j = 0; j < notlian.length; j++) {
			if (notlian[j] != -1) {
				notlian[j] = -1;
			} else {
				break;
			}
		}
	}

	/**
	 * Bubble sort into descending order that never moves a -1 forward, so a -1-terminated list
	 * keeps its tail; for example, {2,5,3,-1} becomes {5,3,2,-1}. It sorts in place and returns
	 * the same array.
	 */
	public int[] jiang(int arrays[]) {
		for (int i = 0; i < arrays.length; i++) {
			for (int j = 0; j < arrays.length - 1; j++) {
				if (arrays[j] < arrays[j + 1] && arrays[j] != -1) {
					int temp = arrays[j];
					arrays[j] = arrays[j + 1];
					arrays[j + 1] = temp;
				}
			}
		}
		return arrays;
	}

	/**
	 * The cluster is drawn rotated by xuanzhuan (truncated to int) about the centre inside
	 * save/restore, so every later layer is drawn unrotated.
	 */
	@Override
	public void paint(LGraphics g) {
		g.drawImage(bg, 0, 0, 20);
		g.save();
		g.rotate((int) xuanzhuan, Data.yuanx,
				Data.yuany);
		for (int i = 0; i < vqiu.size(); i++) {
			vqiu.elementAt(i).paint(g);
		}
		g.restore();
		g.drawImage(dizuo, fashex - 42, fashey - 16, 20);
		if(Data.this_guanka >= 4){
			if (boolenter) {
				huanqiu[1].paint(g);
			} else {
				huanqiu[0].paint(g);
			}
		}
		g.drawImage(tuzi[tuzicount / 6], fashex - 132, fashey - 52, 20);

		ALUtil.PaintRotate1(fasheqi, fashex, fashey - 1, fashex, fashey,
				fashe_jiaodu + 180, g, true);

		if (fasheqiu.isBoolbian()) {
			fasheqiu.paintbian(g);
		} else if (fasheqiu.isBoolok()) {
			fasheqiu.paintfashe(g);
		} else {
			fasheqiu.paint(g);
		}
		// The arrow image is chosen by the loaded ball's colour, so that index must lie within
		// 0..7.
		ALUtil.PaintRotate1(jiantou[fasheqiu.getQiuindex()], fashex,
				fashey - 70, fashex, fashey, fashe_jiaodu + 180, g, true);

		if (Data.bool_music) {
			music[0].paint(g);
		} else {
			music[1].paint(g);
		}
		// The level is shown one-based; the best score is read for the level being played.
		ALUtil.drawShuZi(g, levelnumber, Data.play_guanka+1, 37, 94);
		ALUtil.drawShuZi(g, scorenumber, thisscore, 151, 94);
		ALUtil.drawShuZi(g, bestnumber, Data.high_score[Data.play_guanka],
				279, 94);
		// Draws eight empty pips, then tishi_count filled ones over them, spaced (width + 8) px
		// apart starting at x 92.
		for (int i = 0; i < 8; i++) {
			g.drawImage(tishi[0], (tishi[0].getWidth() + 8) * i + 92, 143, 20);
		}
		for (int i = 0; i < tishi_count; i++) {
			g.drawImage(tishi[1], (tishi[1].getWidth() + 8) * i + 92, 143, 20);
		}
		for (int i = 0; i < vtianjiaqiu.size(); i++) {
			vtianjiaqiu.elementAt(i).paint(g);
		}
		for (int i = 0; i < vxiaoshiqiu.size(); i++) {
			vxiaoshiqiu.elementAt(i).paint(g);
		}
		for (int i = 0; i < vfenshu.size(); i++) {
			vfenshu.elementAt(i).paint(g);
		}

		// The help hint with a blinking hand shows only on level 4 while it is also the furthest
		// unlocked level, until the swap button is first pressed. The hand changes image every 10
		// frames.
		if (!boolbangzhu) {
			if (Data.this_guanka == 4 && Data.play_guanka == 4) {
				g.drawImage(helpkuang, 230, 608, 20);
				shou_count++;
				if (shou_count % 20 >= 10) {
					shou[0].paint(g);
				} else {
					shou[1].paint(g);
				}
			}
		}
		gamemenu.paint(g);
		// The exit dialog shows each button's pressed image while its press flag is set.
		if (Data.boolreturn) {
			g.drawImage(exit, 58, 300, 20);
			if (boolcancel) {
				cancel[1].paint(g);
			} else {
				cancel[0].paint(g);
			}
			if (boolyes) {
				yes[1].paint(g);
			} else {
				yes[0].paint(g);
			}
		}
	}

	/**
	 * Maps a screen point into the cluster's unrotated frame. It keeps the point's distance from
	 * the centre and turns its angle back by xuanzhuan, so the result can be compared with
	 * getX/getY grid positions.
	 */
	public int[] GetYuanXY(int qianx, int qiany) {
		int jiaodu1 = JiaoDu.getJiaoDu(qianx, qiany, Data.yuanx,
				Data.yuany);
		int xy[] = ALUtil.getxy(
				Data.yuanx,
				Data.yuany,
				ALUtil.PointLenth(Data.yuanx, Data.yuany, qianx, qiany),
				(int) (-jiaodu1 - 90 - xuanzhuan));
		return xy;
	}

	/**
	 * Saves progress after a win. The record holds one int for the furthest unlocked level, then
	 * one int per Data.stars entry, then one per Data.high_score entry.
	 */
	public void winlogic() {
		mr = MyRecord.getInstance();
		mr.open(Data.gamestore_str);
		byte b[] = mr.read(Data.gamestore_str);
		ByteArrayInputStream bais = new ByteArrayInputStream(b);
		DataInputStream dis = new DataInputStream(bais);
		// The furthest unlocked level advances only when the level just played was the furthest,
		// and it stops at the last level.
		if (Data.play_guanka == Data.this_guanka){
			Data.this_guanka++;
			if(Data.this_guanka >= Data.stars.length){
				Data.this_guanka = Data.stars.length-1;
			}
		}
		try {
			// The stored furthest level is read and discarded, so the in-memory value set just
			// above is the one written back. Read errors are only printed.
			dis.readInt();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		for (int i = 0; i < Data.stars.length; i++) {
			try {
				Data.stars[i] = dis.readInt();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < Data.high_score.length; i++) {
			try {
				Data.high_score[i] = dis.readInt();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			bais.close();
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mr.close();
		// 写入文件
		mr.open(Data.gamestore_str);
		// Rewrites the record, keeping the larger of the stored and new stars, and of the stored
		// and new score, for the level just played.
		mr.addInt(Data.this_guanka);
		for (int i = 0; i < Data.stars.length; i++) {
			if (i == Data.play_guanka && xingcount > Data.stars[i]) {
				mr.addInt(xingcount);
			} else {
				mr.addInt(Data.stars[i]);
			}
		}
		for (int i = 0; i < Data.high_score.length; i++) {
			if (i == Data.play_guanka) {
				if (Data.high_score[i] > thisscore) {
					mr.addInt(Data.high_score[i]);
				} else {
					mr.addInt(thisscore);
				}
			} else {
				mr.addInt(Data.high_score[i]);
			}
		}
		mr.save(Data.gamestore_str);
		mr.close();
	}

	/**
	 * Flood fill of same-colour neighbours into xiao. The top-level call must pass the newest ball
	 * (the last index), which seeds xiao[0]. A ball matching in colour and lying within 3 px of
	 * one of the six 32 px neighbour points is appended unless already listed, then searched from
	 * recursively. Both branches add in the same way; xiao must start reset, and once its 100
	 * slots are full further matches are skipped.
	 */
	public void HitXiao(int id) {// 朝四周发散消除小球,先找到最新的球旁边的同类球，然后找到其旁边的球
		if (id == vqiu.size() - 1) {
			xiao[0] = id;
		}
		for (int i = 0; i < vqiu.size(); i++) {
			int index = vqiu.elementAt(i).getQiuindex();
			int xiaoindex = vqiu.elementAt(id).getQiuindex();
			int xy[] = { vqiu.elementAt(i).getX(), vqiu.elementAt(i).getY() }, xy1[] = ALUtil
					.getxy(vqiu.elementAt(id).getX(), vqiu.elementAt(id)
							.getY(), 32, 0), xy2[] = ALUtil.getxy(
					vqiu.elementAt(id).getX(), vqiu.elementAt(id).getY(), 32,
					60), xy3[] = ALUtil.getxy(vqiu.elementAt(id).getX(),
					vqiu.elementAt(id).getY(), 32, 120), xy4[] = ALUtil.getxy(
					vqiu.elementAt(id).getX(), vqiu.elementAt(id).getY(), 32,
					180), xy5[] = ALUtil.getxy(vqiu.elementAt(id).getX(),
					vqiu.elementAt(id).getY(), 32, 240), xy6[] = ALUtil
					.getxy(vqiu.elementAt(id).getX(), vqiu.elementAt(id)
							.getY(), 32, 300);
			if (booltong(xy, xy1, index, xiaoindex)
					|| booltong(xy, xy2, index, xiaoindex)
					|| booltong(xy, xy3, index, xiaoindex)
					|| booltong(xy, xy4, index, xiaoindex)
					|| booltong(xy, xy5, index, xiaoindex)
					|| booltong(xy, xy6, index, xiaoindex)) {
				if (id == vqiu.size() - 1) {
					for (int j = 0; j < xiao.length; j++) {
						if (xiao[j] != i) {
							if (xiao[j] == -1) {
								xiao[j] = i;
								try {
									HitXiao(i);
								} catch (Exception e) {
								}
								break;
							}
						} else {
							break;
						}
					}
				} else {
					for (int j = 0; j < xiao.length; j++) {
						if (xiao[j] == i) {
							break;
						}
						if (xiao[j] == -1) {
							xiao[j] = i;
							try {
								HitXiao(i);
							} catch (Exception e) {
							}
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Decides where a ball at (x, y) settles. It returns {0,0} when it touches no ball, a free
	 * slot beside a touched ball, or {10000,10000} when no touched ball yielded a free slot.
	 */
	public int[] FaSheJiSuanHit(int x, int y) {
		int xy[] = new int[2];
		for (int i = 0; i < vqiu.size(); i++) {
			int xx = vqiu.elementAt(i).getRotex();
			int yy = vqiu.elementAt(i).getRotey();
			// Contact uses rotated screen positions and 28x28 boxes; the slot is then worked out
			// in the unrotated frame.
			if (ALUtil.hitRectXin(xx, yy, 28, 28, x, y, 28, 28)) {
				int xyxx[] = GetYuanXY(x, y);

				// Converts the direction from the hit ball to the shot point into a slot angle.
				// For a direction of 90 this gives 360, which the modulo below turns into 0.
				int jiao = 360 - (JiaoDu.getJiaoDu(vqiu.elementAt(i).getX(),
						vqiu.elementAt(i).getY(), xyxx[0], xyxx[1]) - 90);
				boolean booljia = false;

				if (jiao <= -360 || jiao >= 360) {
					jiao = jiao % 360;
				}
				// Snaps to the nearest of the six neighbour directions, which are multiples of 60
				// centred on their sectors. booljia records that the angle lay past the sector
				// centre: 75 snaps to 60 with booljia true, while 50 snaps to 60 with booljia
				// false.
				if (jiao < 30 || jiao >= 330) {
					if (jiao > 0) {
						booljia = true;
					}
					jiao = 0;
				} else if (jiao >= 30 && jiao < 90) {
					if (jiao > 60) {
						booljia = true;
					}
					jiao = 60;
				} else if (jiao >= 90 && jiao < 150) {
					if (jiao > 120) {
						booljia = true;
					}
					jiao = 120;
				} else if (jiao >= 150 && jiao < 210) {
					if (jiao > 180) {
						booljia = true;
					}
					jiao = 180;
				} else if (jiao >= 210 && jiao < 270) {
					if (jiao > 240) {
						booljia = true;
					}
					jiao = 240;
				} else if (jiao >= 270 && jiao < 330) {
					if (jiao > 300) {
						booljia = true;
					}
					jiao = 300;
				}
				xy = ALUtil.getxy(vqiu.elementAt(i).getX(), vqiu.elementAt(i)
						.getY(), 32, jiao);
				// The snapped slot is tried first. If the angle was not past the sector centre,
				// the slot 60 degrees lower is the next nearest and is tried second.
				if (boolnull(xy)) {
					return xy;
				}
				if (!booljia) {
					if (boolnull(ALUtil.getxy(vqiu.elementAt(i).getX(),
									vqiu.elementAt(i).getY(), 32, jiao - 60))) {
						xy = ALUtil.getxy(vqiu.elementAt(i).getX(),
								vqiu.elementAt(i).getY(), 32, jiao - 60);
						return xy;
					}
				}
				// Otherwise the search walks around the ball in 60-degree steps from jiao + 60,
				// wrapping to 0, for at most 7 tries.
				int a = 0;
				int jiaoxx = jiao + 60;
				while (true) {
				if (boolnull(ALUtil.getxy(vqiu.elementAt(i).getX(),
						vqiu.elementAt(i).getY(), 32, jiaoxx))) {
					xy = ALUtil.getxy(vqiu.elementAt(i).getX(),
							vqiu.elementAt(i).getY(), 32, jiaoxx);
					return xy;
				}
				System.out.println("是否无限循环当无限循环时候游戏结束a" + a);
					jiaoxx += 60;
					if (jiaoxx >= 360){
						jiaoxx = 0;
			}
					a++;
					if(a>6) break;
				}
				System.out.println("哦 出现了个BUG，跳过循环");
				// No free slot was found. The sentinel stays in xy, but the outer loop still
				// checks the remaining balls, and a later contact can replace it.
				xy[0] = 10000;
				xy[1] = 10000;
			}
		}
		return xy;
	}

	/**
	 * Handles presses only while playing. They are tested in order: sound toggle, exit dialog,
	 * swap button, then aiming.
	 */
	@Override
	public void MouseDown(int x, int y) {
		gamemenu.MouseDown(x, y);
		if (!Data.boolover && !Data.boolwin) {
			if (x > music[0].getX()
					&& x < music[0].getX() + music[0].getW()
					&& y > music[0].getY()
					&& y < music[0].getY() + music[0].getH()) {
				// Turning sound on releases and recreates the looping background track; turning it
				// off stops it.
				Data.bool_music = !Data.bool_music;
				if (Data.bool_music) {
					Data.as.release();
					Data.as = new AssetsSound("sound/bg.mp3");
					Data.as.loop();
					Data.as.play();
				} else {
					if (Data.as != null) {
						Data.as.stop();
					}
				}
				if (Data.bool_music) {
					AssetsSound as = new AssetsSound("sound/enter.ogg");
					as.play();
					as.release();
				}
			} else if (Data.boolreturn) {
				// Presses on yes or no only set flags; MouseUp carries out the choice.
				if (x > yes[0].getX()
						&& x < yes[0].getX() + yes[0].getW()
						&& y > yes[0].getY()
						&& y < yes[0].getY() + yes[0].getH()) {
					boolyes = true;
				} else if (x > cancel[0].getX()
						&& x < cancel[0].getX() + cancel[0].getW()
						&& y > (cancel[0].getY())
						&& y < (cancel[0].getY() + cancel[0].getH())) {
					boolcancel = true;
				}
			} else if(Data.this_guanka >= 4 && !fasheqiu.isBoolbian()
					&& x > huanqiu[0].getX() - 20 && x < huanqiu[0].getX() + huanqiu[0].getW()+20
					&& y > huanqiu[0].getY() && y < huanqiu[0].getY() + huanqiu[0].getH()+20){
				// Swap button, from level 4 on and only when not already swapping; its hit box
				// extends 20 px past the image on the left, right and bottom.
				fasheqiu.setBoolbian(true);
				boolhuan = true;
				boolbangzhu = true;
				tuzicount = 24;
				boolenter = true;
				if (Data.bool_music) {
					AssetsSound as = new AssetsSound("sound/enter.ogg");
					as.play();
					as.release();
				}
			} else if (!fasheqiu.isBoolbian() && !fasheqiu.isBoolok()) {
				downx = x;
				downy = y;
				if (!fasheqiu.isBoolfashe()) {
					if (gamemenu.isBoolfashe()) {
						// Aims only from touches at y >= 180. The angle is 360 minus the direction
						// from the launcher to the touch. Inside 110..250 it arms a shot for
						// MouseUp; outside, it is clamped to the nearer bound (for example, 100
						// becomes 110) and the shot is disarmed.
						if (y >= 180) {
							fashe_jiaodu = 360 - JiaoDu.getJiaoDu(fashex,
									fashey, downx, downy);
							if (fashe_jiaodu >= 110 && fashe_jiaodu <= 250) {
								boolfashe = true;
							} else {
								if (fashe_jiaodu < 110) {
									fashe_jiaodu = 110;
								} else {
									fashe_jiaodu = 250;
								}
								boolfashe = false;
							}
							fasheqiu.setJiaodu(fashe_jiaodu);
						}
					}
				}
			}
		}
	}

	/**
	 * Completes actions begun by MouseDown and the menu.
	 */
	@Override
	public void MouseUp(int x, int y) {
		// After a win: save, move to the next level (wrapping to 0 after the last), cycle
		// Data.index through 0..4, and rebuild. winlogic must run before play_guanka changes,
		// because it records stars and score under the level just played.
		if (gamemenu.isBoolwinlogic()) {
			winlogic();
			Data.play_guanka++;
			if (Data.play_guanka >= Data.stars.length) {
				Data.play_guanka = 0;
			}
			Data.index++;
			if (Data.index == 5) {
				Data.index = 0;
			}
			initqiu();
			tishi_count = 8;
			fasheqiu = new FaSheQiu(fashe_jiaodu);
			xuanzhuan = 0;
			xuanzhuan_speed = -8.7;
		}
		gamemenu.MouseUp(x, y);
		// The menu asked for a restart of the same level.
		if (gamemenu.isBoolover()) {
			initqiu();
			fasheqiu.setBoolfashe(false);
			initqiuindex();
			gamemenu.setBoolover(false);
		}
		if (Data.boolreturn) {
			if (boolcancel) {
				boolcancel = false;
				Data.boolreturn = false;
				if (Data.bool_music) {
					AssetsSound as = new AssetsSound("sound/enter.ogg");
					as.play();
					as.release();
				}
			}
			if (boolyes) {
				// Before returning to the menu, the saved progress is reloaded into Data.
				readrecord();
				if (Data.bool_music) {
					AssetsSound as = new AssetsSound("sound/enter.ogg");
					as.play();
					as.release();
				}
				MyCanvas.mc.setDisplay(MyCanvas.MENU);
				Data.boolreturn = false;
			}
		}
		// Fires an armed shot: commits the aim, refreshes the colour list and starts the flight.
		// tuzicount 24 starts the raised rabbit frames.
		if (boolfashe) {
			fasheqiu.setJiaodu(fashe_jiaodu);
			addallqiu();
			fasheqiu.setBoolok(true);
			tuzicount = 24;
			fasheqiu.setBoolfashe(true);
			boolfashe = false;
		}

		if (boolenter) {
			boolenter = false;
		}
	}

	/**
	 * Loads the record in the layout winlogic writes. If the record is short, the read stops with
	 * a printed error, and the values not yet read keep their old contents.
	 */
	public void readrecord() {
		mr = MyRecord.getInstance();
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

	/**
	 * Drag aiming with the same rules as MouseDown, active only when no shot is armed, no swap is
	 * running, the game is not lost and the exit dialog is closed.
	 */
	@Override
	public void MouseMove(int x, int y) {
		gamemenu.MouseMove(x, y);
		if (!Data.boolover && !Data.boolreturn
				&& !fasheqiu.isBoolfashe() && !fasheqiu.isBoolok() && !fasheqiu.isBoolbian()) {
			if (gamemenu.isBoolfashe()) {
				if (y >= 180) {
					fashe_jiaodu = 360 - JiaoDu.getJiaoDu(fashex, fashey, x, y);
					if (fashe_jiaodu >= 110 && fashe_jiaodu <= 250) {
						boolfashe = true;
					} else {
						if (fashe_jiaodu < 110) {
							fashe_jiaodu = 110;
						} else {
							fashe_jiaodu = 250;
						}
						boolfashe = false;
					}
					fasheqiu.setJiaodu(fashe_jiaodu);
				}
			}
		}
	}

	/**
	 * Direction input has no effect in this screen.
	 */
	@Override
	public void onDirection(Float direction) {

	}
}
