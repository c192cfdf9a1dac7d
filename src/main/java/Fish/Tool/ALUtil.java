/*
 * Static helpers shared by the game: hit tests, distance, rotated drawing, bounded random numbers,
 * and loading of images whose leading bytes are XOR-masked. They also draw numbers from a strip of
 * ten digit glyphs, make a colour range transparent, and compute a polar offset. Helpers that clip
 * or rotate the LGraphics undo it before returning: rotation through save/restore, and the clip by
 * a reset to the full Data canvas. The one static Random backs every random value the game classes
 * here use.
 */
package Fish.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class ALUtil {
	// 获得随机数
	private static Random ran = new Random();

	/**
	 * Rectangles are anchored at their top-left corner and must share positive area, so edges that
	 * only touch return false.
	 */
	public static boolean hitRect(int x1, int y1, int w1, int h1, int x2,
			int y2, int w2, int h2) {
		boolean bol = false;
		if (x1 + w1 > x2 && x1 < x2 + w2 && y1 + h1 > y2 && y1 < y2 + h2) {
			bol = true;
		}
		return bol;
	}

	/**
	 * Rectangles are given by centre and size. Half sizes use >>1, so an odd width of 5 counts 2
	 * on each side, and edges that touch count as a hit.
	 */
	public static boolean hitRectXin(int x1, int y1, int w1, int h1, int x2,
			int y2, int w2, int h2) {
		boolean bol = false;
		if (x1 + (w1 >> 1) >= x2 - (w2 >> 1) && x1 - (w1 >> 1) <= x2 + (w2 >> 1)
				&& y1 + (h1 >> 1) >= y2 - (h2 >> 1)
				&& y1 - (h1 >> 1) <= y2 + (h2 >> 1)) {
			bol = true;
		}
		return bol;
	}

	/**
	 * The point must lie strictly inside, so a point on the border returns false.
	 */
	public static boolean hitPoint(int x, int y, int x1, int y1, int w1, int h1) {
		boolean bol = false;
		if (x > x1 && x < x1 + w1 && y > y1 && y < y1 + h1) {
			bol = true;
		}
		return bol;
	}

	/**
	 * The distance is truncated to int, e.g. (0,0) to (3,4) gives 5. The squares are taken in int
	 * before sqrt, so coordinate gaps above 46340 overflow.
	 */
	public static int PointLenth(int x, int y, int x1, int y1) {
		// P1(x,y) P2(x1,y1)
		return (int) Math.sqrt(((x1 - x) * (x1 - x) + (y1 - y) * (y1 - y)));
	}

	/**
	 * 旋转
	 * @param image
	 * @param x
	 * @param y
	 * @param JiaoDu
	 * @param g
	 * @param bol 是否居中
	 */
	public static void PaintRotate(LImage image, int x, int y, float JiaoDu,
			LGraphics g, boolean bol) {
		// save/restore keep the rotation to this one image. Anchor 3 draws centred on (x, y) and
		// 20 is used otherwise; both branches rotate about (x, y).
		g.save();
		if (bol) {
			g.rotate(JiaoDu, x, y);
			g.drawImage(image, x, y, 3);
		} else {
			g.rotate(JiaoDu, x, y);
			g.drawImage(image, x, y, 20);
		}
		g.restore();
	}

	/**
	 * 大图旋转，
	 * @param image
	 * @param x  图片绘制x
	 * @param y  图片绘制y
	 * @param x2 旋转中心X
	 * @param y2 旋转中心y
	 * @param JiaoDu 旋转角度
	 * @param g
	 * @param bol  是否居中
	 */
	public static void PaintRotate1(LImage image, int x, int y, int x2, int y2,
			float JiaoDu, LGraphics g, boolean bol) {
		// The image turns about (x2, y2) while it is drawn at (x, y), so it swings around a
		// separate pivot.
		g.save();
		if (bol) {
			g.rotate(JiaoDu, x2, y2);
			g.drawImage(image, x, y, 3);
		} else {
			g.rotate(JiaoDu, x2, y2);
			g.drawImage(image, x, y, 20);
		}
		g.restore();
	}
	/**
	 * 图片旋转，以(x,y)为中心
	 * @param image
	 * @param x
	 * @param y
	 * @param x1 未使用
	 * @param y1 未使用
	 * @param g
	 * @param bol 是否居中
	 * @param JiaoDu 角度 逆时针
	 */
	public static void PaintRotate(LImage image, int x, int y, int x1, int y1,
			LGraphics g, boolean bol, float JiaoDu) {
		// The angle is negated, so a positive JiaoDu turns the opposite way from the first
		// overload.
		float f = JiaoDu * -1;
		g.save();
		if (bol) {
			g.rotate(f, x, y);
			g.drawImage(image, x, y, 3);
		} else {
			g.rotate(f, x, y);
			g.drawImage(image, x, y, 20);
		}
		g.restore();
	}

	// 获得[a,b)范围内的随机数，b为0时返回0
	public static int getRandomNumber(int a, int b) {
		if (b == 0) {
			return 0;
		} else {
			// >>>1 clears the sign bit, so the remainder is non-negative and the result lies in
			// [a, b) when b > a. When b equals a but is not 0, the modulo divides by zero and
			// throws ArithmeticException.
			return ((ran.nextInt() >>> 1) % (b - a)) + a;
		}
	}

	/**
	 * 判断图片范围
	 * 
	 * @param mi
	 * @param x
	 * @param y
	 * @return
	 */
	public static boolean boolenter(MyImage mi, int x, int y) {
		boolean bol = false;
		if (x > mi.getX() && x < mi.getX() + mi.getW() && y > mi.getY()
				&& y < mi.getY() + mi.getH()) {
			bol = true;
		}
		return bol;
	}

	/**
	 * 读取经过异或处理的图片
	 * 
	 * @param obj
	 * @param path
	 * @return
	 */
	public static LImage getMyImage(Object obj, String path) {
		// 定义为空
		byte[] bt = null;
		// 读取图片输入流
		InputStream in = obj.getClass().getResourceAsStream(path);
		// 数据输入流
		DataInputStream ds = new DataInputStream(in);
		try { // 以图片长存储长度
			// DataInputStream reads a 4-byte big-endian length, then that many bytes. IOExceptions
			// here and below are printed, not thrown.
			bt = new byte[ds.readInt()];// 获取标记长度,得到数组长度
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try { // 将图片输入流存于bt数组中
			ds.readFully(bt);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try { // 关闭图像流

				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try { // 关闭数据流

				ds.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Only the first 50 bytes are unmasked. If the data is shorter, each out-of-range index is
		// caught and printed on its own, and the bytes still go to createImage.
		try { // 异或还原前50个字节
			for (int i = 0; i < 50; i++) {
				try {
					bt[i] = (byte) (bt[i] ^ (0x7c3)); // 异或位运算,与后还原
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return LImage.createImage(bt, 0, bt.length);
	}

	// 自绘数字
	public static void drawShuZi(LGraphics g, LImage zi, int shuzi, int x, int y) {
		// Cell i, counting from the right, shows digit shuzi/10^i % 10. It clips to that cell and
		// slides the strip left by digit*w. The whole row shifts right by lenth*w/2. E.g. 42 with
		// w 20: the 2 lands in the cell at x+20 and the 4 in the cell at x.
		String shuziStr = shuzi + "";
		int lenth = shuziStr.length();
		int w = zi.getWidth() / 10;
		int h = zi.getHeight();
		int count = 0;
		for (int i = 0; i < lenth; i++) {
			g.setClip(x - i * w + lenth * w / 2, y, w, h);
			if (i != 0) {
				// count grows tenfold per place only up to i 5.
				if (i == 1) {
					count = 1;
				} else if (i == 2) {
					count = 10;
				} else if (i == 3) {
					count = 100;
				} else if (i == 4) {
					count = 1000;
				} else if (i == 5) {
					count = 10000;
				}
				g.drawImage(zi, x - i * w - shuzi / (count * 10) % 10
						* w + lenth * w / 2, y,
						20);
			} else {
				g.drawImage(zi, x - shuzi % 10 * w + lenth * w / 2, y,
						20);
			}
		}
		g.setClip(0, 0, Data.pingw, Data.pingh);
	}
	// 自绘数字
	public static void drawShuZiBig(LGraphics g, LImage zi, int shuzi, int x, int y,int len) {
		// Draws only shuzi % 10, scaled into a box shrunk by len on both axes at (x, y).
		int w = zi.getWidth() / 10;
		int h = zi.getHeight();
		g.setClip(x, y, w-len, h-len);
		g.drawImage(zi, x, y,x+ w-len,y+ h-len, (shuzi % 10)*w, 0,(shuzi % 10)*w+ w,h);
		g.setClip(0, 0, Data.pingw, Data.pingh);
	}

	// 自绘字符串数字
	public static void drawShuZiString(LGraphics g, LImage zi, int shuzi,
			String s, int x, int y) {
		// Uses the drawShuZi layout without the half-row shift, so the ones digit sits at x and
		// higher digits extend left. s is then drawn at font 25 from the leftmost digit's x, 5 px
		// lower.
		String shuziStr = shuzi + "";
		int lenth = shuziStr.length();
		int w = zi.getWidth() / 10;
		int h = zi.getHeight();
		int count = 0;
		for (int i = 0; i < lenth; i++) {
			g.setClip(x - i * w, y, w, h);
			if (i != 0) {
				if (i == 1) {
					count = 1;
				} else if (i == 2) {
					count = 10;
				} else if (i == 3) {
					count = 100;
				} else if (i == 4) {
					count = 1000;
				} else if (i == 5) {
					count = 10000;
				}
				g.drawImage(zi, x - i * w - shuzi / (count * 10) % 10 * w, y,
						20);
			} else {
				g.drawImage(zi, x - shuzi % 10 * w, y, 20);
			}
		}
		g.setClip(0, 0, Data.pingw, Data.pingh);
		g.setFont(25);
		g.setColor(-1);// 白色
		g.drawString(s, x - (zi.getWidth() / 10) * (lenth - 1), y + 5,
				24);
	}

	public static LImage createAlphaImage(LImage img) {
		int w = img.getWidth();
		int h = img.getHeight();
		int[] imgData = new int[w * h];
		img.getRGB(imgData, 0, w, 0, 0, w, h);

		for (int i = 0; i < imgData.length; i++) {
			// Pixels whose ARGB value, read as a signed int, falls between the bounds lose their
			// alpha. All others are copied unchanged.
			if (imgData[i] >= 0xff000000 && imgData[i] <= 0xff002710) {

				imgData[i] = imgData[i] & 0x00ffffff;
			}
		}
		return LImage.createRGBImage(imgData, w, h, true);
	}

	public static LImage creatergbImage(LImage img, LImage img1) {
		int w = img.getWidth();
		int h = img.getHeight();
		int[] img0 = new int[w * h];
		img.getRGB(img0, 0, w, 0, 0, w, h);

		int[] imgData = new int[w * h];
		img1.getRGB(imgData, 0, w, 0, 0, w, h);

		for (int i = 0; i < img0.length; i++) {
			// img is the mask and img1 supplies the colours. img1 is read at img's size, so it
			// must be at least as large.
			if (img0[i] >= 0xff000000 && img0[i] <= 0xffb8a1a0) {// 去掉颜色深度一样的图片的部分
				imgData[i] = imgData[i] & 0x00ffffff;
			}
		}
		return LImage.createRGBImage(imgData, w, h, true);
	}

	/**
	 * 获取中心点加一定长度，角度的坐标
	 * 
	 * @param x
	 *            中心点X坐标
	 * @param y
	 *            中心点Y坐标
	 * @param lenth
	 *            需要增加的长度
	 * @param jiaodu
	 *            增加的长度需要呈现的角度
	 * @return 所得到的新的坐标数组形式(x,y)
	 */
	public static int[] getxy(int x, int y, int lenth, int jiaodu) {
		// Uses 3.14 for pi and truncates; 0 degrees points along +x and 90 along +y. E.g. (0,0),
		// length 100, 90 degrees gives (0, 99).
		int[] xy = 
			{ 
				( int)(x+lenth*Math.cos(jiaodu*3.14/180)), 
			 	( int)(y+lenth*Math.sin(jiaodu*3.14/180)) 
			};
		return xy;
	}
}
