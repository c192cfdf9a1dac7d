/*
 * Shows the help screen: a full-screen background and a play button at (142,600) that switches to
 * its pressed image on touch-down. Touch-up on a pressed button starts the game scene through
 * MyCanvas. init also syncs the shared background music in Data.as with the music setting.
 */
package Fish.Game;

import Fish.Tool.Data;
import Fish.Tool.MyImage;

import com.talsaro.crushfruits.GameMain;
import com.talsaro.crushfruits.MyCanvas;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.media.sound.AssetsSound;

public class Help extends GameMain {
	private LImage help;
	private MyImage []play = new MyImage[2];
	private boolean boolplay;
	@Override
	public void init() {
		help = LImage.createImage("/assets/help/helpbg.jpg");
		play[0] = new MyImage("menu/play1.png",142,600);
		play[1] = new MyImage("menu/play2.png",142,600);
		// Starts the looping track only when none exists yet, so coming back from another screen
		// does not stack a second copy. With music off, any existing track is released and an
		// unplayed one is kept, which leaves Data.as non-null.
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
		g.drawImage(help,0,0,20);
		if (boolplay) {
			play[1].paint(g);
		} else {
			play[0].paint(g);
		}
	}

	@Override
	public void onDirection(Float Touch) {
		

	}

	@Override
	public void MouseDown(int x, int y) {
		// Inclusive bounds, so a touch exactly on the button's right or bottom edge still counts.
		if (x>=play[0].getX()&&x<=play[0].getX()+play[0].getW()
				&&y>=play[0].getY()&&y<=play[0].getY()+play[0].getH()) {
			boolplay = true;
		}
	}

	@Override
	public void MouseUp(int x, int y) {
		if (boolplay) {
			// Replays the current level rather than a chosen one; the game scene then starts it.
			Data.play_guanka = Data.this_guanka;
			if (Data.bool_music) {
				AssetsSound as = new AssetsSound("sound/start.ogg");//点击播放声音
				as.play();
				as.release();
			}
			MyCanvas.mc.setDisplay(MyCanvas.GAME);
		}
		
	}

	@Override
	public void MouseMove(int x, int y) {
	
		
	}

}
