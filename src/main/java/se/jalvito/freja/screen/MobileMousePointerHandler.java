/*
 * Pointer handler with every method empty, so screens can call setCursorImage, mouseMove and both
 * render methods without any cursor or label appearing.
 */
package se.jalvito.freja.screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MobileMousePointerHandler implements IMousePointerHandler {

	@Override
	public void setCursorImage(Texture pointer) {}

	@Override
	public void mouseMove(int x, int y) {}

	@Override
	public void render(SpriteBatch spriteBatch) {}

	@Override
	public void render(SpriteBatch spriteBatch, BitmapFont font, BitmapFont shadowFont, String text) {}

}
