// Stand-in (stubs/), not the real library: see the class comment below.
package org.loon.framework.android.game.core.graphics;

import android.view.KeyEvent;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * Stand-in for the LGame 2D engine's screen: repaint draws it, on the calling thread, into the
 * bitmap of the view that shows it and posts that bitmap to the view.
 */
public abstract class CanvasScreen {

	ScreenView view;

	public abstract void paint(LGraphics g);

	public abstract void keyPressed(int keyCode);

	public abstract void keyReleased(int keyCode);

	public abstract void pointerPressed(double x, double y);

	public abstract void pointerMove(double x, double y);

	public abstract void pointerReleased(double x, double y);

	public abstract void onDirection(SensorDirection direction, float x, float y, float z);

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		keyPressed(keyCode);
		return false;
	}

	public void repaint() {
		ScreenView v = view;
		if (v == null) {
			return;
		}
		synchronized (v) {
			paint(v.graphics);
		}
		v.postInvalidate();
	}
}
