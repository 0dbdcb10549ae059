/*
 * Hosts every screen of the game on one full-screen MIDP canvas and routes drawing, ticks and
 * input by the shared static state code. A loop thread started by showNotify calls the current
 * screen's run, requests a repaint and waits about 50 ms per pass; hideNotify clears running so
 * the loop parks until the canvas is shown again. paint draws the exit dialog and main menu inline
 * from their screen objects' fields and hands the loader, help, level and about states to those
 * objects. Key presses mostly set pressed flags or forward codes, while releases, after KeyMapper
 * translation, carry the actions. Pointer presses, drags and releases hit-test soft key zones,
 * menu rows and level grid cells and feed the same flags and handlers.
 */
package shootout;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Runs as its own Runnable for the game loop and as the CommandListener for the touch-only Back
 * command; the screen logic lives in objects reached through the MiniCrush field, and this class
 * routes drawing, ticks and input to them.
 */
public final class GameCanvas extends Canvas implements Runnable, CommandListener {
    /**
     * Created only when pointer input is supported; commandAction compares against this exact
     * instance, so it must be the object that was added to the canvas.
     */
    private Command backCommand;
    /**
     * The loop thread. run keeps looping only while the running thread is the one stored here, and
     * showNotify starts a new thread only while this is null.
     */
    private Thread gameThread;
    Display display;
    private MiniCrush game;
    /**
     * Current screen code, read by paint, every input callback and the loop. Being static, it is
     * shared by all instances and is written from both the event thread and the loop thread.
     * Values handled here: -7 exit dialog, 1 and 2 help panel, 501 loader, 503 main menu, 504
     * level grid, 505 about screen, and 510, for which the loop only clears soundOn; any other
     * value paints just a filled screen.
     */
    public static int state;

    /**
     * Point of the most recent pointer release; the release handler reads it back for its hit
     * tests.
     */
    private int releaseX;
    private int releaseY;
    /**
     * Point of the most recent pointer press; the press handler reads it back for every state's
     * hit tests.
     */
    private int pressX;
    private int pressY;
    /**
     * True between showNotify and hideNotify; while false the loop skips ticks and parks in
     * wait(0).
     */
    private boolean running = false;
    /**
     * Set by hideNotify and cleared by showNotify; run returns at once if its thread starts while
     * this is true.
     */
    boolean paused;

    /**
     * Key repeats do nothing, so a held key acts once on press and once on release.
     */
    public final void keyRepeated(int keyCode) {
    }

    /**
     * Pointer support is decided once here, and touchEnabled both adds the Back command and hides the
     * drawn left soft key on the menu.
     */
    public GameCanvas(MiniCrush game) {
        this.game = game;
        // Touch support must be known before the command setup below and before any menu paint,
        // which skips the left soft key image when it is true.
        this.game.touchEnabled = supportsPointer();
        this.pressX = 0;
        this.pressY = 0;
        // Display.getDisplay takes the MIDlet, so the game object doubles as the application
        // instance; the handle is fetched once and kept in the package-visible field.
        this.display = Display.getDisplay(game);
        // Full-screen mode hands the whole display to paint, which draws its own soft key images
        // at the bottom corners.
        setFullScreenMode(true);
        if (this.game.touchEnabled) {
            // Command type 2 is Command.BACK in MIDP, at priority 1; choosing it reaches
            // commandAction, which replays a right soft key release.
            this.backCommand = new Command("Back", 2, 1);
            addCommand(this.backCommand);
            setCommandListener(this);
        }
        // Runs last in the constructor; a canvas cannot be painted before its constructor returns,
        // so FontRenderer is set up before the first paint.
        FontRenderer.init();
    }

    /**
     * Draws the screen for the current state. The exit dialog and main menu are drawn inline from
     * fields of their screen objects; other states delegate to that screen's own paint, and each
     * handled case returns right after drawing.
     */
    protected final void paint(Graphics g) {
        switch (state) {
            case -7: {
                // exit confirmation dialog with both soft keys
                SplashHandler splashHandler = this.game.exitScreen;
                // Background centred on both axes: x = (screenWidth - imageWidth) / 2, so a 240 px
                // screen and a 200 px image give 20. Anchor 0 is TOP|LEFT in MIDP, so the
                // coordinates are the image's top-left corner.
                g.drawImage(splashHandler.backgroundImage.image, (splashHandler.game.screenWidth - splashHandler.backgroundImage.image.getWidth()) / 2, (splashHandler.game.screenHeight - splashHandler.backgroundImage.image.getHeight()) / 2, 0);
                FontRenderer.drawText(g, " Do you want to exit ?", splashHandler.textX, splashHandler.textY + splashHandler.lineOffset, 0, splashHandler.fontSize, splashHandler.textColor);
                // yesPressed and noPressed only pick the pressed or normal image of the left
                // and right soft keys; the pointer handlers set and clear them.
                if (splashHandler.yesPressed) {
                    // The left soft key sits flush with the bottom-left corner: its y is
                    // screenHeight minus the image height.
                    g.drawImage(splashHandler.selectClickImage.image, 0, splashHandler.game.screenHeight - splashHandler.selectClickImage.image.getHeight(), 0);
                } else {
                    g.drawImage(splashHandler.selectImage.image, 0, splashHandler.game.screenHeight - splashHandler.selectImage.image.getHeight(), 0);
                }
                if (splashHandler.noPressed) {
                    System.out.println(" backclick----------------- ");
                    g.drawImage(splashHandler.noClickImage.image, splashHandler.game.screenWidth - splashHandler.noClickImage.image.getWidth(), splashHandler.game.screenHeight - splashHandler.noClickImage.image.getHeight(), 0);
                    return;
                }
                // The right soft key sits flush with the bottom-right corner by subtracting both
                // the image width and the image height.
                g.drawImage(splashHandler.noImage.image, splashHandler.game.screenWidth - splashHandler.noImage.image.getWidth(), splashHandler.game.screenHeight - splashHandler.noImage.image.getHeight(), 0);
                return;
            }
            // Both help states share the one help panel for drawing; only their input handling
            // differs.
            case 1:
            case 2: {
                this.game.screenManager.helpPanel.paint(g);
                return;
            }
            // The loader, level and about screens paint themselves from their own state.
            case 501: {
                this.game.loader.paint(g);
                return;
            }
            case 503: {
                // main menu: background, soft keys and the four menu entries
                MenuScreen menuScreen = this.game.screenManager;
                System.out.println("focus" + menuScreen.menuItem);
                // The screen is filled with whatever colour the Graphics currently holds; white is
                // set before the images and black is left set once they are drawn.
                g.fillRect(0, 0, menuScreen.midlet.screenWidth, menuScreen.midlet.screenHeight);
                g.setColor(255, 255, 255);
                g.drawImage(menuScreen.menuBackground.image, (menuScreen.midlet.screenWidth - menuScreen.menuBackground.image.getWidth()) / 2, (menuScreen.midlet.screenHeight - menuScreen.menuBackground.image.getHeight()) / 2, 0);
                g.drawImage(menuScreen.nameImage.image, menuScreen.nameX, 0, 0);
                g.setColor(0);
                // On touch devices the left soft key image is not drawn; otherwise cancelled, set
                // by a key or pointer press, picks its pressed image.
                if (!menuScreen.midlet.touchEnabled) {
                    if (menuScreen.cancelled) {
                        g.drawImage(menuScreen.selectClickImage.image, 0, menuScreen.midlet.screenHeight - menuScreen.selectClickImage.image.getHeight(), 0);
                    } else {
                        g.drawImage(menuScreen.selectImage.image, 0, menuScreen.midlet.screenHeight - menuScreen.selectImage.image.getHeight(), 0);
                    }
                }
                // helpOpen picks the pressed image of the right soft key; a key press or pointer
                // press sets it, and pointer release or drag clears it.
                if (menuScreen.helpOpen) {
                    g.drawImage(menuScreen.backClickButton.image, menuScreen.midlet.screenWidth - menuScreen.backClickButton.image.getWidth(), menuScreen.midlet.screenHeight - menuScreen.backClickButton.image.getHeight(), 0);
                } else {
                    g.drawImage(menuScreen.backButton.image, menuScreen.midlet.screenWidth - menuScreen.backButton.image.getWidth(), menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight(), 0);
                }
                // Frames are drawn before the labels so the labels land on top. Anchor 17 is
                // TOP|HCENTER, so menuX is each frame's centre; frames sit 2 px left of and 5 px
                // above their label and ignore menuScroll.
                for (int i = 0; i < 4; i++) {
                    g.drawImage(menuScreen.menuButton.image, menuScreen.menuX - 2, menuScreen.menuY + i * menuScreen.itemSpacing - 5, 17);
                }
                // Labels go down the column at menuY - menuScroll + i * itemSpacing; menuY 100,
                // menuScroll 0 and itemSpacing 40 put row 2 at y 180 and its frame at 175. A
                // menuItem outside 0..3, such as the 100 set by pointer code, highlights no row.
                for (int i = 0; i < 4; i++) {
                    switch (i) {
                        case 0:
                            if (menuScreen.menuItem == 0) {
                                // In the selected branch menuItem equals i, so the highlighted
                                // label lands at the same y as the normal one would.
                                g.drawImage(menuScreen.playButtonSel.image, menuScreen.menuX, menuScreen.menuY - menuScreen.menuScroll + menuScreen.menuItem * menuScreen.itemSpacing, 17);
                                break;
                            }
                            g.drawImage(menuScreen.playButton.image, menuScreen.menuX, menuScreen.menuY - menuScreen.menuScroll + i * menuScreen.itemSpacing, 17);
                            break;
                        case 1:
                            if (menuScreen.menuItem == 1) {
                                g.drawImage(menuScreen.aboutButtonSel.image, menuScreen.menuX, menuScreen.menuY - menuScreen.menuScroll + menuScreen.menuItem * menuScreen.itemSpacing, 17);
                                break;
                            }
                            g.drawImage(menuScreen.aboutButton.image, menuScreen.menuX, menuScreen.menuY - menuScreen.menuScroll + i * menuScreen.itemSpacing, 17);
                            break;
                        case 2:
                            if (menuScreen.menuItem == 2) {
                                // The sound row shows one of four images: on or off from soundOn,
                                // each in a normal and a selected version.
                                if (menuScreen.midlet.soundOn) {
                                    g.drawImage(menuScreen.soundOnSel.image, menuScreen.menuX, menuScreen.menuY - menuScreen.menuScroll + menuScreen.menuItem * menuScreen.itemSpacing, 17);
                                    break;
                                }
                                g.drawImage(menuScreen.soundOffSel.image, menuScreen.menuX, menuScreen.menuY - menuScreen.menuScroll + menuScreen.menuItem * menuScreen.itemSpacing, 17);
                                break;
                            }
                            if (menuScreen.midlet.soundOn) {
                                g.drawImage(menuScreen.soundOnButton.image, menuScreen.menuX, menuScreen.menuY - menuScreen.menuScroll + i * menuScreen.itemSpacing, 17);
                                break;
                            }
                            g.drawImage(menuScreen.soundOffButton.image, menuScreen.menuX, menuScreen.menuY - menuScreen.menuScroll + i * menuScreen.itemSpacing, 17);
                            break;
                        case 3:
                            if (menuScreen.menuItem == 3) {
                                g.drawImage(menuScreen.helpButtonSel.image, menuScreen.menuX, menuScreen.menuY - menuScreen.menuScroll + menuScreen.menuItem * menuScreen.itemSpacing, 17);
                                break;
                            }
                            g.drawImage(menuScreen.helpButton.image, menuScreen.menuX, menuScreen.menuY - menuScreen.menuScroll + i * menuScreen.itemSpacing, 17);
                            break;
                        default:
                            break;
                    }
                }
                System.out.println(" m_state menu paint  end -------------- " + state);
                return;
            }
            case 504: {
                this.game.levelScreen.paint(g);
                return;
            }
            case 505: {
                this.game.aboutScreen.paint(g);
                return;
            }
            // Unlisted states get only a filled rectangle in the current colour before white is
            // set.
            default: {
                g.fillRect(0, 0, this.game.screenWidth, this.game.screenHeight);
                g.setColor(255, 255, 255);
            }
        }
    }

    /**
     * Presses set pressed flags or forward codes to the screen; most actions run on release in
     * keyReleased. The codes dispatched here are the raw device codes, not first translated
     * through KeyMapper.
     */
    public final void keyPressed(int keyCode) {
        switch (state) {
            case -7: {
                SplashHandler splashHandler = this.game.exitScreen;
                // Only codes -7, -6 and -5 reach the exit dialog; every other key is ignored in
                // this state.
                switch (keyCode) {
                    case -7:
                        splashHandler.onKeyPressed(keyCode);
                        break;
                    case -6:
                        // the left soft key is handled twice
                        splashHandler.onKeyPressed(keyCode);
                    case -5:
                        splashHandler.onKeyPressed(keyCode);
                        break;
                }
                break;
            }
            // In help state 2 the right soft key only raises backClicked; the panel's own key
            // handler is reached from keyReleased.
            case 2: {
                if (keyCode == -7) {
                    this.game.screenManager.helpPanel.backClicked = true;
                }
                break;
            }
            case 501: {
                this.game.loader.keyPressed(keyCode);
                break;
            }
            // Menu presses only set the flags that paint reads for the pressed soft key images;
            // handleKey on release performs the action.
            case 503: {
                MenuScreen menuScreen = this.game.screenManager;
                if (state == 503) {
                    switch (keyCode) {
                        case -7:
                            menuScreen.helpOpen = true;
                            break;
                        case -6:
                            menuScreen.cancelled = true;
                            break;
                        case -5:
                            menuScreen.cancelled = true;
                            System.out.println("back click------press----");
                            break;
                    }
                }
                break;
            }
            // Level grid keys are recorded through setKeyState; keys other than -7, -6 and -5 are
            // dropped.
            case 504: {
                LevelScreen levelScreen = this.game.levelScreen;
                switch (keyCode) {
                    case -7:
                        // the right soft key is handled twice
                        levelScreen.setKeyState(keyCode);
                    case -6:
                    case -5:
                        levelScreen.setKeyState(keyCode);
                        break;
                }
                break;
            }
            case 505: {
                this.game.aboutScreen.keyPressed(keyCode);
            }
        }
        // Whatever the state, soft key codes also go through processKey after the state's own
        // handling.
        switch (keyCode) {
            case -7:
            case -6: {
                processKey(keyCode);
            }
        }
    }

    /**
     * Maps the code through KeyMapper when one exists for this canvas, then asks the canvas for
     * its game action.
     */
    private void processKey(int keyCode) {
        KeyMapper keyMapper = KeyMapper.forCanvas(this);
        if (keyMapper != null) {
            keyCode = keyMapper.mapKey(keyCode);
        }
        getGameAction(keyCode);
    }

    /**
     * Releases carry the actions: each state's handler gets the code after KeyMapper translation.
     */
    public final void keyReleased(int keyCode) {
        // When KeyMapper.forCanvas returns null the raw device code is passed on unchanged.
        KeyMapper keyMapper = KeyMapper.forCanvas(this);
        if (keyMapper != null) {
            keyCode = keyMapper.mapKey(keyCode);
        }
        switch (state) {
            case -7: {
                this.game.exitScreen.onKeyReleased(keyCode);
                break;
            }
            // From help state 1 the right soft key returns to the menu; other keys do nothing
            // here.
            case 1: {
                if (keyCode == -7) {
                    // Menu images are loaded before state becomes 503, so the next menu paint
                    // finds them; System.gc afterwards asks the VM to reclaim whatever is no
                    // longer referenced.
                    this.game.screenManager.loadImages();
                    System.out.println("load menu----------------");
                    state = 503;
                    System.gc();
                    System.out.println("unload about----------------");
                }
                break;
            }
            // Help state 2 hands release codes to the panel's keyPressed, so the panel reacts on
            // release.
            case 2: {
                this.game.screenManager.helpPanel.keyPressed(keyCode);
                break;
            }
            case 501: {
                this.game.loader.keyReleased(keyCode);
                break;
            }
            case 503: {
                this.game.screenManager.handleKey(keyCode);
                break;
            }
            case 504: {
                // 2001 is the action code this canvas sends with key releases; pointerReleased
                // sends the same action with -5 for a tapped cell.
                this.game.levelScreen.handleAction(2001, keyCode);
                break;
            }
            case 505: {
                this.game.aboutScreen.keyReleased(keyCode);
            }
        }
    }

    /**
     * Loop body for gameThread. While running it ticks the current screen, queues a repaint and
     * waits up to 50 ms, giving roughly 20 passes a second at most; while not running it blocks
     * until showNotify notifies.
     */
    public final void run() {
        Thread currentThread = Thread.currentThread();
        // A thread started while paused returns at once; showNotify clears paused before it starts
        // the thread, so a thread started there enters the loop.
        if (!this.paused) {
            // The loop ends once gameThread refers to another thread or to null; the check runs
            // again after each wait.
            while (currentThread == this.gameThread) {
                if (this.running) {
                    // States without a case here, such as -7 and the help states, get no tick and
                    // are only repainted.
                    switch (state) {
                        // State 510 has no screen tick; the loop only turns soundOn off.
                        case 510: {
                            this.game.soundOn = false;
                            break;
                        }
                        case 501: {
                            this.game.loader.run();
                            break;
                        }
                        case 503: {
                            this.game.screenManager.run();
                            break;
                        }
                        case 504: {
                            this.game.levelScreen.run();
                            break;
                        }
                        case 505: {
                            this.game.aboutScreen.run();
                        }
                    }
                    // repaint only queues a paint on the event thread, so that paint may see a
                    // state changed by input in the meantime.
                    repaint();
                    try {
                        synchronized (this) {
                            // wait needs this monitor and releases it while waiting; the notify in
                            // showNotify can end the pause early, and an interrupt lands in the
                            // catch and starts the next pass.
                            wait(50);
                            continue;
                        }
                    } catch (Exception e) {
                        continue;
                    }
                }
                try {
                    synchronized (this) {
                        // wait(0) waits until notify, so a hidden canvas uses no CPU; running is
                        // read again under the lock, so a showNotify just before is not missed.
                        if (!this.running)
                            wait(0);
                    }
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Called when the canvas becomes visible: clears paused, sets running, starts the loop thread
     * the first time and wakes a loop parked in wait(0).
     */
    public final void showNotify() {
        if (this.paused) {
            this.paused = false;
        }
        this.running = true;
        // The thread is created only once; later shows reuse it through the notify below.
        if (this.gameThread == null) {
            this.gameThread = new Thread(this);
            this.gameThread.start();
        }
        // notify must hold this monitor, the one run waits on; without it Java throws
        // IllegalMonitorStateException.
        synchronized (this) {
            notify();
        }
    }

    /**
     * Called when the canvas is hidden; with running false the loop parks in wait(0) on its next
     * pass instead of ticking.
     */
    public final void hideNotify() {
        this.paused = true;
        this.running = false;
        this.game.sound_stop();
    }

    /**
     * Drags clear soft key pressed flags on the exit dialog, scroll the help text, track which
     * menu row is under the pointer and measure swipes on the level grid.
     */
    public final void pointerDragged(int x, int y) {
        switch (state) {
            case -7: {
                SplashHandler splashHandler = this.game.exitScreen;
                int y2 = y;
                int x2 = x;
                // Left soft key zone: x from 0 to image width plus margin, y from screenHeight
                // minus image height minus margin to the bottom. Dragging inside it clears
                // yesPressed and skips the right zone check.
                if (x2 >= 0 && x2 <= splashHandler.selectImage.image.getWidth() + splashHandler.margin && y2 >= splashHandler.game.screenHeight - splashHandler.selectImage.image.getHeight() - splashHandler.margin && y2 <= splashHandler.game.screenHeight) {
                    splashHandler.yesPressed = false;
                    break;
                }
                // The right soft key zone mirrors the left one against the right edge, from
                // screenWidth minus (image width plus margin) to screenWidth.
                if (x2 >= splashHandler.game.screenWidth - (splashHandler.noImage.image.getWidth() + splashHandler.margin) && x2 <= splashHandler.game.screenWidth && y2 >= splashHandler.game.screenHeight - splashHandler.noImage.image.getHeight() - splashHandler.margin && y2 <= splashHandler.game.screenHeight) {
                    splashHandler.noPressed = false;
                }
                break;
            }
            case 1:
            case 2: {
                ScrollableTextScreen scrollableTextScreen = this.game.screenManager.helpPanel;
                int y3 = y;
                // Scrolling works only in a band from two text lines above textY to two lines
                // above the panel bottom; gap is the anchor y set on press and gapY the current y.
                if (y3 >= scrollableTextScreen.textY - 2 * FontRenderer.lineHeight && y3 <= scrollableTextScreen.display.height - 2 * FontRenderer.lineHeight) {
                    scrollableTextScreen.gapY = y3;
                    // One scroll step per line of travel: the anchor jumps to the pointer and the
                    // panel gets -1 when the finger moved down, -2 when it moved up. With
                    // lineHeight 12 and a press at y 100, y 110 does nothing and y 113 sends -1
                    // and moves the anchor to 113.
                    if (Math.abs(scrollableTextScreen.gapY - scrollableTextScreen.gap) > FontRenderer.lineHeight) {
                        if (scrollableTextScreen.gapY > scrollableTextScreen.gap) {
                            scrollableTextScreen.gap = scrollableTextScreen.gapY;
                            scrollableTextScreen.keyPressed(-1);
                            break;
                        } else if (scrollableTextScreen.gapY < scrollableTextScreen.gap) {
                            scrollableTextScreen.gap = scrollableTextScreen.gapY;
                            scrollableTextScreen.keyPressed(-2);
                            break;
                        }
                    }
                }
                break;
            }
            case 501: {
                this.game.loader.resetPointer(x, y);
                break;
            }
            case 503: {
                MenuScreen menuScreen = this.game.screenManager;
                int y4 = y;
                int x3 = x;
                // Row tracking runs only while nextState is 503.
                if (menuScreen.nextState == 503) {
                    // Row hit boxes share the centred menuButton column, x from (screenWidth -
                    // buttonWidth) / 2 across one button width, and all start at the same top,
                    // (screenHeight - buttonHeight) / 2, reaching itemSpacing * (k + 1) down;
                    // tested in order, the first match wins. With height 320, button height 40 and
                    // spacing 45 the top is 140, so y 150 is row 0, y 200 row 1, y 270 row 2 and y
                    // 300 row 3.
                    if (x3 >= (menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2 && x3 <= ((menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2) + menuScreen.menuButton.image.getWidth() && y4 >= (menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2 && y4 <= ((menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2) + (menuScreen.itemSpacing * 1)) {
                        // The press clears loading; moving onto a different row sets it, which
                        // blocks activation on release, while staying on the pressed row leaves it
                        // false.
                        if (menuScreen.menuItem != 0) {
                            menuScreen.loading = true;
                        }
                        if (menuScreen.loading) {
                            menuScreen.menuItem = 0;
                        }
                        System.out.println("play");
                    } else if (x3 >= (menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2 && x3 <= ((menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2) + menuScreen.menuButton.image.getWidth() && y4 >= (menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2 && y4 <= ((menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2) + (menuScreen.itemSpacing * 2)) {
                        if (menuScreen.menuItem != 1) {
                            menuScreen.loading = true;
                        }
                        if (menuScreen.loading) {
                            menuScreen.menuItem = 1;
                        }
                        System.out.println("about us");
                    } else if (x3 >= (menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2 && x3 <= ((menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2) + menuScreen.menuButton.image.getWidth() && y4 >= (menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2 && y4 <= ((menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2) + (menuScreen.itemSpacing * 3)) {
                        if (menuScreen.menuItem != 2) {
                            menuScreen.loading = true;
                        }
                        if (menuScreen.loading) {
                            menuScreen.menuItem = 2;
                        }
                        System.out.println("sound");
                    } else if (x3 >= (menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2 && x3 <= ((menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2) + menuScreen.menuButton.image.getWidth() && y4 >= (menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2 && y4 <= ((menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2) + (menuScreen.itemSpacing * 4)) {
                        if (menuScreen.menuItem != 3) {
                            menuScreen.loading = true;
                        }
                        if (menuScreen.loading) {
                            menuScreen.menuItem = 3;
                        }
                        System.out.println("help");
                    } else {
                        // Outside every row, menuItem 100 leaves no row highlighted but does not
                        // by itself set loading.
                        menuScreen.menuItem = 100;
                    }
                    // Dragging over the left soft key zone clears cancelled, returning its image
                    // to normal.
                    if (x3 >= 0 && x3 <= menuScreen.selectImage.image.getWidth() + menuScreen.titleGap && y4 >= menuScreen.midlet.screenHeight - menuScreen.selectImage.image.getHeight() - menuScreen.titleGap && y4 <= menuScreen.midlet.screenHeight) {
                        menuScreen.cancelled = false;
                        break;
                    } else if (x3 >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.titleGap) && menuScreen.menuOffset <= menuScreen.midlet.screenWidth && menuScreen.buttonGap >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.titleGap && menuScreen.buttonGap <= menuScreen.midlet.screenHeight) {
                        menuScreen.helpOpen = false;
                        break;
                    }
                } else if (state == 2) {
                    if (x3 >= (menuScreen.midlet.screenWidth - menuScreen.bgImage.image.getWidth()) / 2 && x3 <= ((menuScreen.midlet.screenWidth - menuScreen.bgImage.image.getWidth()) / 2) + menuScreen.bgImage.image.getWidth() && y4 >= (menuScreen.midlet.screenHeight - menuScreen.bgImage.image.getHeight()) / 2 && y4 <= ((menuScreen.midlet.screenHeight - menuScreen.bgImage.image.getHeight()) / 2) + menuScreen.bgImage.image.getHeight()) {
                        System.out.println(" hel p collide ");
                        menuScreen.menuItem = 120;
                        if (menuScreen.buttonGap < y4 && Math.abs(menuScreen.buttonGap - y4) > 20) {
                            menuScreen.buttonGap = y4;
                            menuScreen.helpPanel.keyPressed(-1);
                            break;
                        } else if (menuScreen.buttonGap > y4 && Math.abs(menuScreen.buttonGap - y4) > 20) {
                            menuScreen.buttonGap = y4;
                            menuScreen.helpPanel.keyPressed(-2);
                            break;
                        }
                    }
                } else if (x3 >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.titleGap) && menuScreen.menuOffset <= menuScreen.midlet.screenWidth && menuScreen.buttonGap >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.titleGap && menuScreen.buttonGap <= menuScreen.midlet.screenHeight) {
                    menuScreen.helpOpen = false;
                    break;
                } else if (menuScreen.nextState == 1) {
                    if (x3 >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.titleGap) && menuScreen.menuOffset <= menuScreen.midlet.screenWidth && menuScreen.buttonGap >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.titleGap && menuScreen.buttonGap <= menuScreen.midlet.screenHeight) {
                        menuScreen.helpOpen = false;
                        break;
                    }
                } else if (menuScreen.nextState == -7 && x3 >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.titleGap) && menuScreen.menuOffset <= menuScreen.midlet.screenWidth && menuScreen.buttonGap >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.titleGap && menuScreen.buttonGap <= menuScreen.midlet.screenHeight) {
                    menuScreen.helpOpen = false;
                    break;
                }
                break;
            }
            case 504: {
                LevelScreen levelScreen = this.game.levelScreen;
                int y5 = y;
                int x4 = x;
                // Grid swipes count only left of the right 29-pixel strip and below gridTop;
                // padding and pendingLevel hold the press point.
                if (x4 < levelScreen.midlet.screenWidth - 29 && y5 >= levelScreen.gridTop && y5 <= levelScreen.midlet.screenHeight) {
                    // scrollX is press x minus current x, so dragging from right to left makes it
                    // positive; hint is the same measure for y.
                    levelScreen.scrollX = levelScreen.padding - x4;
                    levelScreen.hint = levelScreen.pendingLevel - y5;
                    // More than 10 px of travel on either axis marks the gesture as a drag by
                    // setting loaded, which makes the release turn pages instead of selecting a
                    // cell.
                    if (Math.abs(levelScreen.scrollX) > 10 || Math.abs(levelScreen.hint) > 10) {
                        levelScreen.loaded = true;
                        System.out.println(" dragged" + levelScreen.selectedIndex + "  " + levelScreen.pageEnd + "   " + levelScreen.scrollX);
                        break;
                    }
                }
                break;
            }
            case 505: {
                this.game.aboutScreen.pointerDragged(x, y);
            }
        }
    }

    /**
     * Presses record the point and set the pressed flags or selection that the matching release
     * acts on.
     */
    public final void pointerPressed(int x, int y) {
        this.pressX = x;
        this.pressY = y;
        switch (state) {
            case -7: {
                SplashHandler splashHandler = this.game.exitScreen;
                int x2 = this.pressX;
                int y2 = this.pressY;
                splashHandler.pointerX = x2;
                splashHandler.pointerY = y2;
                // Same left soft key zone as in pointerDragged; a press there sets yesPressed so
                // paint shows the pressed image, and the right zone sets noPressed.
                if (splashHandler.pointerX >= 0 && splashHandler.pointerX <= splashHandler.selectImage.image.getWidth() + splashHandler.margin && splashHandler.pointerY >= splashHandler.game.screenHeight - splashHandler.selectImage.image.getHeight() - splashHandler.margin && splashHandler.pointerY <= splashHandler.game.screenHeight) {
                    splashHandler.yesPressed = true;
                    System.out.println("point of startX " + splashHandler.pointerX);
                    System.out.println("j--------pressed touched----------");
                    break;
                } else if (splashHandler.pointerX >= splashHandler.game.screenWidth - (splashHandler.noImage.image.getWidth() + splashHandler.margin) && splashHandler.pointerX <= splashHandler.game.screenWidth && splashHandler.pointerY >= splashHandler.game.screenHeight - splashHandler.noImage.image.getHeight() - splashHandler.margin && splashHandler.pointerY <= splashHandler.game.screenHeight) {
                    splashHandler.noPressed = true;
                    break;
                }
                break;
            }
            case 1:
            case 2: {
                ScrollableTextScreen scrollableTextScreen = this.game.screenManager.helpPanel;
                int x3 = this.pressX;
                int y3 = this.pressY;
                scrollableTextScreen.originX = x3;
                scrollableTextScreen.originY = y3;
                // The press y becomes the scroll anchor that pointerDragged compares against.
                scrollableTextScreen.gap = y3;
                // The back zone is the backImage rectangle flush with the panel's bottom-right
                // corner, with no margin around it.
                if (scrollableTextScreen.originX >= scrollableTextScreen.display.width - scrollableTextScreen.backImage.image.getWidth() && scrollableTextScreen.originX <= scrollableTextScreen.display.width && scrollableTextScreen.originY >= scrollableTextScreen.display.height - scrollableTextScreen.backImage.image.getHeight() && scrollableTextScreen.originY <= scrollableTextScreen.display.height) {
                    scrollableTextScreen.backClicked = true;
                    break;
                }
                break;
            }
            case 501: {
                this.game.loader.pointerPressed(this.pressX, this.pressY);
                break;
            }
            case 503: {
                MenuScreen menuScreen = this.game.screenManager;
                int x4 = this.pressX;
                int y4 = this.pressY;
                // menuOffset and buttonGap hold the press point; the drag and release handlers
                // read them back.
                menuScreen.menuOffset = x4;
                menuScreen.buttonGap = y4;
                if (state == 503) {
                    // Same cumulative row bands as in pointerDragged; a hit selects the row and
                    // clears loading, which arms activation on release.
                    if (menuScreen.menuOffset >= (menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2 && menuScreen.menuOffset <= ((menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2) + menuScreen.menuButton.image.getWidth() && menuScreen.buttonGap >= (menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2 && menuScreen.buttonGap <= ((menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2) + (menuScreen.itemSpacing * 1)) {
                        menuScreen.menuItem = 0;
                        menuScreen.loading = false;
                        System.out.println("play");
                    } else if (menuScreen.menuOffset >= (menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2 && menuScreen.menuOffset <= ((menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2) + menuScreen.menuButton.image.getWidth() && menuScreen.buttonGap >= (menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2 && menuScreen.buttonGap <= ((menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2) + (menuScreen.itemSpacing * 2)) {
                        menuScreen.menuItem = 1;
                        menuScreen.loading = false;
                        System.out.println("about us");
                    } else if (menuScreen.menuOffset >= (menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2 && menuScreen.menuOffset <= ((menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2) + menuScreen.menuButton.image.getWidth() && menuScreen.buttonGap >= (menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2 && menuScreen.buttonGap <= ((menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2) + (menuScreen.itemSpacing * 3)) {
                        menuScreen.menuItem = 2;
                        menuScreen.loading = false;
                    } else if (menuScreen.menuOffset >= (menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2 && menuScreen.menuOffset <= ((menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2) + menuScreen.menuButton.image.getWidth() && menuScreen.buttonGap >= (menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2 && menuScreen.buttonGap <= ((menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2) + (menuScreen.itemSpacing * 4)) {
                        menuScreen.menuItem = 3;
                        menuScreen.loading = false;
                        System.out.println("help");
                    }
                    // The left soft key zone uses titleGap as its margin; a press sets cancelled,
                    // whose pressed image paint shows only when touchEnabled is false.
                    if (menuScreen.menuOffset >= 0 && menuScreen.menuOffset <= menuScreen.selectImage.image.getWidth() + menuScreen.titleGap && menuScreen.buttonGap >= menuScreen.midlet.screenHeight - menuScreen.selectImage.image.getHeight() - menuScreen.titleGap && menuScreen.buttonGap <= menuScreen.midlet.screenHeight) {
                        menuScreen.cancelled = true;
                        System.out.println("point of startX " + menuScreen.menuOffset);
                        System.out.println("j--------pressed touched----------");
                        break;
                    } else if (menuScreen.menuOffset >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.titleGap) && menuScreen.menuOffset <= menuScreen.midlet.screenWidth && menuScreen.buttonGap >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.titleGap && menuScreen.buttonGap <= menuScreen.midlet.screenHeight) {
                        menuScreen.helpOpen = true;
                        break;
                    }
                } else if (state == -7) {
                    if (menuScreen.menuOffset >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.titleGap) && menuScreen.menuOffset <= menuScreen.midlet.screenWidth && menuScreen.buttonGap >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.titleGap && menuScreen.buttonGap <= menuScreen.midlet.screenHeight) {
                        menuScreen.helpOpen = true;
                    }
                    System.out.println("point of startX-------------   " + menuScreen.menuOffset);
                    System.out.println("point of startY----------------   " + menuScreen.buttonGap);
                }
                if (state == 1) {
                    if (menuScreen.menuOffset >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.titleGap) && menuScreen.menuOffset <= menuScreen.midlet.screenWidth) {
                        if (menuScreen.buttonGap >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.titleGap && menuScreen.buttonGap <= menuScreen.midlet.screenHeight) {
                            menuScreen.helpOpen = true;
                            break;
                        }
                    }
                } else if (state == 2 && menuScreen.menuOffset >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.titleGap) && menuScreen.menuOffset <= menuScreen.midlet.screenWidth && menuScreen.buttonGap >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.titleGap && menuScreen.buttonGap <= menuScreen.midlet.screenHeight) {
                    menuScreen.helpOpen = true;
                    break;
                }
                break;
            }
            case 504: {
                LevelScreen levelScreen2 = this.game.levelScreen;
                int x5 = this.pressX;
                int y5 = this.pressY;
                // Back button zone at the bottom-right corner with margin; a press there is
                // recorded like the right soft key through setKeyState(-7).
                if (x5 >= levelScreen2.midlet.screenWidth - (levelScreen2.backButton.image.getWidth() + levelScreen2.margin) && x5 <= levelScreen2.midlet.screenWidth && y5 >= levelScreen2.midlet.screenHeight - levelScreen2.backButton.image.getHeight() - levelScreen2.margin && y5 <= levelScreen2.midlet.screenHeight) {
                    System.out.println("grid  press  isBackClick ");
                    levelScreen2.setKeyState(-7);
                }
                // The grid area stops 29 px before the right edge; the press point is saved as the
                // swipe origin even when it falls outside the rows.
                if (x5 < levelScreen2.midlet.screenWidth - 29) {
                    levelScreen2.padding = x5;
                    levelScreen2.pendingLevel = y5;
                    // Vertical extent of the grid: visibleRows cells and visibleRows - 1 gaps
                    // below gridTop, plus 16 extra pixels.
                    if (y5 >= levelScreen2.gridTop && y5 <= levelScreen2.gridTop + ((levelScreen2.cellHeight * levelScreen2.visibleRows) + (levelScreen2.cellGap * (levelScreen2.visibleRows - 1))) + 16) {
                        // Row is the y offset divided by the cell-plus-gap pitch; column is x less
                        // a 9 px edge and one gap, divided by the horizontal pitch. With gridTop
                        // 60, cellHeight 40, cellGap 10, cellWidth 40, visibleCols 4 and pageStart
                        // 12, a press at (120, 115) gives row 1, column 2 and index 12 + 2 + 4 =
                        // 18. Integer division truncates toward zero, so x 10 gives -9 / 50 =
                        // column 0.
                        levelScreen2.extraCount = (y5 - levelScreen2.gridTop) / (levelScreen2.cellGap + levelScreen2.cellHeight);
                        levelScreen2.extraIndex = (x5 - 9) - levelScreen2.cellGap;
                        levelScreen2.extraIndex /= levelScreen2.cellWidth + levelScreen2.cellGap;
                        levelScreen2.selectedIndex = (levelScreen2.pageStart + levelScreen2.extraIndex) + (levelScreen2.extraCount * levelScreen2.visibleCols);
                        // Cells beyond the page's last item clamp to pageEnd - 1, so a press in
                        // the empty tail focuses the last cell.
                        if (levelScreen2.selectedIndex >= levelScreen2.pageEnd) {
                            levelScreen2.selectedIndex = levelScreen2.pageEnd - 1;
                        }
                        System.out.println("grid  press  if " + levelScreen2.padding);
                    }
                    System.out.println("grid  focus_id--------------------" + " " + levelScreen2.selectedIndex + "  " + levelScreen2.padding);
                }
                break;
            }
            case 505: {
                this.game.aboutScreen.pointerPressed(this.pressX, this.pressY);
            }
        }
    }

    /**
     * Releases complete gestures: soft key zones replay soft key releases, menu rows activate the
     * item armed at press, and on the level grid a tap selects a cell while a swipe turns a page.
     */
    public final void pointerReleased(int x, int y) {
        this.releaseX = x;
        this.releaseY = y;
        switch (state) {
            case -7: {
                SplashHandler splashHandler = this.game.exitScreen;
                int x2 = this.releaseX;
                int y2 = this.releaseY;
                splashHandler.pointerX = x2;
                splashHandler.pointerY = y2;
                // A release on the left soft key zone clears its pressed image and replays it as a
                // -6 release; the right zone does the same with -7. These literal codes do not
                // pass through KeyMapper.
                if (splashHandler.pointerX >= 0 && splashHandler.pointerX <= splashHandler.selectImage.image.getWidth() + splashHandler.margin && splashHandler.pointerY >= splashHandler.game.screenHeight - splashHandler.selectImage.image.getHeight() - splashHandler.margin && splashHandler.pointerY <= splashHandler.game.screenHeight) {
                    splashHandler.yesPressed = false;
                    splashHandler.onKeyReleased(-6);
                    break;
                } else if (splashHandler.pointerX >= splashHandler.game.screenWidth - (splashHandler.noImage.image.getWidth() + splashHandler.margin) && splashHandler.pointerX <= splashHandler.game.screenWidth && splashHandler.pointerY >= splashHandler.game.screenHeight - splashHandler.noImage.image.getHeight() - splashHandler.margin && splashHandler.pointerY <= splashHandler.game.screenHeight) {
                    splashHandler.noPressed = false;
                    splashHandler.onKeyReleased(-7);
                    break;
                }
                break;
            }
            case 1: {
                // Help panels receive the release point through the panel's pointerPressed.
                this.game.screenManager.helpPanel.pointerPressed(this.releaseX, this.releaseY);
                return;
            }
            case 2: {
                this.game.screenManager.helpPanel.pointerPressed(this.releaseX, this.releaseY);
                return;
            }
            case 501: {
                this.game.loader.pointerReleased(this.releaseX, this.releaseY);
                return;
            }
            case 503: {
                MenuScreen menuScreen = this.game.screenManager;
                int x3 = this.releaseX;
                int y3 = this.releaseY;
                // itemPadding and buttonWidth hold the release point, while menuOffset and
                // buttonGap still hold the press point.
                menuScreen.itemPadding = x3;
                menuScreen.buttonWidth = y3;
                if (state == 503) {
                    // A release over any row activates menuItem, the item chosen at press and
                    // tracked by drag, not one recomputed from the release point; it runs only
                    // while loading is still false.
                    if (menuScreen.itemPadding >= (menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2 && menuScreen.itemPadding <= ((menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2) + menuScreen.menuButton.image.getWidth() && menuScreen.buttonWidth >= (menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2 && menuScreen.buttonWidth <= ((menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2) + (menuScreen.itemSpacing * 1)) {
                        if (!menuScreen.loading) {
                            try {
                                // Exceptions from activation are caught and printed so they do not
                                // escape the event callback.
                                menuScreen.activateItem(menuScreen.menuItem);
                            } catch (Exception e) {
                                System.out.println("play " + e.getMessage());
                            }
                            // Setting loading after activation means a second release without a
                            // new press activates nothing, and menuItem 100 removes the highlight.
                            menuScreen.loading = true;
                        }
                        System.out.println("play");
                        menuScreen.menuItem = 100;
                        break;
                    }
                    if (menuScreen.itemPadding >= (menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2 && menuScreen.itemPadding <= ((menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2) + menuScreen.menuButton.image.getWidth() && menuScreen.buttonWidth >= (menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2 && menuScreen.buttonWidth <= ((menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2) + (menuScreen.itemSpacing * 2)) {
                        if (!menuScreen.loading) {
                            try {
                                menuScreen.activateItem(menuScreen.menuItem);
                            } catch (Exception e3) {
                                System.out.println("about " + e3.getMessage());
                            }
                            menuScreen.loading = true;
                        }
                        System.out.println("about us");
                        menuScreen.menuItem = 100;
                        break;
                    }
                    if (menuScreen.itemPadding >= (menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2 && menuScreen.itemPadding <= ((menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2) + menuScreen.menuButton.image.getWidth() && menuScreen.buttonWidth >= (menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2 && menuScreen.buttonWidth <= ((menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2) + (menuScreen.itemSpacing * 3)) {
                        if (!menuScreen.loading) {
                            try {
                                menuScreen.activateItem(menuScreen.menuItem);
                            } catch (Exception e4) {
                            }
                            menuScreen.loading = true;
                        }
                        menuScreen.menuItem = 100;
                        break;
                    }
                    if (menuScreen.itemPadding >= (menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2 && menuScreen.itemPadding <= ((menuScreen.midlet.screenWidth - menuScreen.menuButton.image.getWidth()) / 2) + menuScreen.menuButton.image.getWidth() && menuScreen.buttonWidth >= (menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2 && menuScreen.buttonWidth <= ((menuScreen.midlet.screenHeight - menuScreen.menuButton.image.getHeight()) / 2) + (menuScreen.itemSpacing * 4)) {
                        if (!menuScreen.loading) {
                            try {
                                menuScreen.activateItem(menuScreen.menuItem);
                            } catch (Exception e) {
                                System.out.println("help " + e.getMessage());
                            }
                            menuScreen.loading = true;
                        }
                        System.out.println("help");
                        menuScreen.menuItem = 100;
                        break;
                    }
                    // The right soft key zone clears the pressed image, then replays -7 through
                    // handleKey as a key release would.
                    if (menuScreen.itemPadding >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.titleGap) && menuScreen.itemPadding <= menuScreen.midlet.screenWidth && menuScreen.buttonWidth >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.titleGap && menuScreen.buttonWidth <= menuScreen.midlet.screenHeight) {
                        menuScreen.helpOpen = false;
                        menuScreen.handleKey(-7);
                        break;
                    }
                } else if (state == -7) {
                    // With state -7, a release on the left soft key zone ends the MIDlet through
                    // destroyApp(true).
                    if (menuScreen.itemPadding >= 0 && menuScreen.itemPadding <= menuScreen.selectImage.image.getWidth() + menuScreen.titleGap && menuScreen.buttonWidth >= menuScreen.midlet.screenHeight - menuScreen.selectImage.image.getHeight() - menuScreen.titleGap && menuScreen.buttonWidth <= menuScreen.midlet.screenHeight) {
                        menuScreen.cancelled = false;
                        if (state == -7) {
                            menuScreen.midlet.destroyApp(true);
                        } else {
                            try {
                                menuScreen.activateItem(menuScreen.menuItem);
                            } catch (Exception e5) {
                                System.out.println("Exit " + e5.getMessage());
                            }
                        }
                    } else if (menuScreen.itemPadding >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.titleGap) && menuScreen.menuOffset <= menuScreen.midlet.screenWidth && menuScreen.buttonGap >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.titleGap && menuScreen.buttonGap <= menuScreen.midlet.screenHeight) {
                        menuScreen.helpOpen = false;
                        menuScreen.handleKey(-7);
                    }
                    System.out.println("point of startX " + menuScreen.menuOffset);
                    System.out.println("j--------pressed touched----------");
                    break;
                } else if (menuScreen.itemPadding >= menuScreen.midlet.screenWidth - (menuScreen.backButton.image.getWidth() + menuScreen.titleGap) && menuScreen.itemPadding <= menuScreen.midlet.screenWidth && menuScreen.buttonWidth >= menuScreen.midlet.screenHeight - menuScreen.backButton.image.getHeight() - menuScreen.titleGap && menuScreen.buttonWidth <= menuScreen.midlet.screenHeight) {
                    System.out.println(" realeased  ");
                    menuScreen.helpOpen = false;
                    if (state == -7) {
                        System.out.println("=============if=================" + menuScreen.nextState);
                        state = 503;
                        break;
                    } else if (state == 2) {
                        System.out.println("========== else====================" + menuScreen.nextState);
                        menuScreen.exitRequested = true;
                        System.out.println("========== else==============hhheeelllpp======" + menuScreen.exitRequested);
                        state = 503;
                        break;
                    } else if (state == 1) {
                        System.out.println("========== else====================" + menuScreen.nextState);
                        state = 503;
                        break;
                    } else {
                        System.out.println("========== ====================" + menuScreen.exitRequested);
                        if (!menuScreen.exitRequested) {
                            System.out.println("==========else help====================" + menuScreen.nextState);
                        }
                        state = -7;
                        menuScreen.handleKey(-7);
                    }
                }
                break;
            }
            case 504: {
                LevelScreen levelScreen2 = this.game.levelScreen;
                int x4 = this.releaseX;
                int y4 = this.releaseY;
                // Back button zone: menu images are loaded before state becomes 503 and the level
                // images released after, so the menu has its images for the next paint.
                if (x4 >= levelScreen2.midlet.screenWidth - (levelScreen2.backButton.image.getWidth() + levelScreen2.margin) && x4 <= levelScreen2.midlet.screenWidth && y4 >= levelScreen2.midlet.screenHeight - levelScreen2.backButton.image.getHeight() - levelScreen2.margin && y4 <= levelScreen2.midlet.screenHeight) {
                    levelScreen2.backPressed = false;
                    levelScreen2.midlet.screenManager.loadImages();
                    System.out.println("load gameMode----------------");
                    state = 503;
                    levelScreen2.releaseImages();
                }
                if (x4 < levelScreen2.midlet.screenWidth - 29) {
                    // A tap with no drag recorded selects the cell under the release point with
                    // the same arithmetic as pointerPressed; the vertical band here reaches one
                    // cellGap further.
                    if (!levelScreen2.loaded) {
                        if (y4 >= levelScreen2.gridTop && y4 <= levelScreen2.gridTop + ((levelScreen2.cellHeight * levelScreen2.visibleRows) + (levelScreen2.cellGap * (levelScreen2.visibleRows - 1))) + levelScreen2.cellGap + 16) {
                            levelScreen2.extraCount = (y4 - levelScreen2.gridTop) / (levelScreen2.cellGap + levelScreen2.cellHeight);
                            levelScreen2.extraIndex = (x4 - 9) - levelScreen2.cellGap;
                            levelScreen2.extraIndex /= levelScreen2.cellWidth + levelScreen2.cellGap;
                            levelScreen2.selectedIndex = (levelScreen2.pageStart + levelScreen2.extraIndex) + (levelScreen2.extraCount * levelScreen2.visibleCols);
                            // A tap past the page's last cell only moves focus to pageEnd - 1 and
                            // leaves the switch before the action runs.
                            if (levelScreen2.selectedIndex >= levelScreen2.pageEnd) {
                                levelScreen2.selectedIndex = levelScreen2.pageEnd - 1;
                                break;
                            }
                            // A tap on a real cell acts as a -5 release on the grid, with the same
                            // action code 2001 that keyReleased uses.
                            levelScreen2.handleAction(2001, -5);
                        }
                    } else if (levelScreen2.loaded) {
                        // A page turn needs more than 30 px of horizontal travel; drags that set
                        // loaded with less select no cell and turn no page. Positive scrollX moves
                        // forward while focusPage is below gridPages, negative moves back while it
                        // is above 1, and selectedIndex shifts by pageSize before recalcLayout.
                        if (levelScreen2.scrollX > 30) {
                            if (levelScreen2.focusPage < levelScreen2.gridPages) {
                                levelScreen2.focusPage++;
                                levelScreen2.selectedIndex += levelScreen2.pageSize;
                                levelScreen2.recalcLayout();
                            }
                        } else if (levelScreen2.scrollX < -30 && levelScreen2.focusPage > 1) {
                            levelScreen2.focusPage--;
                            levelScreen2.selectedIndex -= levelScreen2.pageSize;
                            System.out.println(" left ------ page " + levelScreen2.selectedIndex);
                            levelScreen2.recalcLayout();
                        }
                    }
                    levelScreen2.backPressed = false;
                }
                // Swipe state is reset at the end so the next gesture starts from zero.
                levelScreen2.scrollX = 0;
                levelScreen2.loaded = false;
                break;
            }
            case 505: {
                this.game.aboutScreen.pointerReleased(this.releaseX, this.releaseY);
            }
        }
    }

    /**
     * The touch Back command replays a right soft key release, so it goes through KeyMapper and
     * the current state's release handling.
     */
    public final void commandAction(Command c, Displayable s) {
        if (c == this.backCommand) {
            keyReleased(-7);
        }
    }

    /**
     * Touch mode needs both press and motion events; a device with presses but no drag events
     * counts as non-touch.
     */
    public final boolean supportsPointer() {
        if (hasPointerEvents() && hasPointerMotionEvents()) {
            return true;
        }
        return false;
    }
}
