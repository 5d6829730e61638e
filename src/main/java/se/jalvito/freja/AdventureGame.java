/*
 * Top-level libGDX game that switches between a title screen and a game screen, both sharing one
 * save-file snapshot manager and one mouse pointer handler. The constructor only stores settings
 * and picks the pointer handler for desktop or mobile. create(), run by libGDX once the
 * application is ready, sets the audio file extension, loads sound effects and shows the title
 * screen. The title screen reports back through the TitleScreenListener callbacks, and
 * startNewGame swaps in a freshly built game screen.
 */
package se.jalvito.freja;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;

import se.jalvito.freja.io.SnapshotManager;
import se.jalvito.freja.screen.DesktopMousePointerHandler;
import se.jalvito.freja.screen.GameScreen;
import se.jalvito.freja.screen.IMousePointerHandler;
import se.jalvito.freja.screen.MobileMousePointerHandler;
import se.jalvito.freja.screen.TitleScreen;
import se.jalvito.freja.screen.TitleScreenListener;

import sound.SoundManager;

public class AdventureGame extends Game implements TitleScreenListener, ApplicationListener
{

	private TitleScreen titleScreen;
	private GameScreen gameScreen;
	private final SnapshotManager snapshotManager;
	private final String startRoomKey;
	private final boolean desktop;
	private final IMousePointerHandler mousePointerHandler;
	private final boolean isFullScreen;
	private final String audioExtention;

	public AdventureGame(String saveFilePath, String startRoomKey, boolean desktop, boolean isFullScreen, String audioExtention)
	{
		this.snapshotManager = new SnapshotManager(saveFilePath);
		this.startRoomKey = startRoomKey;
		this.desktop = desktop;
		this.audioExtention = audioExtention;
		if (desktop)
		{
			mousePointerHandler = new DesktopMousePointerHandler(1024, 768);
		}
		else
		{
			mousePointerHandler = new MobileMousePointerHandler();
		}
		this.isFullScreen = isFullScreen;
	}

	@Override
	public void create()
	{
		SoundManager.getInstance().setExtention(audioExtention);
		SoundManager.getInstance().loadSfx();
		setScreen(getTitleScreen());
	}

	public void showTitleScreen()
	{
		setScreen(getTitleScreen());
	}

	/**
	 * Builds a new title screen on every call and registers this game as its listener, so
	 * showTitleScreen never reuses an earlier instance.
	 */
	private TitleScreen getTitleScreen()
	{
		titleScreen = new TitleScreen(snapshotManager, mousePointerHandler, isFullScreen);
		titleScreen.addListener(this);
		return titleScreen;
	}

	private GameScreen getGameScreen(boolean desktop)
	{
		gameScreen = new GameScreen(this, snapshotManager, startRoomKey, desktop, mousePointerHandler);
		gameScreen.init(false);
		return gameScreen;
	}

	@Override
	public void startNewGame()
	{
		// Relies on titleScreen having been set by create() or showTitleScreen before this
		// callback fires; the new screen is made current before onShow is called on it.
		titleScreen.leave();
		GameScreen gameScreen = getGameScreen(desktop);
		setScreen(gameScreen);
		gameScreen.onShow();

	}

	@Override
	public void continueGame()
	{

	}

	@Override
	public void exitGame(boolean saveState)
	{

	}

	@Override
	public void reload()
	{

	}

}
