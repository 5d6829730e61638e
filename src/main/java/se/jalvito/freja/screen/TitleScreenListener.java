/*
 * Callbacks that TitleScreen fires for start, reload and exit.
 */
package se.jalvito.freja.screen;

public interface TitleScreenListener {

	void startNewGame();

	void continueGame();
	
	void reload();

	void exitGame(boolean saveState);
}
