/*
 * Holds one ball placed around a centre at Data.yuanx, Data.yuany that turns by Game.xuanzhuan.
 * The constructor stores the ball's distance and angle from that centre, and logic() recomputes
 * the turned position rotex, rotey each tick through ALUtil.getxy. From that position it sets the
 * warning and over flags, while paint() draws at the unturned x, y.
 */
package Fish.MyGame;

import Fish.Tool.ALUtil;
import Fish.Tool.Data;
import Fish.Tool.JiaoDu;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * 构成球的类
 * 
 */
public class Qiu {
	private int x, y;
	private int rotex, rotey;// 旋转后的坐标
	private int jiaodu;// 角度
	private boolean over;// 结束
	private boolean boolbaojing;// 是否报警
	private LImage qiu;// 球图
	private int qiuindex;
	private LImage baojing;
	private int lenth;
	
	public int getRotex() {
		return rotex;
	}

	public void setRotex(int rotex) {
		this.rotex = rotex;
	}

	public int getRotey() {
		return rotey;
	}

	public void setRotey(int rotey) {
		this.rotey = rotey;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getQiuindex() {
		return qiuindex;
	}

	public void setQiuindex(int qiuindex) {
		this.qiuindex = qiuindex;
	}

	public boolean isOver() {
		return over;
	}

	public void setOver(boolean over) {
		this.over = over;
	}

	public Qiu(LImage qiu, LImage baojing, int x, int y, int qiuindex) {
		this.qiu = qiu;
		this.x = x;
		this.y = y;
		this.qiuindex = qiuindex;
		this.baojing = baojing;
		lenth=ALUtil.PointLenth(x, y, Data.yuanx, Data.yuany);
		jiaodu=JiaoDu.getJiaoDu(x, y, Data.yuanx, Data.yuany);
		int xy[]=ALUtil.getxy(Data.yuanx, Data.yuany, lenth,
				(int) (Game.xuanzhuan - jiaodu - 90.0));
		rotex=xy[0];
		rotey=xy[1];
	}

	public void logic() {
		int xy[];
		xy=ALUtil.getxy(Data.yuanx, Data.yuany, lenth,
				(int) (Game.xuanzhuan - jiaodu - 90.0));
		rotex=xy[0];
		rotey=xy[1];
		
		// 旋转后靠近边框时报警
		if (rotex<=402&&rotex>=78
				||rotey>Data.yuany+182
				||rotey<Data.yuany-182) {
			if (rotey>Data.yuany+162||rotey<Data.yuany-162) {
				boolbaojing=true;
			} else {
				boolbaojing=false;
			}
		} else {
			boolbaojing=true;
		}
		// 旋转后碰到边框时结束
		if (rotex<=454&&rotex>=26
				||rotey>Data.yuany+214
				||rotey<Data.yuany-214) {
			if (rotey>Data.yuany+214||rotey<Data.yuany-214) {
				over=true;
			} else {
				over=false;
			}
		} else {
			over=true;
		}
	}

	public void paint(LGraphics g) {
		if (boolbaojing) {
			g.drawImage(baojing, x, y, 3);
		}
		// Saving and restoring keeps the rotation by jiaodu around x, y on this image only; the
		// warning image is drawn unrotated.
		g.save();
		g.rotate(jiaodu, x,y);		
		g.drawImage(qiu, x, y, 3);
		g.restore();
	}

}
