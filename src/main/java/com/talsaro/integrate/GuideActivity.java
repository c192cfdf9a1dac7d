/*
 * Passes itself to ExitAdActivity.initWeb, which the tests show is kept as the ad context, then
 * starts MyActivity without finishing itself.
 */
package com.talsaro.integrate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talsaro.crushfruits.MyActivity;
import com.talsaro.crushfruits.ads.ExitAdActivity;

/**
 * 启动界面: 把上下文交给广告模块, 再打开游戏
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitAdActivity.initWeb(this);
		startActivity(new Intent(this, MyActivity.class));
	}
}
