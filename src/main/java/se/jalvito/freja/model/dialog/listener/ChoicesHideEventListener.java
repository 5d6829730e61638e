/*
 * Argument-free callback signalled when the shown choices are to be hidden.
 */
package se.jalvito.freja.model.dialog.listener;

public interface ChoicesHideEventListener {
	public void handleChoicesHideEvent();
}
