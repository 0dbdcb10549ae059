/*
 * A MIDlet that builds the game canvas, the screens, the saved progress and the sound task, then
 * shows the canvas and passes lifecycle events to it. Shared constants hold the state codes kept
 * in GameCanvas.state and the key codes the screens compare against. STATE_EXIT and back share the
 * value -7, so the back key acts as exit. Background music runs through one MIDI player at a time.
 * sound_play picks it by number and sound_stop releases it, and destroyApp calls sound_stop after
 * saving progress.
 */
package shootout;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Lifecycle entry for the game; the constructor builds every screen and shows the canvas, so
 * startApp only resumes it after a pause.
 */
public class MiniCrush extends MIDlet {

	public static final int STATE_SOUND_ONOFF_ = 510;
	public static final int STATE_LOGO_Welcome = 501;
	public static final int STATE_SPLASH = 502;
	public static final int STATE_MENU = 503;
	public static final int STATE_LEVELS = 504;
	public static final int STATE_GAME_MODE = 509;
	public static final int STATE_GAME = 505; // Game
	public static final int STATE_EXITING = 506;
	public static final int STATE_GAME_OVER = 507;
	public static final int STATE_SHOOTGAME = 520;
	public static final int STATE_ABOUT_US =1;
	public static final int STATE_HELP = 2;

	/**
	 * Same value as the back key code, so screens can test for the back key with this constant.
	 */
	public static final int STATE_EXIT = -7;

	 boolean started = false;
	/**
	 * Negative values are the navigation and soft key codes passed to keyPressed; the number keys
	 * use their character codes, for example 50 is '2'.
	 */
	public static final int up = -1;
	public static final int down = -2;
	public static final int right = -4;
	public static final int left = -3;
	public static final int select = -5;
	public static final int reset = -6;
	public static final int back = -7;
	public static final int two = 50;
	public static final int four = 52;
	public static final int five = 53;
	public static final int six = 54;
	public static final int eight = 56;

	/**
	 * Number of the last requested track. It is 0 until sound_play first runs, so the first
	 * request always counts as a change.
	 */
	private int currentSound;

     boolean soundEnabled=false;
     GameCanvas gameScreen;
     MenuScreen screenManager;
     private Player player;
     /**
      * Gates both sound_play and sound_stop: while it is false, no player is created and an
      * existing one is not stopped.
      */
     boolean soundOn =false;
     /**
      * True from a successful start until the next sound_stop; it keeps the same track from being
      * started twice.
      */
     private boolean soundPlaying = false;
     WelcomeScreen loader ;
     LevelScreen levelScreen;
     GameProgress progress;
     SoundTask soundTask;
     boolean touchEnabled = false;
     int screenWidth;
     int screenHeight;
     SplashHandler exitScreen;
     AboutScreen aboutScreen;



	public MiniCrush() {

        // Created first because touch support is read from it.
        gameScreen = new GameCanvas(this);
        // touchEnabled follows touch support of the canvas.
        touchEnabled = gameScreen.supportsPointer();
        loader = new WelcomeScreen(this);
        screenManager = new MenuScreen(this);
        levelScreen = new LevelScreen(this);
        // The GameProgress constructor already loads, so the progress.load call below reads the
        // record a second time.
        progress = new GameProgress();
        aboutScreen = new AboutScreen(this);
        loader.loadImages();
        System.out.println("loadImage--welcome---");
        GameCanvas.state = STATE_LOGO_Welcome;

        progress.load();
        soundTask = new SoundTask(this);
        exitScreen = new  SplashHandler(this);
		// The canvas is shown only after every screen and the progress exist.
		gameScreen.display.setCurrent(gameScreen);

	}

	public void startApp() {
		// Resumes the ticks after pauseApp; on the first start the canvas is already shown.
		gameScreen.showNotify();
	}

	public void pauseApp() {

		// Stops the ticks and the sound as when the canvas is hidden.
		gameScreen.hideNotify();
	}

	public void destroyApp(boolean b) {
        // Saves before dropping the reference, and stops the music before notifyDestroyed so the
        // player is released.
        progress.save();
		progress = null;
		sound_stop();
		notifyDestroyed();
	}

	/**
	 * Asking for a different number stops the current player first. Asking for the track already
	 * playing does nothing, because soundPlaying stays true. Numbers 1 and 2 loop forever through
	 * setLoopCount(-1), 3 and 4 play once, and any other number creates no new player.
	 */
	public void sound_play(int sound) {

        if (currentSound != sound) {
            sound_stop();
            currentSound = sound;
        }

        if (soundOn && soundPlaying == false) {
            switch (sound) {
                case 1:

                    try {
                        player = Manager.createPlayer(new DataInputStream(
                                getClass().getResourceAsStream("/menu.mid")),
                                "audio/midi");
                        player.setLoopCount(-1);

                    } catch (IOException e) {
                    } catch (MediaException e) {
                    }
                    break;
                case 2:

                    try {
                        player = Manager.createPlayer(new DataInputStream(
                                getClass().getResourceAsStream("/gameSound.mid")),
                                "audio/midi");
                        player.setLoopCount(-1);

                    } catch (IOException e) {
                    } catch (MediaException e) {
                    }
                    break;

                case 3:
                    try {
                        player = Manager.createPlayer(new DataInputStream(
                                getClass().getResourceAsStream("/gameWin.mid")),
                                "audio/midi");

                    } catch (IOException e) {
                    } catch (MediaException e) {
                    }
                    break;

                case 4:

                    try {
                        player = Manager.createPlayer(new DataInputStream(
                                getClass().getResourceAsStream("/loose.mid")),
                                "audio/midi");

                    } catch (IOException e) {
                    } catch (MediaException e) {
                    }
                    break;
                default:
                    break;
            }
            try {
                if (player != null) {
                    // Waits 750 ms on the calling thread before starting, so the caller is blocked
                    // for that long.
                    Thread.sleep(750);
                    player.start();
                    soundPlaying = true;
                }
            } catch (InterruptedException ie) {
            } catch (MediaException me) {
                // A failed start releases the player so the next call builds a new one.
                player.close();
                player = null;
            }
        }
    }
 	public void sound_stop() {

        // Only a player that was started while soundOn was true is stopped; if soundOn was turned
        // off in between, the player is left as it is.
        if (player != null && soundOn && soundPlaying) {
            soundPlaying = false;
            try {
                player.stop();
                // Release the player's resources
                player.deallocate();
                // The field is cleared afterwards, so the next sound_play creates a fresh player.
                player.close();
                player = null;
            } catch (MediaException me) {
                Alert ok = new Alert(
                        "sorry for intrruption", " in stopSound", null, null);
                ok.setTimeout(Alert.FOREVER);
                System.out.println("error" + me.getMessage());
                me.printStackTrace();
                player.close();
                player = null;
            }
        }
    }

}
