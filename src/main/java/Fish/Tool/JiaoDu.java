/*
 * Finds the angle from (x1, y1) to (x2, y2) by stepping one whole degree at a time. The angle is
 * measured so that the point at angle a and distance d is (x1 + d*sin a, y1 + d*cos a): 0 points
 * along +y and 90 along +x. The quadrant of the target picks the start degree. The search stops at
 * the first degree that lands within d/100 of the target on both axes.
 */
package Fish.Tool;

public class JiaoDu {
	/**
	 * 获取x1,y1到x2,y2的角度
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return
	 */
	public static int getJiaoDu(int x1, int y1, int x2, int y2) {
		int cont = 0;
		// 直角边
		double d1 = Math.max(y1, y2) - Math.min(y1, y2);
		double d2 = Math.max(x1, x2) - Math.min(x1, x2);
		double d = Math.sqrt(d1 * d1 + d2 * d2);
		double chazhi = d / 100;
		// E.g. (0,0) to (100,100): d is about 141.4 and the tolerance 1.41, and degree 45 hits
		// (100, 100). Equal points give d 0 and return 0.
		if (x2 >= x1 && y2 >= y1) {
			cont = 0;
			while (!(x1 + (Math.sin(Math.PI / 180 * cont)) * d >= x2 - chazhi
					&& x1 + (Math.sin(Math.PI / 180 * cont)) * d <= x2 + chazhi
					&& y1 + (Math.cos(Math.PI / 180 * cont)) * d >= y2 - chazhi && y1
					+ (Math.cos(Math.PI / 180 * cont)) * d <= y2 + chazhi)) {
				cont++;
				// If no degree fits, cont reaches the quadrant's bound and that bound is returned
				// untested. E.g. (0,0) to (100,0) fails at 89 on y (1.75 > 1) and returns 90.
				if (cont >= 90) {
					break;
				}
			}
		} else if (x2 >= x1 && y2 < y1) {
			cont = 90;
			while (!(x1 + (Math.sin(Math.PI / 180 * cont)) * d >= x2 - chazhi
					&& x1 + (Math.sin(Math.PI / 180 * cont)) * d <= x2 + chazhi
					&& y1 + (Math.cos(Math.PI / 180 * cont)) * d >= y2 - chazhi && y1
					+ (Math.cos(Math.PI / 180 * cont)) * d <= y2 + chazhi)) {
				cont++;
				if (cont >= 180) {
					break;
				}
			}

		} else if (x2 <= x1 && y2 <= y1) {
			cont = 180;
			while (!(x1 + (Math.sin(Math.PI / 180 * cont)) * d >= x2 - chazhi
					&& x1 + (Math.sin(Math.PI / 180 * cont)) * d <= x2 + chazhi
					&& y1 + (Math.cos(Math.PI / 180 * cont)) * d >= y2 - chazhi && y1
					+ (Math.cos(Math.PI / 180 * cont)) * d <= y2 + chazhi)) {
				cont++;
				if (cont >= 270) {
					break;
				}
			}
		} else if (x2 <= x1 && y2 > y1) {
			cont = 270;
			while (!(x1 + (Math.sin(Math.PI / 180 * cont)) * d >= x2 - chazhi
					&& x1 + (Math.sin(Math.PI / 180 * cont)) * d <= x2 + chazhi
					&& y1 + (Math.cos(Math.PI / 180 * cont)) * d >= y2 - chazhi && y1
					+ (Math.cos(Math.PI / 180 * cont)) * d <= y2 + chazhi)) {
				cont++;
				if (cont >= 360) {
					break;
				}
			}

		}
		return cont;
	}

}
