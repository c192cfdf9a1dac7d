/*
 * Runs the main menu: a background, three two-state buttons at x 134 (play, help and exit at y
 * 330, 410 and 490) and four fruit sprites that logic advances each frame and paint draws. A
 * touch-down inside a button plays a click when music is on and marks that button pressed, and
 * paint then shows its second image. The touch-up acts on the marked button, either switching
 * scene through MyCanvas or opening a store page through MyActivity.
 */
package Fish.Game;

import Fish.MyGame.ShuiGuo;
import Fish.Tool.Data;
import Fish.Tool.MyImage;

import android.content.Intent;
import android.net.Uri;

import com.talsaro.crushfruits.GameMain;
import com.talsaro.crushfruits.MyActivity;
import com.talsaro.crushfruits.MyCanvas;

import java.util.Vector;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.media.sound.AssetsSound;

public class MyMenu extends  GameMain{
	public static LImage bg;
	private MyImage []start = new MyImage[2];
	private MyImage []help = new MyImage[2];
	private MyImage []exit = new MyImage[2];
	private boolean boolstart,boolhelp,boolexit;
	private LImage []shuiguo = new LImage[4];
	private Vector<ShuiGuo>vshuiguo;
	@Override
	public void init() {
		bg = LImage.createImage("/assets/menu/bg.jpg");
		vshuiguo = new Vector<ShuiGuo>();
		// Index 0 holds the normal image and index 1 the pressed one, e.g. menu/play1.png and
		// menu/play2.png; paint relies on that order.
		for (int i = 0; i < 2; i++) {
			start[i] = new MyImage("menu/play"+(i+1)+".png",134,330);
			help[i] = new MyImage("menu/help"+(i+1)+".png",134,410);
			exit[i] = new MyImage("menu/exit"+(i+1)+".png",134,490);
		}
		shuiguo[0] = LImage.createImage("/assets/menu/putao.png");
		shuiguo[1] = LImage.createImage("/assets/menu/taozi.png");
		shuiguo[2] = LImage.createImage("/assets/menu/caomei.png");
		shuiguo[3] = LImage.createImage("/assets/menu/xigua.png");
		vshuiguo.add(new ShuiGuo(245,10,shuiguo[0],-0.5,0.4,35));
		vshuiguo.add(new ShuiGuo(18,115,shuiguo[1],0.6,0.4,35));
		vshuiguo.add(new ShuiGuo(350,300,shuiguo[2],0.5,-0.7,35));
		vshuiguo.add(new ShuiGuo(12,500,shuiguo[3],0.4,0.6,35));
	}

	@Override
	public void logic() {
		// Any exception is swallowed, so one failing sprite skips the remaining sprites for that
		// frame instead of stopping the game loop.
		try {
			for (int i = 0; i < vshuiguo.size(); i++) {
				vshuiguo.elementAt(i).logic();
			}
		} catch (Exception e) {
		}
		

	}

	@Override
	public void paint(LGraphics g) {
		try {
			g.drawImage(bg,0,0,20);
			if (boolstart) {
				start[1].paint(g);
			} else {
				start[0].paint(g);
			}
			if (boolhelp) {
				help[1].paint(g);
			} else {
				help[0].paint(g);
			}
			if (boolexit) {
				exit[1].paint(g);
			} else {
				exit[0].paint(g);
			}
		} catch (Exception e) {
		}
		// Uses a separate try after the buttons, so a failure while painting the buttons still
		// lets the fruits draw, and the fruits end up on top.
		try {
			for (int i = 0; i < vshuiguo.size(); i++) {
				vshuiguo.elementAt(i).paint(g);
			}
		} catch (Exception e) {
		}
		
	}

	@Override
	public void onDirection(Float Touch) {

	}

	@Override
	public void MouseDown(int x, int y) {
		// Strict comparisons, so a touch exactly on a button's edge misses it. The three tests are
		// independent rather than chained with else-if.
		if (x>start[0].getX()&&x<start[0].getX()+start[0].getW()&&
				y>start[0].getY()&&y<start[0].getY()+start[0].getH()) {
			if (Data.bool_music) {
				AssetsSound as = new AssetsSound("sound/enter.ogg");
				as.play();
				as.release();
			}
			boolstart = true;
		} 
		if (x>help[0].getX()&&x<help[0].getX()+help[0].getW()&&
				y>help[0].getY()&&y<help[0].getY()+help[0].getH()) {
			if (Data.bool_music) {
				AssetsSound as = new AssetsSound("sound/enter.ogg");//点击播放声音
				as.play();
				as.release();
			}
			boolhelp = true;
		} 
		if (x>exit[0].getX()&&x<exit[0].getX()+exit[0].getW()&&
				y>exit[0].getY()&&y<exit[0].getY()+exit[0].getH()) {
			if (Data.bool_music) {
				AssetsSound as = new AssetsSound("sound/enter.ogg");//点击播放声音
				as.play();
				as.release();
			}
			boolexit = true;
		}
		
	}

	@Override
	public void MouseUp(int x, int y) {
		// Checked in the order start, help, exit, so if several flags are set only the first one
		// acts.
		if (boolstart) {
			// Start opens level select and help the help screen.
			MyCanvas.mc.setDisplay(MyCanvas.SELECT);
		} else if (boolhelp) {
			MyCanvas.mc.setDisplay(MyCanvas.HELP);
		} else if (boolexit) {
			Intent it = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
			MyActivity.am.startActivity(it);
			// Cleared so the exit button is drawn normally again and a later release does not
			// reopen the page without a new press.
			boolexit = false;
		}
		
	}

	@Override
	public void MouseMove(int x, int y) {
	

	}

}
