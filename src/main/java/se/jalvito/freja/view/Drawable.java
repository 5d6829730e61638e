/*
 * A source of the texture to draw, advanced over time.
 */
package se.jalvito.freja.view;

import com.badlogic.gdx.graphics.Texture;

public interface Drawable {

    public Texture getTexture();

    public void update(float delta);

}
