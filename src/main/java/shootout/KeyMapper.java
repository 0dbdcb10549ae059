package shootout;

import javax.microedition.lcdui.Canvas;

/**
 * Turns the handset's own codes for the left and right soft keys and the select key into -6, -7
 * and -5; the canvas's key names tell which key a code is. Every other code passes unchanged.
 */
final class KeyMapper {

	private Canvas canvas;

	private KeyMapper(Canvas canvas) {
		this.canvas = canvas;
	}

	static KeyMapper forCanvas(Canvas canvas) {
		return new KeyMapper(canvas);
	}

	int mapKey(int keyCode) {
		String name;
		try {
			// getKeyName throws IllegalArgumentException for a code that is not a key; such a code
			// passes unchanged.
			name = canvas.getKeyName(keyCode);
		} catch (IllegalArgumentException e) {
			return keyCode;
		}
		name = name.toUpperCase();
		if (name.indexOf("SOFT") >= 0) {
			// The left test comes first, so a name that matches both left and right maps to -6.
			if (name.indexOf('1') >= 0 || name.indexOf("LEFT") >= 0)
				return -6;
			if (name.indexOf('2') >= 0 || name.indexOf("RIGHT") >= 0)
				return -7;
		}
		if (name.equals("SELECT") || name.equals("FIRE") || name.equals("OK"))
			return -5;
		return keyCode;
	}
}
