// Stand-in (stubs/), not the real library: see the class comment below.
package org.loon.framework.android.game.media.sound;

/**
 * Stand-in for the LGame 2D engine's sound of an asset file: it plays nothing and needs no file,
 * and only keeps whether it would be playing.
 */
public class AssetsSound {

	private final String asset;
	private boolean playing, looping;

	public AssetsSound(String asset) {
		this.asset = asset;
	}

	public void play() {
		playing = true;
	}

	public void loop() {
		looping = true;
	}

	public void stop() {
		playing = false;
	}

	public void release() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}
}
