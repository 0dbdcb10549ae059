package shootout;

public final class SplashHandler implements Runnable {

	MiniCrush game;
	ImageHolder backgroundImage;
	ImageHolder titleImage;
	ImageHolder buttonImage;
	ImageHolder overlayImage;
	ImageHolder iconImage;
	int phase;
	int timer;
	int lastState;
	int delay;
	int cooldown;
	int counter;
	int repeat;
	int step;
	boolean soundStarted;
	boolean exitRequested;

	public SplashHandler(MiniCrush game) {
		this.game = game;

	}

	/**
	 * Accept keys mute volume and mark sound started; -7 only flags exit until release.
	 */
	public final void onKeyPressed(int keyCode) {

		switch (keyCode) {

		case -5:
		case -6:
			game.screenManager.volume = 0;
			soundStarted = true;
			break;
		case -7:
			exitRequested = true;
			break;

		}
	}

	public final void onKeyReleased(int keyCode) {

		switch (keyCode) {
		case -6:
		case -5:
			soundStarted = false;
			// Releasing an accept key closes the whole application.
			game.destroyApp(true);
			break;
		case -7:
			exitRequested = false;
			// Releasing -7 returns to state 503, drops images and unmutes; the image release
			// happens only on this path.
			game.screenManager.loadImages();
			GameCanvas.state = 503;
			overlayImage = null;
			buttonImage = null;

			iconImage = null;

			titleImage = null;

			backgroundImage = null;
			System.gc();

			game.screenManager.soundMuted = false;
			break;
		}
	}

	public final void run() {

	}
}
