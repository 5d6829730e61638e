/*
 * Do-nothing behaviour that every Creature starts with until setAI replaces it.
 */
package se.jalvito.freja.model.creature;

public class NoAI implements IAI {
    @Override
    public void update(Creature creature, float delta) {

    }
}
