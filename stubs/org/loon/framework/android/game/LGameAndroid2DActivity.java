// Stand-in (stubs/), not the real library: see the class comment below.
package org.loon.framework.android.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import org.loon.framework.android.game.core.graphics.CanvasScreen;
import org.loon.framework.android.game.core.graphics.ScreenView;

/**
 * Stand-in for the LGame 2D engine's activity: it keeps the settings it is given, shows the
 * current screen in one view of maxScreen's size, and hands touches, keys, pause and resume on.
 */
public abstract class LGameAndroid2DActivity extends Activity {

	private static Activity current;
	private CanvasScreen screen;
	private int width, height;
	private boolean landscape, showFPS, showLogo;

	/** The activity whose assets the engine's images are loaded from. */
	public static Activity getActivity() {
		return current;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		onMain();
	}

	public abstract void onMain();

	public abstract void onGamePaused();

	public abstract void onGameResumed();

	public void initialization(boolean landscape) {
		this.landscape = landscape;
	}

	public void maxScreen(int w, int h) {
		width = w;
		height = h;
	}

	public void setShowFPS(boolean showFPS) {
		this.showFPS = showFPS;
	}

	public void setShowLogo(boolean showLogo) {
		this.showLogo = showLogo;
	}

	public void setScreen(CanvasScreen screen) {
		this.screen = screen;
	}

	public void showScreen() {
		setContentView(new ScreenView(this, screen, width, height));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (screen != null && screen.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		onGamePaused();
	}

	@Override
	protected void onResume() {
		super.onResume();
		onGameResumed();
	}
}
