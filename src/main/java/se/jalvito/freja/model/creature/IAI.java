/*
 * Per-frame behaviour hook that Creature.update calls with the creature and delta.
 */
package se.jalvito.freja.model.creature;

public interface IAI {
    public void update(Creature creature, float delta);
}
