/*
 * Plays sound 1 on the game, but only once its started flag is true.
 */
package shootout;

public final class SoundTask implements Runnable {

	MiniCrush game;

	public SoundTask(MiniCrush mainGame) {
		game = mainGame;
	}

	public final void run() {
		if (game.started == true)
			game.sound_play(1);
	}
}
