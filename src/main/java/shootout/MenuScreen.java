/*
 * Runs the main menu: handleKey moves menuItem over items 0 to 3 with wrap-around and passes the
 * select keys to activateItem. That method either loads the next screen and changes
 * GameCanvas.state, or, for item 2, toggles sound. loadImages must run before the menu is shown;
 * it also recomputes positions from the screen size, and every leaving path calls releaseImages.
 * The back key instead fills midlet.exitScreen and switches to state -7. The constructor blocks
 * its calling thread for 1.5 seconds.
 */
package shootout;

public final class MenuScreen implements Runnable
{
  public int width;
  public int height;
  MiniCrush midlet;
  int gap;
  int menuOffset;
  int buttonGap;
  int itemPadding;
  int buttonWidth;
  boolean helpOpen;
  boolean cancelled;
  /**
   * The constructor sets this to false, overwriting the initial true.
   */
  boolean soundMuted = true;
  ImageHolder menuBackground;
  ImageHolder backButton;
  ImageHolder menuButton;
  ImageHolder playButton;
  ImageHolder helpButton;
  ImageHolder soundOnButton;
  ImageHolder soundOffButton;
  ImageHolder aboutButton;
  ImageHolder aboutButtonSel;

  int menuItem;
  int itemSpacing;
  int nextState;
  boolean loading;
  ScrollableTextScreen helpPanel;
  int menuX;
  int menuY;
  int nameX;
  int menuScroll;
  ImageHolder bgImage;
  ImageHolder backClickButton;
 
  int titleGap;
  ImageHolder playButtonSel;
  ImageHolder helpButtonSel;
  ImageHolder soundOnSel;
  ImageHolder soundOffSel;
   
  ImageHolder nameImage; 
   ImageHolder selectImage; 
   ImageHolder selectClickImage;
  boolean exitRequested = false;
  int volume = 0;
  

  final void loadImages()
  {
    helpOpen = false;
    cancelled = false;
    menuBackground = new ImageHolder("/menu-240x320.jpg");
    menuButton = new ImageHolder("/menu_button.png");

    bgImage = new ImageHolder("/menu-240x320.jpg");
    playButton = new ImageHolder("/play.png");
    playButtonSel = new ImageHolder("/play_sel.png");
    aboutButton = new ImageHolder("/about.png");
    aboutButtonSel = new ImageHolder("/about_sel.png");
    helpButton = new ImageHolder("/help.png");
    helpButtonSel = new ImageHolder("/help_sel.png");
    soundOnButton = new ImageHolder("/soundon.png");
    soundOnSel = new ImageHolder("/soundon_sel.png");
    soundOffButton = new ImageHolder("/soundoff.png");
    soundOffSel = new ImageHolder("/soundoff_sel.png");
    nameImage = new ImageHolder("/name.png");
    selectImage = new ImageHolder("/select.png");
    selectClickImage = new ImageHolder("/select_click.png");
    backButton = new ImageHolder("/back1.png");
    backClickButton = new ImageHolder("/back1_click.png");

    
    // Example, 240x320 screen with a 40-pixel-high play image: menuX 120 and menuY 140.
    menuX = (this.midlet.screenWidth / 2);
    menuY = ((this.midlet.screenHeight - this.playButton.image.getHeight()) / 2);
    nameX = ((this.midlet.screenWidth - this.nameImage.image.getWidth()) / 2);
    
    menuScroll = 0;

    gap = 5;
    height = this.midlet.screenHeight;
    width = this.midlet.screenWidth;
  }

  /**
   * Only part of the images are cleared; the _sel variants, selectClickImage and backButton keep
   * their references.
   */
  private void releaseImages()
  {
    menuBackground = null;
    menuButton = null;
    playButton = null;
    helpButton = null;
    soundOnButton = null;
    soundOffButton = null;
    bgImage = null;
    nameImage = null;
    aboutButton = null;
    selectImage = null;
    backClickButton = null;
    System.gc();
  }

  public MenuScreen(MiniCrush midlet)
  {
    loading = true;
    soundMuted = false;
    titleGap = 20;
    this.midlet = midlet;
    helpPanel = new ScrollableTextScreen(this, midlet);
    nextState = 503;
    // 12 lies outside 0 to 3, so no item is active until a key moves it: down gives 0, up gives 3,
    // and activateItem(12) matches no case.
    menuItem = 12;
    itemSpacing = 35;
    try
    {
      Thread.sleep(1500L);
    }
    catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  public final void handleKey(int key)
  {
    switch (key)
    {
    case -2:
      // While help (state 2) or the exit panel (state -7) is up, up and down only pin menuItem to
      // 3.
      if ((GameCanvas.state == 2) || (GameCanvas.state == -7)) {
        menuItem = 3;
        return;
      }

      // Down wraps 3 to 0, while up sends 0 or any out-of-range value to 3.
      if (menuItem < 3)
        menuItem++;
      else
        menuItem = 0;
      return;
    case -1:
      if ((GameCanvas.state == 2) || (GameCanvas.state == -7)) {
        menuItem = 3;
        return;
      }

      if (menuItem > 0 && menuItem <= 3)
        menuItem--;
      else
        menuItem = 3;
      return;

    // Back key prepares the exit panel held in midlet.exitScreen and switches to state -7.
    case -7:
      SplashHandler exitScreen = this.midlet.exitScreen;
      exitScreen.backgroundImage = new ImageHolder("/menu-240x320.jpg");
      exitScreen.selectImage = new ImageHolder("/select.png");
      exitScreen.noImage = new ImageHolder("/no.png");
      exitScreen.selectClickImage = new ImageHolder("/select_click.png");
      exitScreen.noClickImage = new ImageHolder("/no_click.png");
      exitScreen.lineOffset = 15;
      exitScreen.textX = exitScreen.textY = 110;
      exitScreen.margin = 10;
      exitScreen.fontSize = 12;
      exitScreen.textColor = 5;
      exitScreen.game.touchEnabled = false;
      System.out.println("loadImage --exit -");
      GameCanvas.state = -7;
      releaseImages();
      System.out.println("unloadImage --menu -");
      break;

    // Both select keys activate the current item, and exceptions are printed rather than passed
    // on.
    case -6:
      try
      {
        activateItem(menuItem);
      } catch (Exception ex) {
        System.out.println("reset " + ex.getMessage());
      }
      break;
    case -5:
      cancelled = false;
      try {
          activateItem(menuItem);
      } catch (Exception ex) {
          System.out.println("select " + ex.getMessage());
      }
      break;
    }
    
  }

  final void activateItem(int key) {
    switch (key) {
    case 0:
    	// The level screen opens focused on level 1 with its images ready before state 504.
    	midlet.levelScreen.selectedIndex=0;
    	midlet.levelScreen.loadImages();
    	System.out.println("load gameMode----------------");
    	GameCanvas.state = 504;
    	releaseImages();
    	System.out.println("unload menu----------------");
      break;
    case 1:
        GameCanvas.state=1;
        helpPanel.statusText="About Us";
        helpPanel.setText(HelpTexts.helpTexts[0]);
        releaseImages();
        System.out.println("unload menu----------------");
      break;
    case 2:
      // Sound turns on when the loader choice is 0 or sound is muted; the else branch runs
      // whenever choice is nonzero and sound is unmuted. Example: choice 1 and unmuted gives
      // choice 0, muted and stopped.
      if ((midlet.loader.choice == 0) || (soundMuted))
      {
        soundMuted = false;
        midlet.started = false;
        midlet.soundOn = true;
        midlet.loader.choice=1;
        System.out.println(" sound on welcome valse");
      }
      else if ((midlet.loader.choice == 1) || (!soundMuted)) {
        soundMuted = true;
        midlet.loader.choice=0;
        midlet.sound_stop();
        midlet.soundOn = false;
      } break;

    case 3:
      System.out.println(" -----------------helpdata-------------------------help");
      // Help images load before state 2 so the panel can draw at once; the text is chosen after
      // the menu images are released.
      helpPanel.loadImages();
      System.out.println("load help----------------");
      GameCanvas.state = 2;
      releaseImages();
      System.out.println("unload menu----------------"+midlet.touchEnabled);
      // touchEnabled picks the touch help (2), otherwise the key help (1).
      if(!midlet.touchEnabled)
      {
    	  String s=HelpTexts.helpTexts[1];
          helpPanel.statusText="Help";
          helpPanel.setText(s);
      }
      else if(midlet.touchEnabled)
      {
    	  String s=HelpTexts.helpTexts[2];
          helpPanel.statusText="Help";
          helpPanel.setText(s);
      }
    }
  }

  public final void run()
  {
    // Plays sound 1 unless muted.
    if (!this.soundMuted)
      this.midlet.sound_play(1);
  }
}
