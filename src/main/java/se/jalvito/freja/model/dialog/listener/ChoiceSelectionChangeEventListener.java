/*
 * Callback receiving the choice collection and the index of the newly selected choice.
 */
package se.jalvito.freja.model.dialog.listener;

import se.jalvito.jesdob.IDobCollection;

public interface ChoiceSelectionChangeEventListener {
	public void handleChoiceSelectionChangeEvent(IDobCollection dobCollection, int selectedIndex);
}
