/*
 * Checks the drawing, geometry, image and level helpers without the game loop, using Robolectric's
 * native graphics. Small images are built from pixel arrays by solid and read back with pixels and
 * at, so each test asserts exact ARGB values at chosen points. The level checks read the levels
 * file from the source tree. They walk each grid's hexagonal neighbours outward from the centre
 * cell.
 */
package com.talsaro.crushfruits;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Fish.MyGame.LevelManager;
import Fish.MyGame.TeXiao;
import Fish.Tool.ALUtil;
import Fish.Tool.MyImage;
import Fish.Tool.PointOrPoint;
import Fish.Tool.QiPao;
import Fish.Tool.ToastUtil;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The helpers offered in Fish.Tool and Fish.MyGame; and the levels' grids. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {

	/**
	 * Reads every pixel as ARGB in row-major order, with a scan length equal to the width.
	 */
	private static int[] pixels(LImage img) {
		int[] p = new int[img.getWidth() * img.getHeight()];
		img.getRGB(p, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		return p;
	}

	/**
	 * The pixel index is y*width + x; each call copies the whole image again.
	 */
	private static int at(LImage img, int x, int y) {
		return pixels(img)[y * img.getWidth() + x];
	}

	private static LImage solid(int w, int h, int argb) {
		int[] p = new int[w * h];
		Arrays.fill(p, argb);
		return LImage.createRGBImage(p, w, h, true);
	}

	/**
	 * The sleep and idle give work posted to the main looper time to run before the latest toast
	 * is read. The second message must reuse the first Toast object with the new text.
	 */
	@Test
	public void toastsReuseOneToast() throws Exception {
		ToastUtil.showMessage(RuntimeEnvironment.getApplication(), "one");
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		Toast first = ShadowToast.getLatestToast();
		ToastUtil.showMessage(RuntimeEnvironment.getApplication(), "two");
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(first, ShadowToast.getLatestToast());
		assertEquals("two", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setPointGivesThePointsOfALine() {
		// setPoint fills Kx and Ky with the integer points from the first point to the second,
		// both included. For (0,0) to (2,1), x steps every time and y comes out 0, 0, 1.
		PointOrPoint.setPoint(0, 0, 2, 1);
		assertArrayEquals(new int[] {0, 1, 2}, PointOrPoint.getKx());
		assertArrayEquals(new int[] {0, 0, 1}, PointOrPoint.getKy());
		PointOrPoint.setPoint(5, 2, 5, 4);
		assertArrayEquals(new int[] {5, 5, 5}, PointOrPoint.getKx());
		assertArrayEquals(new int[] {2, 3, 4}, PointOrPoint.getKy());
		// Here y steps ten times while x falls half a unit per step, giving 11 points from 30 down
		// to 25.
		PointOrPoint.setPoint(30, 20, 25, 10); // steep, given from its end of larger y, with y < x
		assertArrayEquals(new int[] {30, 29, 29, 28, 28, 27, 27, 26, 26, 25, 25}, PointOrPoint.getKx());
		assertArrayEquals(new int[] {20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 10}, PointOrPoint.getKy());
	}

	/**
	 * Three logic steps must lift the bubble by 24, 8 per frame, and its size must not shrink. The
	 * effect, built with 15 frames, is painted and then stepped until isRemove, which is expected
	 * after 23 rounds.
	 */
	@Test
	public void aBubbleRisesAndAnEffectEndsAfterItsFifteenFrames() {
		LGraphics g = new LImage(480, 800).getLGraphics();
		QiPao bubble = new QiPao(solid(10, 10, 0xffffffff), 100, 500, 1.0);
		int y = bubble.getDy();
		double big = bubble.getBig();
		for (int i = 0; i < 3; i++) {
			bubble.logic();
			bubble.paint(g);
		}
		assertEquals(y - 24, bubble.getDy());
		assertTrue(bubble.getBig() >= big);

		LImage[] frames = new LImage[15];
		Arrays.fill(frames, solid(4, 4, 0xff00ff00));
		TeXiao effect = new TeXiao(frames, 0, 0);
		int n = 0;
		while (!effect.isRemove()) {
			effect.paint(g);
			effect.logic();
			n++;
		}
		assertEquals(23, n);
	}

	@Test
	public void hitTestsTellTouchingFromOverlapping() {
		// hitRect counts boxes that only touch edges (0..10 beside 10..20) as no hit, while
		// hitRectXin counts them as a hit and misses at a gap of 2. hitPoint treats the right
		// edge, x 10, as outside.
		assertFalse(ALUtil.hitRect(0, 0, 10, 10, 10, 0, 10, 10));
		assertTrue(ALUtil.hitRect(0, 0, 10, 10, 9, 0, 10, 10));
		assertTrue(ALUtil.hitRectXin(0, 0, 10, 10, 10, 0, 10, 10));
		assertFalse(ALUtil.hitRectXin(0, 0, 10, 10, 12, 0, 10, 10));
		assertFalse(ALUtil.hitPoint(10, 5, 0, 0, 10, 10));
		assertTrue(ALUtil.hitPoint(9, 5, 0, 0, 10, 10));
		// boolenter on a 10x10 button at the origin is true at 5,5 and false on the left edge, x
		// 0.
		MyImage button = new MyImage(solid(10, 10, -1), 0, 0);
		assertTrue(ALUtil.boolenter(button, 5, 5));
		assertFalse(ALUtil.boolenter(button, 0, 5));
	}

	@Test
	public void numbersAreDrawnOneStripCellADigitCentredOnX() {
		// Cell k of the strip is 4 px wide with grey (k+1)*0x101010. So greys 4, 1 and 6 at x 49,
		// 53 and 57 are the digits 3, 0 and 5 of 305, one cell apart, and x 46 stays blank.
		int[] strip = new int[40 * 2];
		for (int i = 0; i < strip.length; i++) {
			strip[i] = 0xff000000 | (i % 40 / 4 + 1) * 0x101010;
		}
		LImage digits = LImage.createRGBImage(strip, 40, 2, true);
		LImage out = new LImage(100, 10);
		LGraphics g = out.getLGraphics();
		ALUtil.drawShuZi(g, digits, 305, 50, 0);
		assertEquals(0xff000000 | 4 * 0x101010, at(out, 49, 1));
		assertEquals(0xff000000 | 0x101010, at(out, 53, 1));
		assertEquals(0xff000000 | 6 * 0x101010, at(out, 57, 1));
		assertEquals(0, at(out, 46, 1));
		g.setColor(0xff0000);
		// The fill must reach x 5, so drawShuZi must leave no narrower clip behind.
		g.fillRect(0, 5, 100, 5); // the clip is whole again
		assertEquals(0xffff0000, at(out, 5, 7));
	}

	@Test
	public void rotationTurnsAnImageClockwiseRoundItsCentre() {
		LImage out = new LImage(100, 100);
		// A 20x4 red bar turned 90 degrees about 50,50 lies vertically. So the pixel 8 px below
		// the centre is red and the pixel 8 px to the right is empty.
		ALUtil.PaintRotate(solid(20, 4, 0xffff0000), 50, 50, 90f, out.getLGraphics(), true);
		assertEquals(0xffff0000, at(out, 50, 58));
		assertEquals(0, at(out, 58, 50));
	}

	@Test
	public void darkPixelsBecomeTransparent() {
		// createAlphaImage must make 0xff000000 and 0xff002710 transparent and leave red and
		// 0xff002711 unchanged.
		int[] p = {0xff000000, 0xffff0000, 0xff002710, 0xff002711};
		int[] alpha = pixels(ALUtil.createAlphaImage(LImage.createRGBImage(p, 4, 1, true)));
		assertEquals(0, alpha[0] >>> 24);
		assertEquals(0xffff0000, alpha[1]);
		assertEquals(0, alpha[2] >>> 24);
		assertEquals(0xff002711, alpha[3]);

		// creatergbImage must keep the green image only where the mask pixel is not black.
		LImage mask = LImage.createRGBImage(new int[] {0xff000000, 0xffffffff}, 2, 1, true);
		int[] cut = pixels(ALUtil.creatergbImage(mask, solid(2, 1, 0xff00ff00)));
		assertEquals(0, cut[0] >>> 24);
		assertEquals(0xff00ff00, cut[1]);
	}

	@Test
	public void getMyImageRestoresAnImageWhoseFirstBytesAreHidden() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		solid(6, 5, 0xff0000ff).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, png);
		byte[] b = png.toByteArray();
		for (int i = 0; i < 50; i++) {
			// The compound XOR narrows back to a byte, so only the low eight bits of 0x7c3 change
			// each of the first 50 bytes.
			b[i] ^= 0x7c3;
		}
		// The file is written beside robolectric.properties on the test classpath, so the resource
		// path /hidden.img finds it. It holds a 4-byte length followed by the altered PNG.
		File f = new File(HelpersTest.class.getResource("/robolectric.properties").toURI())
				.getParentFile().toPath().resolve("hidden.img").toFile();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
			out.writeInt(b.length);
			out.write(b);
		}
		LImage img = ALUtil.getMyImage(this, "/hidden.img");
		assertEquals(6, img.getWidth());
		assertEquals(0xff0000ff, at(img, 3, 3));

		// the same file from a stream that hands it over in two reads, as packed assets do
		byte[] file = Files.readAllBytes(f.toPath());
		// Packed's bytecode is defined again inside PackedLoader, so getMyImage, given an object
		// of that class, reads the resource through this loader. The file then arrives split after
		// 40 bytes.
		byte[] code = HelpersTest.class.getResourceAsStream("HelpersTest$Packed.class").readAllBytes();
		class PackedLoader extends ClassLoader {
			PackedLoader() {
				// A null parent means no loader above this one already holds Packed, so
				// defineClass below creates a separate Packed class that this loader owns.
				super(null);
			}

			@Override
			public InputStream getResourceAsStream(String name) {
				return new SequenceInputStream(new ByteArrayInputStream(file, 0, 40),
						new ByteArrayInputStream(file, 40, file.length - 40));
			}

			Object packed() throws Exception {
				return defineClass(null, code, 0, code.length).getConstructor().newInstance();
			}
		}
		img = ALUtil.getMyImage(new PackedLoader().packed(), "/hidden.img");
		assertEquals(0xff0000ff, at(img, 3, 3));
	}

	/** An object of a class whose loader serves its resources through PackedLoader. */
	public static class Packed {
	}

	@Test
	public void theFirstAndLastLevelsAreRingsOfBallsJoinedToTheCentre() throws Exception {
		// The relative path is resolved against the working directory.
		byte[] levels = Files.readAllBytes(new File("src/main/assets/levels.txt").toPath());
		byte[][] first = new LevelManager(levels, 0).getCurrentLevel();
		// In the first level, the cells next to the centre hold colour 0 and the centre 4,4 is
		// empty. Six balls, all of colour 3 or less, join to the centre.
		assertEquals(0, first[4][3]);
		assertEquals(0, first[3][4]);
		assertEquals(-1, first[4][4]);
		assertEquals(6, joinedToCentre(first, 3));

		// In the last level, index 95, every ball must be reached from the centre, and each must
		// have a colour of 6 or less.
		byte[][] last = new LevelManager(levels, 95).getCurrentLevel();
		int balls = 0;
		for (byte[] column : last) {
			for (byte c : column) {
				balls += c >= 0 ? 1 : 0;
			}
		}
		assertEquals(balls, joinedToCentre(last, 6));
	}

	/** Counts the balls reached from the centre through touching neighbours; all of colour <= max. */
	private static int joinedToCentre(byte[][] a, int max) {
		// Breadth-first search from 4,4, comparing cells by their pixel offsets. Columns are 32
		// apart and rows 27 apart, with odd rows shifted 16 left.
		boolean[][] seen = new boolean[9][9];
		Deque<int[]> todo = new ArrayDeque<>();
		todo.add(new int[] {4, 4});
		seen[4][4] = true;
		int n = 0;
		while (!todo.isEmpty()) {
			int[] c = todo.poll();
			for (int i = 0; i < 9; i++) {
				for (int j = 0; j < 9; j++) {
					// For example, from 4,4 the cell 4,3 gives dx |0 - 16| = 16 and dy 27, a
					// neighbour, and 5,4 gives dx 32 and dy 0, also a neighbour. The start cell is
					// marked seen but not counted.
					int dx = Math.abs((i - c[0]) * 32 - (j % 2 - c[1] % 2) * 16);
					int dy = Math.abs(j - c[1]) * 27;
					if (!seen[i][j] && a[i][j] >= 0 && (dx == 32 && dy == 0 || dx == 16 && dy == 27)) {
						assertTrue(a[i][j] <= max);
						seen[i][j] = true;
						todo.add(new int[] {i, j});
						n++;
					}
				}
			}
		}
		return n;
	}
}
