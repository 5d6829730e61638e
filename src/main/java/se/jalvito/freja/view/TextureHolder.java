package se.jalvito.freja.view;

import com.badlogic.gdx.graphics.Texture;

/**
 * Wraps a single texture as a Drawable that never changes, used for still poses.
 */
public class TextureHolder implements Drawable {

    private final Texture texture;

    public TextureHolder(Texture texture){
        this.texture = texture;
    }

    @Override
    public Texture getTexture(){
        return texture;
    }

    /**
     * One fixed frame has nothing to advance.
     */
    @Override
    public void update(float delta) {
    }
}
