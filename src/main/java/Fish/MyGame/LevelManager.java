/*
 * Builds one level's 9x9 grid from the level text: blank lines are skipped, and non-blank lines
 * number level*9 to level*9+8 fill the grid.
 */
package Fish.MyGame;

/**
 * 关卡读取: levels.txt 每关9行, 每行9个字符, '-'为空格, 数字为球的颜色, 关与关之间空一行
 */
public class LevelManager {
	public static final int SIZE = 9;
	private byte[][] currentLevel = new byte[SIZE][SIZE];

	public LevelManager(byte[] levels, int level) {
		String[] lines = new String(levels).split("\r?\n");
		int count = 0;
		for (String line : lines) {
			if (line.trim().length() == 0) {
				continue;
			}
			if (count / SIZE == level) {
				for (int i = 0; i < SIZE; i++) {
					char c = line.charAt(i);
					// Character i of a line goes to column i, row count % 9.
					currentLevel[i][count % SIZE] = (byte) (c == '-' ? -1 : c - '0');
				}
			}
			count++;
		}
	}

	// a[i][j]: 第i列第j行的球颜色, -1为空
	public byte[][] getCurrentLevel() {
		return currentLevel;
	}
}
