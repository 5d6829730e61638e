/*
 * Draws a cursor texture and an optional text label next to it, in a virtual screen whose size
 * comes from the constructor. mouseMove stores the position, and both render methods read it, so
 * setCursorImage must have supplied the texture before anything is drawn.
 */
package se.jalvito.freja.screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class DesktopMousePointerHandler implements IMousePointerHandler {

	private int x;
	private int y;
	private int virtualHeight;
	private int virtualWidth;
	/**
	 * Estimated width in pixels of one character, used to guess the label width because the font
	 * is never measured.
	 */
	private int charWidth = 17;
	private Texture pointer;

	public DesktopMousePointerHandler(int virtualWidth, int virtualHeight) {
		this.virtualWidth = virtualWidth;
		this.virtualHeight = virtualHeight;
	}
	
	@Override
	public void setCursorImage(Texture pointer) {
		this.pointer = pointer;
	}
	
	@Override
	public void mouseMove(int x, int y) {
		this.x = x;
		// y is stored 32 pixels larger, and render subtracts it from virtualHeight, so the image
		// ends up 32 pixels lower in the y-up drawing space.
		this.y = y + 32;
	}
	
	@Override
	public void render(SpriteBatch spriteBatch) {
		spriteBatch.draw(pointer, x, virtualHeight - y);
	}

	@Override
	public void render(SpriteBatch spriteBatch, BitmapFont font, BitmapFont shadowFont, String text) {
		render(spriteBatch);
		int textLength = text.length();
		if (textLength > 0) {
			int textWidth = textLength * charWidth;
			int textOutside = (x + textWidth) - virtualWidth;
			// If the estimated label would cross the right edge, it moves left by its whole width;
			// e.g. x=900 with 8 characters gives width 136 and 1036-1024=12>0, so the label starts
			// at 900+29-136=793.
			int textOffset = textOutside <= 0 ? 0 : textWidth;
			// Four shadow copies, offset by a pixel or two around the main position (x+29, y+10),
			// form an outline before the main text is drawn on top.
			shadowFont.draw(spriteBatch, text, (x + 31) - textOffset, (virtualHeight - y) + 11);
			shadowFont.draw(spriteBatch, text, (x + 31) - textOffset, (virtualHeight - y) + 9);
			shadowFont.draw(spriteBatch, text, (x + 28) - textOffset, (virtualHeight - y) + 9);
			shadowFont.draw(spriteBatch, text, (x + 28) - textOffset, (virtualHeight - y) + 11);
			font.draw(spriteBatch, text, (x + 29) - textOffset, (virtualHeight - y) + 10);
		}
	}
}
