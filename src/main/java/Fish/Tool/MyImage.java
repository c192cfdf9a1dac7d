/*
 * Pairs an image with a fixed position. The path constructor loads the image from under /assets/,
 * width and height come from the image, and paint draws it at x, y.
 */
package Fish.Tool;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * 按钮等放在某一坐标的图片
 */
public class MyImage {
	private LImage image;
	private int x, y;

	public MyImage(String path, int x, int y) {
		this(LImage.createImage("/assets/" + path), x, y);
	}

	public MyImage(LImage image, int x, int y) {
		this.image = image;
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getW() {
		return image.getWidth();
	}

	public int getH() {
		return image.getHeight();
	}

	public void paint(LGraphics g) {
		g.drawImage(image, x, y, 20);
	}
}
