// Stand-in (stubs/), not the real library: see the class comment below.
package org.loon.framework.android.game.core.graphics;

/**
 * Stand-in for the LGame 2D engine's sensor direction, the type that CanvasScreen.onDirection
 * takes. No sensor feeds it.
 */
public enum SensorDirection {
	EMPTY
}
