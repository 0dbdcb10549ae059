/*
 * Runs a sound prompt. For its first 21 paint calls it shows a logo on white, then a menu with yes
 * and no buttons and an "Enable Sound ?" text. Key or touch input sets sound flags and volume on
 * the game. Releasing a button sets finished; paint then shows the splash and name images for 30
 * calls, after which it loads the screen manager's images, sets GameCanvas.state to 503 and drops
 * its menu images. loadImages must run before paint or pointer handling, since both dereference
 * the image fields.
 */
package shootout;

import javax.microedition.lcdui.Graphics;

final class WelcomeScreen implements Runnable {

	/**
	 * Counts paint calls after finished is set; the splash stays up while this is below 30.
	 */
	private int frames;
	private boolean finished;
	int choice;
	private int promptX;
	private int promptY;
	private int margin;
	private MiniCrush game;
	private ImageHolder splashImage;
	private ImageHolder logoImage;
	private ImageHolder menuImage;
	private ImageHolder selectImage;
	private ImageHolder noImage;
	private ImageHolder noClickImage;
	private ImageHolder selectClickImage;
	private int fontSize;
	private boolean yesPressed;
	private boolean noPressed;
	/**
	 * Counts every paint call; once it exceeds 20 the menu replaces the logo.
	 */
	private int tickCount;
	private int touchX;
	private int touchY;
	private int textColor;
	private int textGap;
	private ImageHolder nameImage;
	private int logoX;
	private int logoY;

	public WelcomeScreen(MiniCrush game) {
		this.game = game;

		this.game.screenWidth = this.game.gameScreen.getWidth();
		this.game.screenHeight = this.game.gameScreen.getHeight();
		// drawing area is fixed at 320 wide and at most 240 high
		this.game.screenWidth=320;
		if(this.game.screenHeight>240){
		this.game.screenHeight =240;
		}
		finished = false;
		frames = 0;
		textColor = 5;
		touchX = 0;
		touchY = 0;

		if (this.game.touchEnabled == true)
			System.out.println(" true-----wel----------touch   " + game.touchEnabled);
		else
			System.out.println(" else---------------touch   " + game.touchEnabled);
		tickCount = 0;

		yesPressed = false;
		noPressed = false;

		choice = 0;
		// Cleared after the log above, so any later key choice sets volume 0 unless something sets
		// touchEnabled again.
		game.touchEnabled = false;

		// The prompt text is drawn at promptX, promptY + textGap, which is 110, 125.
		promptX = 110;
		promptY = 110;
		// Widens each button's touch box by 10 pixels upward and toward the screen's centre.
		margin =10;
		textGap =15;
		fontSize = 12;
	}

	/**
	 * Each load has its own try, so one failure does not skip the rest. A missing file is caught
	 * inside ImageHolder and leaves that holder's image null.
	 */
	final void loadImages() {

		try {

			logoImage = new ImageHolder("/logo.jpg");

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			menuImage = new ImageHolder("/menu-240x320.jpg");

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			selectImage = new ImageHolder("/select.png");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			noImage = new ImageHolder("/no.png");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			selectClickImage = new ImageHolder("/select_click.png");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			noClickImage = new ImageHolder("/no_click.png");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			splashImage = new ImageHolder("/splash-.jpg");

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			nameImage = new ImageHolder( "/name.png");

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Centres the name image horizontally. For example, a 200-pixel-wide image on the 320
		// width gives logoX 60.
		logoX = (game.screenWidth - nameImage.image.getWidth()) / 2;
		logoY = 0;
	}

	public final void paint(Graphics g) {

		System.out.println(" paint--------------------- ");
		// The menu first appears on the 22nd call, when tickCount is 21, and keeps showing until
		// finished is set.
		if (tickCount > 20 && !finished) {

			g.drawImage(menuImage.image, (game.screenWidth - menuImage.image.getWidth()) / 2, (game.screenHeight - menuImage.image.getHeight()) / 2, 0);
			if (yesPressed)
				g.drawImage(selectClickImage.image, 0, game.screenHeight - selectClickImage.image.getHeight(), 0);
			else

				g.drawImage(selectImage.image, 0, game.screenHeight - selectImage.image.getHeight(), 0);
			if (noPressed) {
				System.out.println(" backclick----------------- ");
				g.drawImage(noClickImage.image, game.screenWidth - noClickImage.image.getWidth(), game.screenHeight - noClickImage.image.getHeight(),
						0);
			} else

				g.drawImage(noImage.image, game.screenWidth - noImage.image.getWidth(), game.screenHeight - noImage.image.getHeight(), 0);

			g.setColor(0, 210, 100);
			g.setColor(0x000000);

			FontRenderer.drawText(g, "  Enable Sound ?", promptX, promptY + textGap, 0, fontSize, textColor);

		} else {
			if (!finished) {
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, game.screenWidth, game.screenHeight);
				g.drawImage(logoImage.image, game.screenWidth / 2, game.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

			}
		}
		tickCount++;
		// Once finished, both branches above draw nothing, so only the splash and the name image
		// appear, for frames 0 through 29.
		if (finished) {
			if (frames < 30) {
				g.drawImage(splashImage.image, (game.screenWidth - splashImage.image.getWidth()) / 2, 0, 0);
				g.drawImage(nameImage.image, logoX, logoY, 0);
				frames++;
			} else {
				// frames stops counting at 30, so this runs on every later paint. splashImage and
				// nameImage stay loaded.
				game.screenManager.loadImages();
				GameCanvas.state = 503;
				logoImage = null;
				menuImage = null;
				selectImage = null;
				noImage = null;
				selectClickImage = null;
				noClickImage = null;
			}
		}
	}

	public final void keyPressed(int keyCode) {

		// -5 / -6 accept sound, -7 declines it
		switch (keyCode) {
		// Soft keys -5 and -6 both accept sound; volume still depends on touchEnabled.
		case -6:
		case -5:
			// The yes path marks the game started, which SoundTask checks, and sets soundOn.
			choice = 1;
			game.started = true;
			game.screenManager.soundMuted = false;
			game.soundOn = true;
			if (game.touchEnabled == false)
				game.screenManager.volume = 0;
			else
				game.screenManager.volume = 100;

			yesPressed = true;

			System.out.println(" wel sound on value----------------" + game.screenManager.soundMuted);

			break;
		case -7:
			choice = 0;
			// The no path mutes sound and leaves started and soundOn unchanged.
			game.screenManager.soundMuted = true;
			if (game.touchEnabled == false)
				game.screenManager.volume = 0;
			else
				game.screenManager.volume = 100;
			noPressed = true;

			System.out.println(" wel sound on value----------------" + game.screenManager.soundMuted);

			break;
		}
	}

	public final void keyReleased(int keyCode) {
		switch (keyCode) {
		case -6:
		case -5:
			finished = true;
			yesPressed = false;
			System.out.println("bsound---" + game.soundOn);
			System.out.println("loadImage--splash---");
			System.out.println("unloadImage--welcome---");

			break;
		case -7:
			finished = true;
			// The no button stays drawn as pressed unless touchEnabled is true.
			if (game.touchEnabled == true)
				noPressed = false;

			break;
		}
	}

	public final void pointerPressed(int x, int y) {
		touchX = x;
		touchY = y;

		// The yes button's box runs from the left edge to its width plus margin, and from its top
		// minus margin to the bottom. For example, a 60x30 image at height 240 accepts x 0 to 70
		// and y 200 to 240.
		if ((touchX >= 0 && touchX <= (selectImage.image.getWidth() + margin)) && (touchY >= (game.screenHeight - selectImage.image.getHeight() - margin) && touchY <= game.screenHeight)) {

			keyPressed(-5);
			System.out.println("point of startX " + touchX);
			System.out.println("j" + "--------pressed touched----------");
		} else if ((touchX >= game.screenWidth - (noImage.image.getWidth() + margin) && touchX <= game.screenWidth) && touchY >= (game.screenHeight - noImage.image.getHeight() - margin) && touchY <= game.screenHeight) {
			// The no button's box mirrors the yes box at the right edge.
			keyPressed(-7);
		}
	}

	public final void pointerReleased(int x, int y) {
		touchX = x;
		touchY = y;

		// Uses the same boxes as pointerPressed. A release outside the button pressed leaves it
		// drawn as pressed and does not set finished.
		if ((touchX >= 0 && touchX <= (selectImage.image.getWidth() + margin)) && (touchY >= (game.screenHeight - selectImage.image.getHeight() - margin) && touchY <= game.screenHeight)) {
			yesPressed = false;
			keyReleased(-6);
		} else if ((touchX >= game.screenWidth - (noImage.image.getWidth() + margin) && touchX <= game.screenWidth) && touchY >= (game.screenHeight - noImage.image.getHeight() - margin) && touchY <= game.screenHeight) {

			noPressed = false;
			keyReleased(-7);
		}
	}

	/**
	 * Clears the pressed look of the button whose box holds (x, y) without sending a key release,
	 * so finished stays unchanged.
	 */
	public final void resetPointer(int x, int y) {
		if ((x >= 0 && x <= (selectImage.image.getWidth() + margin)) && (y >= (game.screenHeight - selectImage.image.getHeight() - margin) && y <= game.screenHeight)) {
			yesPressed = false;

		} else if ((x >= game.screenWidth - (noImage.image.getWidth() + margin) && x <= game.screenWidth) && y >= (game.screenHeight - noImage.image.getHeight() - margin) && y <= game.screenHeight) {

			noPressed = false;

		}
	}

	/**
	 * Plays sound 1 without checking started, unlike SoundTask.
	 */
	public final void run() {

		game.sound_play(1);

	}

}
