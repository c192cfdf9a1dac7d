/*
 * Plays a one-shot frame animation: count rises 2 per tick and paint() shows frame count/3, so
 * frames 0 to 14 appear and the array needs at least 15. Past 45 it marks itself for removal.
 */
package Fish.MyGame;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * 特效动画
 *
 */
public class TeXiao {
	private LImage[] texiao;
	private int x, y;
	private boolean remove;

	public boolean isRemove() {
		return remove;
	}

	public void setRemove(boolean remove) {
		this.remove = remove;
	}

	private int count;

	public TeXiao(LImage[] texiao,int x, int y) {
		this.texiao = texiao;
		this.x = x;
		this.y = y;
	}

	public void logic() {
		count += 2;
		if (count > 45) {
			count = 45;
			remove = true;
		}
	}

	public void paint(LGraphics g) {
		if (count < 45) {
			g.drawImage(texiao[count / 3], x, y, 20);
		}
	}
}
