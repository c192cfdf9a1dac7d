/*
 * Base type for each scene: MyCanvas holds one instance, calls init once, then calls logic and
 * paint every frame and forwards touch and tilt input to it.
 */
package com.talsaro.crushfruits;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * 游戏界面基类
 */
public abstract class GameMain {

	public abstract void onDirection(Float x);

	public abstract void init();

	public abstract void paint(LGraphics g);

	public abstract void logic();

	public abstract void MouseDown(int x, int y);

	public abstract void MouseMove(int x, int y);

	public abstract void MouseUp(int x, int y);

}
