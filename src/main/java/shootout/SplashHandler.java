/*
 * Handles key input for a yes/no prompt. Pressing -5 or -6 sets volume to 0 and marks yes pressed,
 * and releasing it calls destroyApp(true). Releasing -7 loads the screen manager's images and sets
 * GameCanvas.state to 503. It then drops this handler's image references, requests garbage
 * collection and unmutes sound. run does nothing.
 */
package shootout;

public final class SplashHandler implements Runnable {

	MiniCrush game;
	ImageHolder backgroundImage;
	ImageHolder selectImage;
	ImageHolder noImage;
	ImageHolder noClickImage;
	ImageHolder selectClickImage;
	int lineOffset;
	int textY;
	int margin;
	int fontSize;
	int pointerX;
	int pointerY;
	int textColor;
	int textX;
	boolean yesPressed;
	boolean noPressed;

	public SplashHandler(MiniCrush game) {
		this.game = game;

	}

	/**
	 * Accept keys mute volume and press the yes button; -7 only presses the no button until release.
	 */
	public final void onKeyPressed(int keyCode) {

		switch (keyCode) {

		case -5:
		case -6:
			game.screenManager.volume = 0;
			yesPressed = true;
			break;
		case -7:
			noPressed = true;
			break;

		}
	}

	public final void onKeyReleased(int keyCode) {

		switch (keyCode) {
		case -6:
		case -5:
			yesPressed = false;
			game.destroyApp(true);
			break;
		case -7:
			noPressed = false;
			game.screenManager.loadImages();
			GameCanvas.state = 503;
			noClickImage = null;
			noImage = null;

			selectClickImage = null;

			selectImage = null;

			backgroundImage = null;
			System.gc();

			game.screenManager.soundMuted = false;
			break;
		}
	}

	public final void run() {

	}
}
