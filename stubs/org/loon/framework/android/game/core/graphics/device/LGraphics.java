// Stand-in (stubs/), not the real library: see the class comment below.
package org.loon.framework.android.game.core.graphics.device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.loon.framework.android.game.core.graphics.LImage;

/**
 * Stand-in for the LGame 2D engine's graphics, over an Android Canvas. Anchors are J2ME's:
 * 1 horizontal centre, 2 vertical centre, 4 left, 8 right, 16 top, 32 bottom.
 */
public class LGraphics {

	private final Canvas canvas;
	private final Paint paint = new Paint();
	private int alpha = 255;
	private int clipSave;

	public LGraphics(Bitmap bitmap) {
		canvas = new Canvas(bitmap);
		paint.setAntiAlias(true);
	}

	public void drawImage(LImage img, int x, int y, int anchor) {
		if ((anchor & 1) != 0) {
			x -= img.getWidth() / 2;
		} else if ((anchor & 8) != 0) {
			x -= img.getWidth();
		}
		if ((anchor & 2) != 0) {
			y -= img.getHeight() / 2;
		} else if ((anchor & 32) != 0) {
			y -= img.getHeight();
		}
		canvas.drawBitmap(img.getBitmap(), x, y, paint);
	}

	public void drawImage(LImage img, int x, int y, int w, int h) {
		canvas.drawBitmap(img.getBitmap(), null, new Rect(x, y, x + w, y + h), paint);
	}

	public void drawImage(LImage img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1,
			int sx2, int sy2) {
		canvas.drawBitmap(img.getBitmap(), new Rect(sx1, sy1, sx2, sy2),
				new Rect(dx1, dy1, dx2, dy2), paint);
	}

	public void setColor(int rgb) {
		paint.setColor(0xff000000 | rgb);
		paint.setAlpha(alpha);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void setFont(int size) {
		paint.setTextSize(size);
	}

	public void drawString(String s, int x, int y, int anchor) {
		float w = paint.measureText(s);
		float left = (anchor & 1) != 0 ? x - w / 2 : (anchor & 8) != 0 ? x - w : x;
		Paint.FontMetrics fm = paint.getFontMetrics();
		float base = (anchor & 2) != 0 ? y - (fm.ascent + fm.descent) / 2
				: (anchor & 32) != 0 ? y - fm.descent : y - fm.ascent;
		canvas.drawText(s, left, base, paint);
	}

	/** Replaces the clip: the canvas goes back to before the last clip, then clips anew. */
	public void setClip(int x, int y, int w, int h) {
		if (clipSave > 0) {
			canvas.restoreToCount(clipSave);
		}
		clipSave = canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void setAlphaValue(int alpha) {
		this.alpha = alpha;
		paint.setAlpha(alpha);
	}

	public void save() {
		canvas.save();
	}

	public void restore() {
		canvas.restore();
	}

	public void rotate(float degrees, float px, float py) {
		canvas.rotate(degrees, px, py);
	}
}
