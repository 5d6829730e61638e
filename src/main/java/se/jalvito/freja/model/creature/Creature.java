package se.jalvito.freja.model.creature;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

import se.jalvito.freja.view.CreatureSprite;
import se.jalvito.freja.view.ISprite;

/**
 * Delegates size, position and drawing to its own sprite. Direction is kept both here and in the
 * sprite, and the two are updated together.
 */
public class Creature implements ISprite {
    public enum Direction {
        LEFT, RIGHT, UP, DOWN
    }
    private ISprite sprite;
    private IAI ai;
    private float speed;
    private boolean moving;
    private Direction direction = Direction.DOWN;

    /**
     * Both start at 0,0. Creature never reads them itself; only an AI that sets and reads them
     * gives them meaning.
     */
    private int destinationX = 0;
    private int destinationY = 0;

    /**
     * Creates a new creature object
     * @param key The key for the creature sprite graphics
     * @param offsetX The initial x position
     * @param offsetY The initial y position
     * @param width The width of a single frame in the sprite graphics
     * @param height The height of a single frame in the sprite graphics
     * @param speed The speed of the creature
     * @param ai Not used here; the creature starts with a {@link NoAI}, use {@link #setAI(IAI)} to set one
     * @param lookAfterPlayer Passed on to the sprite
     */
    public Creature(String key, float offsetX, float offsetY, int width, int height, float speed, IAI ai, boolean lookAfterPlayer) {
        this.sprite = new CreatureSprite((int)offsetX, (int)offsetY, width, height, key, direction, true, true, lookAfterPlayer);
        this.ai = new NoAI();
        // The sprite was built from int-truncated coordinates, so the exact float position is set
        // here: 12.7 becomes 12 in the constructor call and 12.7 again here.
        this.sprite.setX(offsetX);
        this.sprite.setY(offsetY);
        this.speed = speed;
    }

    public Creature setAI(IAI ai) {
        this.ai = ai;
        return this;
    }

    @Override
    public int getWidth() {
        return sprite.getWidth();
    }

    @Override
    public int getHeight() {
        return sprite.getHeight();
    }

    /**
     * @return the height of the sprite multiplied by its scale
     */
    public int getScaledHeight() {
        // The product is truncated, not rounded: height 16 at scale 1.5 gives 24, and at scale 1.7
        // gives 27 rather than 27.2.
        return (int) (getHeight() * getScale());
    }

    public Creature moveUp(float delta) {
        // Y grows downward, so moving up subtracts. With speed 100 and delta 0.016 the creature
        // moves 1.6 units.
        this.sprite.setY(this.sprite.getY() - delta * speed);
        this.direction = Direction.UP;
        // Passing false for still makes the sprite show walking, not standing.
        this.sprite.setDirection(Direction.UP, false);
        this.moving = true;
        return this;
    }

    public Creature moveDown(float delta) {
        this.sprite.setY(this.sprite.getY()  + delta * speed);
        this.direction = Direction.DOWN;
        this.sprite.setDirection(Direction.DOWN, false);
        this.moving = true;
        return this;
    }

    public Creature moveLeft(float delta) {
        this.sprite.setX(this.sprite.getX() - delta * speed);
        this.direction = Direction.LEFT;
        this.sprite.setDirection(Direction.LEFT, false);
        this.moving = true;
        return this;
    }

    public Creature moveRight(float delta) {
        this.sprite.setX(this.sprite.getX() + delta * speed);
        this.direction = Direction.RIGHT;
        this.sprite.setDirection(Direction.RIGHT, false);
        this.moving = true;
        return this;
    }

    @Override
    public void update(float delta) {
        // The AI moves the creature before the sprite updates, so this frame's animation reflects
        // this frame's move.
        this.ai.update(this, delta);
        sprite.update(delta);
    }

    public Direction getDirection() {
        return this.direction;
    }

    public boolean isMoving() {
        return moving;
    }

    public Creature stop() {
        this.moving = false;
        // Since moving was just cleared, this always passes true, so the sprite shows the creature
        // standing and facing its last direction.
        this.sprite.setDirection(direction, !moving);
        return this;
    }

    @Override
    public void render(SpriteBatch g) {
        sprite.render(g);
    }

    @Override
    public void render(SpriteBatch g, int x, int y, Direction direction, boolean still) {
        sprite.render(g, x, y, direction, still);
    }



    @Override
    public void setDirection(Direction direction, boolean still) {
        // Changes facing only; the moving flag is left as it is.
        this.direction = direction;
        this.sprite.setDirection(direction, still);
    }

    @Override
    public float getScale() {
        return sprite.getScale();
    }

    @Override
    public float getX() {
        return sprite.getX();
    }

    @Override
    public float getY() {
        return sprite.getY();
    }

    @Override
    public void setX(float x) {
        this.sprite.setX(x);
    }

    @Override
    public void setY(float y) {
        this.sprite.setY(y);
    }

    /**
     * For AI usage.
     */
    public int getDestinationX() {
        return destinationX;
    }

    /**
     * For AI usage.
     */
    public void setDestinationX(int destinationX) {
        this.destinationX = destinationX;
    }

    /**
     * For AI usage.
     */
    public int getDestinationY() {
        return destinationY;
    }

    /**
     * For AI usage.
     */
    public void setDestinationY(int destinationY) {
        this.destinationY = destinationY;
    }

    @Override
    public boolean looksAfterPlayer() {
        return sprite.looksAfterPlayer();
    }

    @Override
    public void reloadGraphics() {
        this.sprite.reloadGraphics();
    }

    /**
     *
     * @return the current direction as a string. <code>up, down, left</code>, or <code>right</code>.
     */
    public String getDirectionAsString() {
        // Any direction that is not up, down or left yields "right".
        if(this.direction == Direction.UP)
            return "up";
        else if(this.direction == Direction.DOWN)
            return "down";
        else if(this.direction == Direction.LEFT)
            return "left";
        else
            return "right";
    }

    @Override
    public void addImageKeysToList(List<String> keys) {
        sprite.addImageKeysToList(keys);
    }

    /**
     *
     * @return the speed defined for this object
     */
    public float getSpeed() {
        return speed;
    }
}
