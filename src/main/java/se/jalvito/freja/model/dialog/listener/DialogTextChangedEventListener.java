/*
 * Callback receiving the DialogText object each time the dialog text changes.
 */
package se.jalvito.freja.model.dialog.listener;

import se.jalvito.freja.model.dialog.DialogText;

public interface DialogTextChangedEventListener {
	  public void handleDialogTextChangedEvent(DialogText dialogText);
}
