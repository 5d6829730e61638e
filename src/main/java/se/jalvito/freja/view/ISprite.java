/*
 * Shared contract that lets fixed props and creatures be positioned, updated, drawn and ordered
 * alike.
 */
package se.jalvito.freja.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Comparator;
import java.util.List;

import se.jalvito.freja.model.creature.Creature;

public interface ISprite {

    void render(SpriteBatch spriteBatch);

    void render(SpriteBatch spriteBatch, int x, int y, Creature.Direction direction, boolean still);

    void update(float delta);

    void setDirection(Creature.Direction direction, boolean still);

    float getX();

    float getY();

    void setX(float x);

    void setY(float y);

    int getWidth();

    int getHeight();

    float getScale();

    boolean looksAfterPlayer();

    /**
     * Orders sprites by their bottom edge, y plus height times scale, each part truncated to int;
     * e.g. y 100, height 50 and scale 0.625 give 100 + 31 = 131, which sorts before a sprite whose
     * edge is at 140.
     */
    Comparator<ISprite> comparator = new Comparator<ISprite>() {
        @Override
        public int compare(ISprite sprite1, ISprite sprite2) {
            int sprite1Dist = (int)sprite1.getY()+(int)(sprite1.getHeight()*sprite1.getScale());
            int sprite2Dist = (int)sprite2.getY()+(int)(sprite2.getHeight()*sprite2.getScale());
            if(sprite1Dist ==sprite2Dist){
                return 0;
            }
            return sprite1Dist <sprite2Dist ? -1 : 1;
        }
    };


    void addImageKeysToList(List<String> list);

    void reloadGraphics();
}
