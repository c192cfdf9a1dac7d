package Fish.Tool;

import org.loon.framework.android.game.media.sound.AssetsSound;

public class Data {
	public static int h, w;
	// 游戏存储名
	public final static String gamestore_str = "game";
	// 游戏状态
	public static int index;
	
	//游戏幕布宽，高
	public final static int pingw = 480, pingh = 800;
	
	public static boolean bool_music = true;
	
	public static AssetsSound as = null;
	
	/**
	 * The time of one frame of the game loop, in milliseconds.
	 */
	public static final int FPS = 33;
	
	/**
	 * The center point that TianJiaQiu balls fly toward, on the 480x800 canvas.
	 */
	public static int yuanx = 240,yuany = 410;//定义中心圆的原点
	
	public static int NANDU = 1;//难度参数
	public static boolean boolover = false;//游戏结束
	public static boolean boolreturn = false;
	public static boolean boolguanggao = true;
	/**
	 * One entry per ball style slot.
	 */
	public static int[] QIUINDEX = new int[9];
	public static int play_guanka = 1;//游戏关卡
	public static int this_guanka = 1;//最高到达关卡
	
	/**
	 * One entry per level, for 96 levels.
	 */
	public static int[] stars = new int[96];
	public static int[] high_score = new int[96];
	public static int MENU_INDEX;
	public static boolean boolwin;

}
