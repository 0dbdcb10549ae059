/*
 * Supplies the fixed about and help strings that MenuScreen.activateItem passes to its scrolling
 * text panel with setText, after it has set the panel's title itself. They are compile-time
 * constants, so nothing here is read or changed at run time.
 */
package shootout;

/**
 * Holds only a static array, so callers read HelpTexts.helpTexts directly without creating an
 * instance; a new entry appears only if some caller indexes it.
 */
public final class HelpTexts
{
  /**
   * Index 0 is the About text, 1 is help for key controls, 2 is help for touch.
   * MenuScreen.activateItem picks 1 or 2 using midlet.touchEnabled. Lines are separated by "\r".
   */
  public static final String[] helpTexts = { 
	  "Developed By:\r"+
		"Sample Game Works, Example City\r"+
		"Application Name:\r"+
		"Mini Crush\r"+
		"Version No.: 1.0",
	  
	  
	  
    "Each puzzle consist of a set of Minis placed on the board.\r"+
    "To solve game, you need to remove all Minis from the board, except for one.\r"+
	"You do this by 'Moving' Minis along a line into other Minis, knocking them off the board.\r"+
	"you cannot move a ball into a neighbouring Mini.\r"+
	"If you move a Mini directly off the board your game will be over.\r"+
	"Player Controls: \r"+
	"Select/Unselect : Key Fire/5"+"\r"+
	"Move up : Key Up/2  \r"+
	"Move left :"+" Key Left/4\r"+
	"Move right : Key Right/6 \r"+
	"move down : Key Down/8 ",
	
	
	
     "Each puzzle consist of a set of Minis placed on the board.\r"+
		"To solve game, you need to remove all Minis from the board, except for one.\r"+
		"You do this by 'Moving' Minis along a line into other Minis , knocking them off the board.\r"+
		"you cannot move a Mini into a neighbouring Mini.\r"+
		"If you move a Minis directly off the board your game will be over.\r"+
		"Player Controls: \r"+
		"Select/Unselect : Tap on\r"+
		"Move up : Slide Up  \r"+
		"Move left :"+" Slide Left\r"+
		"Move right : Slide Right \r"+
		"move down : Slide Down "
  };
}
