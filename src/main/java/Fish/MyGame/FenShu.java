/*
 * Shows a floating score number that grows over gao counts of animation, then rises and fades
 * until logic() marks it for removal.
 */
package Fish.MyGame;

import Fish.Tool.ALUtil;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * 分数
 *
 */
public class FenShu {
	/**
	 * 击中球得的分
	 */
	private int fen;
	/**
	 * 分数的坐标
	 */
	private int x, y;
	/**
	 * 数字图片的高度
	 */
	private int gao;
	/**
	 * 动画的计数器
	 */
	private int count;
	/**
	 * 是否透明渐变
	 */
	private boolean boolyi;
	/**
	 * 是否移除
	 */
	private boolean remove;

	public boolean isRemove() {
		return remove;
	}

	public void setRemove(boolean remove) {
		this.remove = remove;
	}

	private int qiuindex;

	public int getQiuindex() {
		return qiuindex;
	}

	public void setQiuindex(int qiuindex) {
		this.qiuindex = qiuindex;
	}

	public FenShu(int x, int y, int fen) {
		this.x = x;
		this.y = y;
		this.fen = fen;
		gao = Game.scorenumber.getHeight();
	}

	public void logic() {
		// Advances 2 per tick. With gao 40, fading starts at count 40, and removal comes at count
		// 104, which is clamped to 103.
		count += 2;
		if (count >= gao) {
			if (!boolyi) {
				boolyi = true;
			}
		}
		// 留在屏幕上停留的时间
		if (count > gao + 63) {
			count = gao + 63;
			remove = true;
		}
	}

	public void paint(LGraphics g) {
		if (boolyi) {
			// Alpha falls 4 per count past gao, from 255 down to 3 at the clamp, and is set back
			// to 255 so later drawing is opaque.
			g.setAlphaValue(255 - 4 * (count - gao));
			ALUtil.drawShuZiBig(g, Game.scorenumber, fen, x - gao / 2, y - count
					+ gao / 2, 0);
			g.setAlphaValue(255);
		} else {
			ALUtil.drawShuZiBig(g, Game.scorenumber, fen, x - count / 2, y
					- count / 2, gao - count);
		}
	}
}
