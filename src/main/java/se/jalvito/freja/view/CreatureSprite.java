/*
 * Draws a person-like creature from textures named "person/<key>.<direction><frame>", keeping one
 * Drawable per facing and walk state. reloadGraphics loads the still poses and, when animated,
 * looping TextureQueues; setDirection then picks one into currentAnimation, update advances it and
 * render draws it. Size scales with the y position, so the constructor and setY keep scale in step
 * with y, while setX leaves it unchanged.
 */
package se.jalvito.freja.view;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

import se.jalvito.freja.io.Resources;
import se.jalvito.freja.model.creature.Creature;

public class CreatureSprite implements ISprite {

    private float x;
    private float y;
    private float width;
    private float height;
    private float scale;
    private boolean looksAfterPlayer;
    private final boolean isAnimated;

    private String imageKey;

    /**
     * currentAnimation is whichever of the other eight setDirection picked last; the four moving
     * Drawables are only loaded when isAnimated is true.
     */
    Drawable stillImagesUp, stillImagesDown, stillImagesLeft, stillImagesRight, imagesUp, imagesDown, imagesLeft, imagesRight, currentAnimation;

    public CreatureSprite(int x, int y, int width, int height, String key, Creature.Direction direction, boolean still, boolean animated, boolean looksAfterPlayer) {

        this.looksAfterPlayer = looksAfterPlayer;
        this.isAnimated = animated;

        imageKey = key;

        // Graphics must be loaded before setDirection runs, because it copies one of the loaded
        // Drawables into currentAnimation.
        reloadGraphics();

        // Scale comes from the int y argument, before the field itself is set.
        setScale(y);
        setDirection(direction, still);

        this.width = width;
        this.height = height;

        this.x = x;
        this.y = y;
    }

    @Override
    public void reloadGraphics(){
        stillImagesDown   = getStillImage(imageKey, "down");
        stillImagesLeft   = getStillImage(imageKey, "left");
        stillImagesRight  = getStillImage(imageKey, "right");

        if(isAnimated) {
            float frameTime = 0.3f;
            imagesUp     = getImages(imageKey,"up",    frameTime);
            imagesDown   = getImages(imageKey,"down",  frameTime);
            imagesLeft   = getImages(imageKey,"left",  frameTime);
            imagesRight  = getImages(imageKey,"right", frameTime);

            stillImagesUp   = getStillImage(imageKey, "up");
        }
        else{
            // Without animation the up image is never requested, so facing up shows the down pose.
            stillImagesUp     = getStillImage(imageKey, "down");
        }

    }

    // Walk cycle plays frames 1, 2, 3, 2 and loops
    private Drawable getImages(String key, String direction, float frameTime){
        Texture[] imagesArray =   {Resources.getInstance().getImage("person/" + key +"."+ direction + "1"),
                Resources.getInstance().getImage("person/" + key +"."+ direction + "2"),
                Resources.getInstance().getImage("person/" + key +"."+ direction + "3"),
                Resources.getInstance().getImage("person/" + key +"."+ direction + "2")};
        return new TextureQueue(imagesArray, frameTime);
    }

    private Drawable getStillImage(String key, String direction){
        // Frame 2 is the standing pose, which is also the middle frame of the walk cycle.
        Texture texture = Resources.getInstance().getImage("person/" + key +"."+ direction + "2");
        return new TextureHolder(texture);
    }

    @Override
    public void render(SpriteBatch spriteBatch) {
        // The scaled size is truncated to whole pixels; e.g. y 400, height 64 and scale 2.5 give a
        // scaled height of 160, drawn with its bottom at 768 - 400 - 160 = 208.
        int scaledHeight = (int) (height*scale);
        int scaledWidth = (int) (width*scale);
        // y is measured from the top of a 768 high screen
        spriteBatch.draw(currentAnimation.getTexture(), x, 768-y-scaledHeight, scaledWidth, scaledHeight);
    }

    // Sprites further down the screen are drawn larger
    private void setScale(int y) {
        // For example, y 80 gives scale 0.5 and y 320 gives 2.0.
        scale = y/160.0f;
    }

    @Override
    public void render(SpriteBatch spriteBatch, int x, int y, Creature.Direction direction, boolean still) {
        this.x = x;
        this.y = y;
        setDirection(direction, still);
        // This overload draws at the given x and y as passed, without the 768 flip, and with the
        // untruncated scaled size.
        spriteBatch.draw(currentAnimation.getTexture(), x, y, width*scale, height*scale);
    }

    @Override
    public void update(float delta) {
        if(isAnimated) {
            // Still Drawables have nothing to advance, so only animated sprites tick their frame.
            currentAnimation.update(delta);
        }
    }

    @Override
    public void setDirection(Creature.Direction direction, boolean still){
        if(direction == Creature.Direction.UP){
            if(still){
                currentAnimation = stillImagesUp;
            }
            else {
                currentAnimation = imagesUp;
            }
        }
        else if(direction == Creature.Direction.DOWN){
            if(still){
                currentAnimation = stillImagesDown;
            }
            else {
                currentAnimation = imagesDown;
            }
        }
        else if(direction == Creature.Direction.LEFT){
            if(still){
                currentAnimation = stillImagesLeft;
            }
            else {
                currentAnimation = imagesLeft;
            }
        }
        else{
            if(still){
                currentAnimation = stillImagesRight;
            }
            else {
                currentAnimation = imagesRight;
            }
        }
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public void setX(float x) {
        this.x = x;
    }

    @Override
    public void setY(float y) {
        this.y = y;
        // The fraction is dropped before scaling, so y 320.9 still gives scale 2.0.
        setScale((int)y);
    }

    @Override
    public int getWidth() {
        // Width is kept as a float but reported truncated.
        return (int) width;
    }

    @Override
    public int getHeight() {
        return (int) height;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public boolean looksAfterPlayer() {
        return looksAfterPlayer;
    }

    @Override
    public void addImageKeysToList(List<String> list) {
        // Lists all twelve keys that getImages and getStillImage can build: frames 1 to 3 for each
        // of the four directions.
        list.add("person/"+imageKey+".left1");
        list.add("person/"+imageKey+".left2");
        list.add("person/"+imageKey+".left3");
        list.add("person/"+imageKey+".down1");
        list.add("person/"+imageKey+".down2");
        list.add("person/"+imageKey+".down3");
        list.add("person/"+imageKey+".right1");
        list.add("person/"+imageKey+".right2");
        list.add("person/"+imageKey+".right3");
        list.add("person/"+imageKey+".up1");
        list.add("person/"+imageKey+".up2");
        list.add("person/"+imageKey+".up3");
    }


}
