/*
 * Callback receiving the collection of choices when they are to be shown.
 */
package se.jalvito.freja.model.dialog.listener;

import se.jalvito.jesdob.IDobCollection;

public interface ChoiceShowEventListener {
	public void handleChoicesShowEvent(IDobCollection choices);
}
