/*
 * Draws one fixed texture at a set position and size, with no facing, animation or scaling; the
 * creature-oriented ISprite methods are kept as no-ops or constants.
 */
package se.jalvito.freja.view;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

import se.jalvito.freja.io.Resources;
import se.jalvito.freja.model.creature.Creature;

class StaticSprite implements ISprite {


    private Texture image;
    private float x;
    private float y;

    private int height;
    private int width;

    private String imageKey;

    /**
     * Takes height before width, the reverse of CreatureSprite's constructor.
     */
    public StaticSprite(int x, int y, int height, int width, String key) {
        imageKey = key;

        this.x = x;

        this.y = y;

        this.height = height;
        this.width = width;

        reloadGraphics();
    }

    public void reloadGraphics(){
        image = Resources.getInstance().getImage(imageKey);
    }

    public void render(SpriteBatch spriteBatch) {
        // A key of "none" draws nothing.
        if(!"none".equals(imageKey)) {
            // y counts down from the top of a 768 high screen, so the bottom edge is at 768 - y -
            // height; e.g. y 100 and height 68 draw at 600.
            spriteBatch.draw(image, x, 768 - y - height, width, height);
        }
    }

    @Override
    public void render(SpriteBatch spriteBatch, int x, int y, Creature.Direction direction, boolean still) {
        // Position and facing arguments are ignored; the sprite stays where its fields put it.
        render(spriteBatch);
    }

    @Override
    public void update(float delta) {
    }

    public void setDirection(Creature.Direction direction, boolean still){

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
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public float getScale() {
        // A constant scale of 1 makes the comparator's sort key simply y + height.
        return 1;
    }

    @Override
    public boolean looksAfterPlayer() {
        return false;
    }

    @Override
    public void addImageKeysToList(List<String> list) {
        list.add(imageKey);
    }

}
