// Stand-in (stubs/), not the real library: see the class comment below.
package org.loon.framework.android.game.core.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.loon.framework.android.game.LGameAndroid2DActivity;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * Stand-in for the LGame 2D engine's image, over an Android Bitmap. A path "/assets/x.png" is
 * the app's asset x.png.
 */
public class LImage {

	private static final String ASSETS = "/assets/";
	private final Bitmap bitmap;
	private LGraphics graphics;

	public LImage(int width, int height) {
		this(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	private LImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static LImage createImage(String path) {
		String asset = path.startsWith(ASSETS) ? path.substring(ASSETS.length()) : path;
		try (InputStream in = LGameAndroid2DActivity.getActivity().getAssets().open(asset)) {
			return new LImage(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			throw new RuntimeException("no image " + path, e);
		}
	}

	public static LImage createImage(byte[] data, int offset, int length) {
		return new LImage(BitmapFactory.decodeByteArray(data, offset, length));
	}

	public static LImage createRGBImage(int[] rgb, int width, int height, boolean alpha) {
		int[] pixels = rgb;
		if (!alpha) {
			pixels = new int[width * height];
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = rgb[i] | 0xff000000;
			}
		}
		return new LImage(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public void getRGB(int[] data, int offset, int scan, int x, int y, int w, int h) {
		bitmap.getPixels(data, offset, scan, x, y, w, h);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public LGraphics getLGraphics() {
		if (graphics == null) {
			graphics = new LGraphics(bitmap);
		}
		return graphics;
	}
}
