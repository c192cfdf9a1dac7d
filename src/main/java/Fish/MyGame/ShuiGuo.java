/*
 * Moves a fruit image back and forth: logic() moves it by its speeds each tick and reverses both
 * speeds whenever count, rising 2 per tick, reaches pin. With pin 40, the direction flips every 20
 * ticks.
 */
package Fish.MyGame;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * 来回移动的水果
 *
 */
public class ShuiGuo {
	private double x, y;
	private double xspeed, yspeed;
	private int count;
	private int pin;
	private LImage shuiguo;

	public ShuiGuo(double x, double y, LImage shuiguo, double xspeed,
			double yspeed, int pin) {
		this.x = x;
		this.y = y;
		this.shuiguo = shuiguo;
		this.xspeed = xspeed;
		this.yspeed = yspeed;
		this.pin = pin;
	}

	public void logic() {
		count += 2;
		if (count >= pin) {
			xspeed = -xspeed;
			yspeed = -yspeed;
			count = 0;
		}
		x += xspeed;
		y += yspeed;
	}

	public void paint(LGraphics g) {
		g.drawImage(shuiguo, (int) x, (int) y, 20);
	}
}
