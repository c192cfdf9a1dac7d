/*
 * Moves a ball of the chosen style in a straight line from a random point off the side of the
 * screen toward the centre point in Data (yuanx, yuany). The constructor fixes the start point and
 * the heading once. Each logic() call then pushes the ball 15 px further along that heading, and
 * paint() draws it at fashex, fashey. Nothing here stops the ball at the centre, so the holder of
 * the object decides when to drop it.
 */
package Fish.MyGame;

import Fish.Tool.ALUtil;
import Fish.Tool.Data;
import Fish.Tool.JiaoDu;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

//从屏幕外飞向中心的五颜六色的球
public class TianJiaQiu {

	private int qiuindex;// 球的样式
	private int bianx;// x坐标增加值
	private int biany; // y坐标增加值
	private int sudux;// 每帧x增加值
	private int suduy;// 每帧y增加值
	private int x;// 起始位置x坐标
	private int y; // 起始位置y坐标
	private int jiaodu;// 起始位置到中心位置的角度

	private int fashex;//发射x坐标
	private int fashey;//发射y坐标

	public int getFashex() {
		return fashex;
	}

	public void setFashex(int fashex) {
		this.fashex = fashex;
	}

	public int getFashey() {
		return fashey;
	}

	public void setFashey(int fashey) {
		this.fashey = fashey;
	}

	public int getJiaodu() {
		return jiaodu;
	}

	public void setJiaodu(int jiaodu) {
		this.jiaodu = jiaodu;
	}

	public int getQiuindex() {
		return qiuindex;
	}

	public void setQiuindex(int qiuindex) {
		this.qiuindex = qiuindex;
	}

	public TianJiaQiu(int qiuindex, int side) {
		this.qiuindex = qiuindex;
		bianx = 15;
		biany = 15;
		sudux = 15;
		suduy = 15;

		// An odd side starts left of the screen, in [-300, -30). Any other side starts right of
		// it, in [510, 800); that includes a negative odd side, whose remainder is -1.
		if (side % 2 == 1) {
			x = ALUtil.getRandomNumber(-300, -30);
		} else {
			x = ALUtil.getRandomNumber(510, 800);
		}
		if (x >= -150 && x <= 650) {
			y = ALUtil.getRandomNumber(200, 700);
		} else {
			y = ALUtil.getRandomNumber(100, 900);
		}

		// Negating the angle flips its sine but not its cosine. So x - d*sin and y + d*cos below
		// equal JiaoDu's own point x + d*sin(a), y + d*cos(a), which puts the ball on the line
		// toward the centre.
		jiaodu = 360 - JiaoDu.getJiaoDu(x, y, Data.yuanx, Data.yuany);

		fashex = (int) (x - bianx * Math.sin(Math.toRadians(jiaodu)));
		fashey =(int) ( y + biany * Math.cos(Math.toRadians(jiaodu)));
	}

	/**
	 * bianx and biany grow together, so after n calls the ball is 15*(n+1) px from its start.
	 */
	public void logic() {
		bianx += sudux;
		biany += suduy;
		fashex = (int) (x - bianx * Math.sin(Math.toRadians(jiaodu)));
		fashey =(int) ( y + biany * Math.cos(Math.toRadians(jiaodu)));
	}

	public void paint(LGraphics g) {
		// 3: 居中绘制
		g.drawImage(Game.qiu[qiuindex], fashex, fashey, 3);
	}

}
