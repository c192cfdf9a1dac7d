/*
 * Core screen: the constructor loads or creates the save record, opens the menu scene and starts a
 * frame thread. Each frame runs the current scene's logic and repaint under the canvas lock. paint
 * draws the scene into an offscreen buffer of Data.pingw by Data.pingh and stretches it to the
 * Data.w by Data.h window, while touch coordinates are scaled back the other way. setDisplay swaps
 * the static scene under the same lock, and boolrepaint keeps input and drawing off the scene
 * during the swap.
 */
package com.talsaro.crushfruits;

import Fish.Game.Help;
import Fish.Game.MyMenu;
import Fish.Game.Select;
import Fish.MyGame.Game;
import Fish.Tool.Data;
import Fish.Tool.MyRecord;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.loon.framework.android.game.core.graphics.CanvasScreen;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.SensorDirection;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * 核心显示界面
 */
public class MyCanvas extends CanvasScreen implements Runnable {

	private AudioManager mAudioManager;
	private MyRecord mr;
	float steamVolume;
	// 画布
	private LImage buffer_image;
	private LGraphics graphics;
	// 事件模型
	private static GameMain gameMain;
	// 记录当前场景的变量
	public static final int MENU = 1, HELP = 3,  GAME = 5, SELECT = 7;
	// 游戏界面
	public static MyCanvas mc;
	// 控制开开关
	public static boolean boolrepaint = true;

	public MyCanvas() {
		mc = this;
		
		mAudioManager =(AudioManager)MyActivity.am.getSystemService(Context.AUDIO_SERVICE);  
        // Read once here; afterwards the stored value changes only through the volume keys in
        // onKeyDown.
        steamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		/* 此处是查询是否已经保存有游戏记录，游戏记录包括游戏关卡，游戏的分数，等数据 */
		mr = MyRecord.getInstance();
		mr.open(Data.gamestore_str);

		// Record layout: one int for the current level, then one int per entry of Data.stars, then
		// one per entry of Data.high_score; a missing record is created with all zeros.
		if (mr.read(Data.gamestore_str) == null) {
			Data.this_guanka = 0;
			mr.addInt(Data.this_guanka);
			for (int i = 0; i < Data.stars.length; i++) {
				mr.addInt(0);// 保存每关星星数
			}
			for (int i = 0; i < Data.high_score.length; i++) {
				mr.addInt(0);// 保存每关最高分
			}
			mr.save(Data.gamestore_str);

		} else {
			byte[] b = mr.read(Data.gamestore_str);
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			DataInputStream dis = new DataInputStream(bais);

			try {
				// Must read in the same order as the ints written in the branch above.
				Data.this_guanka = dis.readInt();
				for (int i = 0; i < Data.stars.length; i++) {
					Data.stars[i] = dis.readInt();
				}
				for (int i = 0; i < Data.high_score.length; i++) {
					Data.high_score[i] = dis.readInt() ;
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
		}
		mr.close();

		gameMain = new MyMenu();
		Data.MENU_INDEX = MENU;
		buffer_image = new LImage(Data.pingw, Data.pingh);
		graphics = buffer_image.getLGraphics();
		// 初始化
		gameMain.init();
		// The scene is initialised before the thread starts, so the first logic call sees a ready
		// scene.
		Thread t = new Thread(this);
		t.start();

	}

	@Override
	public void keyPressed(int keyCode) {

	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  
    {  
        if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN)  
        {  
            // Volume is kept between 0 and the stream's maximum; setStreamVolume receives the
            // value truncated to an int.
            steamVolume--;  
            if (steamVolume < 0) 
            {  
                steamVolume = 0;  
            }  
  
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,(int) steamVolume, AudioManager.FLAG_PLAY_SOUND);  
        }  
        else if(keyCode==KeyEvent.KEYCODE_VOLUME_UP)  
        {  
            steamVolume++;  
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (steamVolume > max)
            {  
                steamVolume = max;  
            }  
  
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,(int) steamVolume, AudioManager.FLAG_PLAY_SOUND);  
        }  
        else  
        {  
            return super.onKeyDown(keyCode, event);  
        }  
        // Volume keys are consumed so the framework does not handle them too.
        return   true;  
    } 

	@Override
	public void keyReleased(int keyCode) {

	}

	@Override
	public synchronized void paint(LGraphics g) {
		// Colour 0 clears the buffer each frame, so a frame drawn while boolrepaint is false shows
		// only the cleared buffer.
		graphics.setColor(0);
		graphics.fillRect(0,0,Data.pingw,Data.pingh);
		
		if (boolrepaint) {
			gameMain.paint(graphics);
			
		}
		// 按照设置的大小进行烧满绘制画布图片.
		g.drawImage(buffer_image, 0, 0, Data.w, Data.h, 0, 0, buffer_image
				.getWidth(), buffer_image.getHeight());
	}

	@Override
	public void pointerMove(double x, double y) {
		if (boolrepaint)
			gameMain.MouseMove(getMouseX(x), getMouseY(y));
	}

	@Override
	public void pointerPressed(double x, double y) {
		if (boolrepaint)

			gameMain.MouseDown(getMouseX(x), getMouseY(y));
	}

	@Override
	public void pointerReleased(double x, double y) {
		if (boolrepaint)

			gameMain.MouseUp(getMouseX(x), getMouseY(y));
	}

	public int getMouseX(double x) {
		// Maps window pixels to buffer pixels: with pingw=480 and w=720, a touch at x=360 becomes
		// 360*0.667 = 240. The double is truncated to an int before scaling.
		return (int) ((int) x * ((float) Data.pingw / Data.w));
	}

	public int getMouseY(double y) {
		return (int) ((int) y * ((float) Data.pingh / Data.h));
	}

	// 设置游戏界面的变量
	public synchronized void setDisplay(int display) {
		// boolrepaint is cleared for the swap, so pointer handlers and paint skip the scene until
		// the new one is initialised.
		Data.MENU_INDEX = display;
		// 终止游戏
		boolrepaint = false;
		if (gameMain != null) {
			gameMain = null;
		}
		// 刷新MyGame
		switch (display) {
		case MENU:
			gameMain = new MyMenu();
			break;
		case HELP:
			gameMain = new Help();
			break;
		case GAME:
			gameMain = new Game();
			break;
		case SELECT:
			gameMain = new Select();
			break;
		}
		gameMain.init();
		// 继续游戏
		boolrepaint = true;
	}

	@Override
	public void run() {
		// The loop ends once a newer canvas has taken over, so only one drives the shared scene.
		while (mc == this) {
			long startTime = System.currentTimeMillis();
			// A scene switch (setDisplay) waits for the frame, and the frame for the switch.
			synchronized (this) {
				if (boolrepaint) {
					gameMain.logic(); // 处理事件
					repaint(); // 游戏绘图
					
				}
			}
			long outTime = System.currentTimeMillis();
			// Data.FPS is the target frame time in ms: with 30 and a 12 ms frame, the thread
			// sleeps 18 ms; slower frames run on without sleeping.
			if ((outTime - startTime) < Data.FPS) {
				try {
					Thread.sleep(Data.FPS - (outTime - startTime));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public synchronized void onDirection(SensorDirection Direction, float x, float y, float z) {
	 
		  // Only the x tilt value reaches the scene.
		  gameMain.onDirection(x);
	}
}
