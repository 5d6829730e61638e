/*
 * Cycles through textures in array order, holding each one for frameEndTime seconds and then
 * wrapping back to the first.
 */
package se.jalvito.freja.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class TextureQueue implements Drawable {

    public final Texture[] textures;
    private float frameTime = 0f;
    private final float frameEndTime;
    private final int numberOfFrames;
    private int currentFrameIndex = 0;


    public TextureQueue(Texture[] textures, float frameEndTime){
        this.textures = textures;
        this.frameEndTime = frameEndTime;
        this.numberOfFrames = textures.length;
    }

    @Override
    public void update(float delta){
        // Time comes from Gdx's graphics delta rather than the delta argument; at 0.3 s per frame
        // and 60 fps the frame changes after about 18 updates, and any time past 0.3 is discarded.
        frameTime = frameTime+ Gdx.app.getGraphics().getDeltaTime();

        if (frameTime >= frameEndTime){
            frameTime = 0;
            currentFrameIndex++;
        }
        // With four frames, index 4 wraps back to 0.
        if(currentFrameIndex > numberOfFrames-1) {
            currentFrameIndex = 0;
        }
    }

    @Override
    public Texture getTexture(){
        return textures[currentFrameIndex];
    }
}
