/*
 * Drops a ball from a given point toward a random end point below the canvas and flags it for
 * removal once it gets near that point. Its speed first runs backward and then grows each frame.
 * The constructor fixes the end point and the heading. logic() advances one frame and may set
 * remove, and paint() draws the ball centred at its current position. isRemove() reports the flag
 * to whoever holds the ball.
 */
package Fish.MyGame;

import Fish.Tool.ALUtil;
import Fish.Tool.Data;
import Fish.Tool.JiaoDu;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

/*
 * 落到屏幕底部后消失的球
 */
public class XiaoShiQiu {
    private boolean remove;
	private int shang_count;
	private int qiuindex;// 球的样式
	private int bianx;// x坐标增加值
	private int biany; // y坐标增加值
	private int sudux;// 加速度x,使其加速发射变慢
	private int suduy;// 加速度y,使其加速发射变慢
	private int x;// 发射位置x坐标
	private int y; // 发射位置y坐标
	private int zhongx;//随机得到一个终点X坐标
	private int zhongy;//随机得到一个终点Y坐标
	private int jiaodu;// 发射位置到随机终点的角度

	private int fashex;


	public int getJiaodu() {
		return jiaodu;
	}

	public void setJiaodu(int jiaodu) {
		this.jiaodu = jiaodu;
	}

	private int fashey;

	public boolean isRemove() {
		return remove;
	}

	public void setRemove(boolean remove) {
		this.remove = remove;
	}

	public int getQiuindex() {
		return qiuindex;
	}

	public void setQiuindex(int qiuindex) {
		this.qiuindex = qiuindex;
	}


	public XiaoShiQiu(int qiuindex,int x,int y) {
		this.qiuindex= qiuindex;
		bianx = 0;
		biany = 0;
		sudux = 4;
		suduy = 4;
		this.x = x;
		this.y = y;
		zhongx=ALUtil.getRandomNumber(0, Data.pingw);
		// 850 lies past the 800 px canvas height, so a ball heading there leaves the screen before
		// it is flagged.
		zhongy=850;
			
		jiaodu = 360 - JiaoDu.getJiaoDu(x, y, zhongx, zhongy);

		fashex = (int) (x - bianx * Math.sin(Math.toRadians(jiaodu)));
		fashey =(int) ( y + bianx * Math.cos(Math.toRadians(jiaodu)));
	}

	public void logic() {
		// sudux drops before it is used, so bianx runs 0, -3, -5, -6, -6, -5, -3, 0, 4, 9 and so
		// on. The ball backs off up to 6 px, then gains one more pixel of step each frame. Both
		// coordinates are driven by bianx.
		sudux-=1;
		suduy-=1;
		bianx -= sudux;
		biany -= suduy;
		fashex = (int) (x - bianx * Math.sin(Math.toRadians(jiaodu)));
		fashey =(int) ( y + bianx * Math.cos(Math.toRadians(jiaodu)));
		// Removal needs both coordinates within 20 px of the end point in the same frame.
		if(fashex >= zhongx - 20&& fashex <= zhongx + 20&& fashey >= zhongy - 20&& fashey <= zhongy + 20)
		{
			//消失
			remove = true;
		}
	}

	public void paint(LGraphics g) {
		// 3: 居中绘制
		g.drawImage(Game.qiu[qiuindex], fashex, fashey, 3);
	}
}
