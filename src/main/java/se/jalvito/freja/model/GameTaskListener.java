/*
 * Callback for quitting the game, optionally reloading the last save.
 */
package se.jalvito.freja.model;

public interface GameTaskListener {
	void handleGameQuit(boolean reloadLastSave);
}
