// Stand-in (stubs/), not the real library: see the class comment below.
package org.loon.framework.android.game.core.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * Stand-in for the LGame 2D engine's game view: shows the bitmap its screen was last drawn into
 * and hands touch down, move and up to the screen in view coordinates.
 */
public class ScreenView extends View {

	private final CanvasScreen screen;
	private final LImage image;
	final LGraphics graphics;

	public ScreenView(Context context, CanvasScreen screen, int width, int height) {
		super(context);
		this.screen = screen;
		image = new LImage(width, height);
		graphics = image.getLGraphics();
		screen.view = this;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.drawBitmap(image.getBitmap(), 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			screen.pointerPressed(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			screen.pointerMove(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			screen.pointerReleased(event.getX(), event.getY());
			break;
		}
		return true;
	}
}
