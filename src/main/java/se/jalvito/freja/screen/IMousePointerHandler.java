/*
 * Abstraction for a drawn cursor, so desktop builds can draw a pointer with an optional label
 * while touch builds plug in a handler that does nothing.
 */
package se.jalvito.freja.screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface IMousePointerHandler {

	void setCursorImage(Texture pointer);

	void mouseMove(int x, int y);

	void render(SpriteBatch spriteBatch);

	void render(SpriteBatch spriteBatch, BitmapFont font, BitmapFont shadowFont, String text);
}
