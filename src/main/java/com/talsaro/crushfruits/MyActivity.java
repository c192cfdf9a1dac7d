/*
 * Game activity: onMain records the screen size in Data and installs MyCanvas as the screen. Key
 * handling drives back navigation between scenes, and pause and resume stop and restart the
 * background music.
 */
package com.talsaro.crushfruits;

import Fish.Tool.Data;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.talsaro.crushfruits.ads.ExitAdActivity;

import org.loon.framework.android.game.LGameAndroid2DActivity;

/**
 * 游戏启动主类
 */
public class MyActivity extends LGameAndroid2DActivity {

	public static MyActivity am ;
	
	/**
	 * 主类的初始化方法,并非较为常见的onCreate方法,
	 * 而是在LGame处理后,以回调函数的形式调用onMain方法,所以凡是游戏启动时,要进行的一些操作,
	 * 都需要放置在这个方法中进行。
	 */
	@Override
	public void onMain() {

		// MyCanvas reads this static reference in its constructor, so it must be set before
		// setScreen below.
		am = this;
	
		// 保存窗体大小
		getWindow().setType(2004);
		// The larger side is stored as height and the smaller as width, so an 800x480 display
		// gives h=800, w=480 whatever the rotation.
		Data.h = Math.max(getWindowManager().getDefaultDisplay().getWidth(),  
				getWindowManager().getDefaultDisplay().getHeight());
		Data.w = Math.min(getWindowManager().getDefaultDisplay().getWidth(), 
				getWindowManager().getDefaultDisplay().getHeight());
		 
		// 设置最大窗口
		maxScreen(Data.w, Data.h);
		
		
		// 初始化
		initialization(false);
		// 显示FPS
		setShowFPS(true);
		// 设置主画面
		setScreen(new MyCanvas());
		// 取消Logo
		setShowLogo(false);
		//开始用户界面
		showScreen();
 	
		
	}

		public void more(View v){
			try {
				 
	    		// Opens a store search through ACTION_VIEW; if no app can handle it, the exception
	    		// is only printed.
	    		Uri uri = Uri.parse("market://search?q=pub:sample_publisher"); 
	              
	    		Intent it = new Intent(Intent.ACTION_VIEW, uri);
	    		startActivity(it);
				        		
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
  
	
	
	
	/**
	 * 当手机做出其它系统操作的时候,
	 * 音乐停止播放.
	 * 
	 */
	public void onGamePaused() {
		if (Data.bool_music && Data.as != null)
			Data.as.stop();

	}

	/**
	 * 相应onGamePaused,当游戏作为后台运行,然后重新调出时候进行的运行方法.
	 * 
	 */
	public void onGameResumed() {
		if (Data.bool_music && Data.as != null) {
			Data.as.loop();
			Data.as.play();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Runs on every key press, before the back-key check.
		ExitAdActivity.showAppsDialog();
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (Data.MENU_INDEX == MyCanvas.GAME && !Data.boolover && !Data.boolreturn) {
				if (Data.boolguanggao) {
					Data.boolguanggao = false;
				}
				if (Data.index == 0) {
				}
				// Data.index cycles through 0..4: from 4 it reaches 5 and wraps to 0.
				Data.index++;
				if (Data.index == 5) {
					Data.index = 0;
				}
				// While this flag is set, further back presses in the game scene do nothing here.
				Data.boolreturn = true;
			} else if ((Data.MENU_INDEX == MyCanvas.SELECT) || (Data.MENU_INDEX == MyCanvas.HELP))// 处于选关或帮助界面时，按返回键返回主页。
			{
				MyCanvas.mc.setDisplay(MyCanvas.MENU);// 按返回键 返回界面
			}else if(Data.MENU_INDEX == MyCanvas.MENU)
			{
			}
		} else {
			// Only non-back keys reach the framework; a back press always returns false.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	protected void onStart() {
		super.onStart();

	}


	@Override
	protected void onStop() {  
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy(); 
	}

}
