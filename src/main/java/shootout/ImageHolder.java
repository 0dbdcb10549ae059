/*
 * Loads one image resource by path. On IOException it prints the trace and leaves image null.
 */
package shootout;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageHolder {

	Image image;

	public ImageHolder(String imageName) {

		try {
			image = Image.createImage(imageName);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}

}
