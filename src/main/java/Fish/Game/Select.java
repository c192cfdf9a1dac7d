/*
 * Shows a paged level-select grid with 24 cells per page in 4 columns and pages 0 to 3. Every cell
 * is drawn locked, and unlocked ones are overdrawn in green with their level number and the star
 * rating from Data.stars. The page holding the furthest reached level, Data.this_guanka/24,
 * unlocks only up to that level; earlier pages unlock all 24 cells and later pages none. Touching
 * an unlocked cell stores its index in Data.play_guanka and switches to the game scene, and the
 * arrows at y 670 turn the page.
 */
package Fish.Game;

import Fish.Tool.ALUtil;
import Fish.Tool.Data;
import Fish.Tool.MyImage;

import com.talsaro.crushfruits.GameMain;
import com.talsaro.crushfruits.MyCanvas;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.media.sound.AssetsSound;

public class Select extends GameMain {
	private LImage bg,level_green,level_lock,level_num,star1,star2;
	private MyImage []lock = new MyImage[24];
	private MyImage []green = new MyImage[24];
	private LImage back,next;
	private int ye;
	private int moren_ye;
	private boolean boolback;
	@Override
	public void init() {
		bg = LImage.createImage("/assets/select/lvbg.jpg");
		level_green = LImage.createImage("/assets/select/lv.png");
		level_lock = LImage.createImage("/assets/select/lv2.png");
		level_num = LImage.createImage("/assets/select/lvscore.png");
		star1 = LImage.createImage("/assets/select/star2.png");
		star2 = LImage.createImage("/assets/select/star1.png");
		// Cell i sits in column i%4 and row i/4, e.g. i=5 gives x = lock width + 10 and y = lock
		// height + 60. The green cells use the lock image's size, so both grids line up.
		for (int i = 0; i < 24; i++) {
			lock[i] = new MyImage(level_lock,i%4*(level_lock.getWidth()+10),i/4*level_lock.getHeight()+60);
		}
		for (int i = 0; i < 24; i++) {
			green[i] = new MyImage(level_green,i%4*(level_lock.getWidth()+10),i/4*level_lock.getHeight()+60);
		}
		next = LImage.createImage("/assets/select/right.png");
		back = LImage.createImage("/assets/select/left.png");
		// ye is the page on display and moren_ye is the page holding Data.this_guanka, e.g. level
		// index 30 gives page 1 with cells 0 to 6 unlocked (30%24 = 6).
		ye = Data.this_guanka/24;
		moren_ye = Data.this_guanka/24;
		if (Data.bool_music) {
			if (Data.as==null) {
				Data.as = new AssetsSound("sound/bg.mp3");
				Data.as.loop();
				Data.as.play();
			}
		} else {
			if (Data.as != null) {
				Data.as.release();
			}
			Data.as = new AssetsSound("sound/bg.mp3");
		}
	}

	@Override
	public void logic() {
		

	}

	@Override
	public void paint(LGraphics g) {
		g.drawImage(bg,0,0,20);
		for (int i = 0; i < 24; i++) {
			lock[i].paint(g);
		}
		if (ye==moren_ye) {
			// The bound is inclusive, so the reached level's own cell is green too.
			for (int i = 0; i <= Data.this_guanka%24; i++) {
				green[i].paint(g);
			}
			for (int i = 0; i <= Data.this_guanka%24; i++) {
				// Shows the one-based global level number, e.g. cell 2 on page 1 is level 27.
				ALUtil.drawShuZi(g, level_num, i+1+ye*24, green[0].getW()/2-23+i%4*(level_lock.getWidth()+10), i/4*level_lock.getHeight()+70+32);
				int xx= green[0].getW()/2-12+i%4*(level_lock.getWidth()+10);
				int yy=i/4*level_lock.getHeight()+60+4;
				
				g.drawImage(star1, xx-5,yy,20);
				g.drawImage(star1, xx,yy,20);
				g.drawImage(star1, xx+5,yy,20);
				// Cases fall through on purpose: 3 draws the right, middle and left filled stars,
				// 2 the middle and left, and 1 only the left. They are drawn over the three empty
				// stars painted above.
				switch (Data.stars[ye*24+i]) {
				case 3:
					g.drawImage(star2,xx-1+24 ,yy,20);
				case 2:
					g.drawImage(star2,xx-1,yy,20);
				case 1:
					g.drawImage(star2,xx-2-24,yy,20);
					break;
				default:
					break;
				}
			}

		} else if (ye<moren_ye) {
			for (int i = 0; i <24; i++) {
				green[i].paint(g);
			}
			for (int i = 0; i <24; i++) {
				ALUtil.drawShuZi(g, level_num, i+1+ye*24, green[0].getW()/2-23+i%4*(level_lock.getWidth()+10), i/4*level_lock.getHeight()+70+32);
				int xx= green[0].getW()/2-12+i%4*(level_lock.getWidth()+10);
				int yy=i/4*level_lock.getHeight()+60+4;
				
				g.drawImage(star1, xx-5,yy,20);
				g.drawImage(star1, xx,yy,20);
				g.drawImage(star1, xx+5,yy,20);
				switch (Data.stars[ye*24+i]) {
				case 3:
					g.drawImage(star2,xx-1+24 ,yy,20);
				case 2:
					g.drawImage(star2,xx-1,yy,20);
				case 1:
					g.drawImage(star2,xx-24,yy,20);
					break;
				default:
					break;
				}
			}
		}
		// The back arrow shows only past page 0 and the next arrow only before page 3, which
		// limits paging to four pages of 24 levels.
		if (ye>0) {
			g.drawImage(back, 0,670,20);
		}
		if (ye<3) {
			g.drawImage(next,325,670,20);
		}
		
	}

	@Override
	public void onDirection(Float Touch) {
		

	}

	@Override
	public void MouseDown(int x, int y) {
		// Cells are hit-tested with the same unlock rule as paint, so locked cells and pages after
		// moren_ye never start a game; the first cell hit wins.
		if (ye==moren_ye) {
			for (int i = 0; i <=Data.this_guanka%24; i++) {
				if(ALUtil.hitPoint(x, y, green[i].getX(), green[i].getY(), green[i].getW(), green[i].getH())){
					// Global level index, e.g. cell 3 on page 2 stores 51.
					Data.play_guanka = ye*24+i;
					MyCanvas.mc.setDisplay(MyCanvas.GAME);
					if(Data.bool_music){
						AssetsSound as = new AssetsSound("sound/start.ogg");//点击播放声音
						as.play();
						as.release();
					}
					break;
				}
			}
		} else if (ye<moren_ye) {
			for (int i = 0; i <24; i++) {
				if(ALUtil.hitPoint(x, y, green[i].getX(), green[i].getY(), green[i].getW(), green[i].getH())){
					Data.play_guanka = ye*24+i;
					MyCanvas.mc.setDisplay(MyCanvas.GAME);
					if(Data.bool_music){
						AssetsSound as = new AssetsSound("sound/start.ogg");//点击播放声音
						as.play();
						as.release();
					}
					break;
				}
			}
		}
		// The page turns on press, not on release, and both arrow zones reach 130 pixels down from
		// y 670.
		if (ye>0&&x>=0&&x<=0+back.getWidth()&&y>=670&&y<=670+130) {
			ye--;
			if (Data.bool_music) {
				AssetsSound as = new AssetsSound("sound/enter.ogg");//点击播放声音
				as.play();
				as.release();
			}
		}
		if (ye<3&&x>=325&&x<=325+back.getWidth()&&y>=670&&y<=670+130) {
			ye++;
			if (Data.bool_music) {
				AssetsSound as = new AssetsSound("sound/enter.ogg");//点击播放声音
				as.play();
				as.release();
			}
		}
		
	}

	@Override
	public void MouseUp(int x, int y) {
		

	}

	@Override
	public void MouseMove(int x, int y) {
		

	}

}
