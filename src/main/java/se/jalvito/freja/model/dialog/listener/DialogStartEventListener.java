/*
 * Argument-free callback signalled when a dialog is being started.
 */
package se.jalvito.freja.model.dialog.listener;

public interface DialogStartEventListener {
	public void handleDialogStartEvent();
}
