/*
 * A bubble that rises 8 px per logic() call, slowly grows and fades in from alpha 50 to opaque.
 * The constructor jitters the start point (x by 0 to 29, y by -29 to +20) and picks a growth rate.
 * paint() draws the image scaled by big, shifted left, kept in place or shifted right according to
 * the x jitter.
 */
package Fish.Tool;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class QiPao {
	private LImage qipao;
	private int ran;// 随机偏移量
	private int dx;// x坐标
	private int dy;// y坐标
	private int w, h;// 长宽
	private double speed, big;
	private int alp;

	public int getDy() {
		return dy;
	}

	public void setDy(int dy) {
		this.dy = dy;
	}

	public double getBig() {
		return big;
	}

	public void setBig(double big) {
		this.big = big;
	}

	public QiPao(LImage qipao, int xx, int yy,double d) {
		this.qipao = qipao;
		ran = ALUtil.getRandomNumber(0, 30);
		dx = ran + xx;
		dy = yy - ALUtil.getRandomNumber(0, 50) +20;
		w = qipao.getWidth();
		h = qipao.getHeight();
		// Growth per frame is 0 to 0.009 of the image size.
		speed = (double) (ALUtil.getRandomNumber(0, 10)) / 1000;
		big = d ;
		alp = 50 ;
	}

	public void logic() {
		// Alpha clamps at 255 on the 14th call (50 + 14*15 = 260).
		alp+= 15 ;
		if(alp>255){
			alp = 255 ;
		}
		dy -= 8;
		big += speed;
	}

	public void paint(LGraphics g) {
		// Alpha is set only while fading and is put back to 255 after, so later drawing on g is
		// not left translucent.
		if (alp!=255) {
			g.setAlphaValue(alp);
		}
		// ran below 10 shifts left by big*50, 10 to 20 keeps dx, and above 20 shifts right.
		if (ran < 10) {
			g.drawImage(qipao, (int)(dx - big* 50), dy, (int) (w * big),
					(int) (h * big));
		} else if (ran <= 20) {
			g.drawImage(qipao, dx, dy, (int) (w * big),
					(int) (h * big));
		} else {
			g.drawImage(qipao, (int)(dx + big* 50), dy, (int) (w * big),
					(int) (h * big));
		}
		if (alp!=255) {
			g.setAlphaValue(255);//还原透明
		}
		
	}

}
