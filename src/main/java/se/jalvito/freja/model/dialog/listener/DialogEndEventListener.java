/*
 * Argument-free callback signalled when a dialog comes to its end.
 */
package se.jalvito.freja.model.dialog.listener;

public interface DialogEndEventListener {
	public void handleDialogEndEvent();
}
