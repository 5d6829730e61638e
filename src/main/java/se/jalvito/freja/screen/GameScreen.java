/*
 * Runs gameplay: each frame advances the World and then draws and updates the View, and clicks
 * reach the world scaled to a 1024x768 virtual space. State goes through the SnapshotManager: it
 * is loaded in init, onShow and resume, and saved on pause, dispose, Escape and a quit that asks
 * for it. init must run first, because it connects the View to the world's room, dialog and
 * notebook events, and it falls back to the start room when no snapshot exists.
 */
package se.jalvito.freja.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

import se.jalvito.freja.AdventureGame;
import se.jalvito.freja.io.GameSnapshot;
import se.jalvito.freja.io.Resources;
import se.jalvito.freja.io.SnapshotManager;
import se.jalvito.freja.model.GameTaskListener;
import se.jalvito.freja.model.World;
import se.jalvito.freja.view.View;

import sound.SoundManager;

public class GameScreen implements Screen, InputProcessor, GameTaskListener {

	private World world;
	private View renderer;
	private static final int VIRTUAL_WIDTH = 1024;
	private static final int VIRTUAL_HEIGHT = 768;
	/**
	 * These are virtual pixels per window pixel, set by resize; before the first resize they are
	 * 0, so every click maps to (0,0).
	 */
	private float widthScale;
	private float heightScale;
	private AdventureGame mainGame;
	private final SnapshotManager snapshotManager;
	private final String startRoomKey;
	private final boolean desktop;

	public GameScreen(AdventureGame mainGame, SnapshotManager snapshotManager, String startRoomKey, boolean desktop,
			IMousePointerHandler mousePointerHandler) {
		this.mainGame = mainGame;
		this.snapshotManager = snapshotManager;
		world = new World(snapshotManager);
		this.startRoomKey = startRoomKey;
		this.desktop = desktop;
		renderer = new View(mousePointerHandler);
	}

	/**
	 * newGame is not read here: a stored snapshot, if present, wins over startRoomKey.
	 */
	public void init(boolean newGame) {
		SoundManager.getInstance().clear();
		world.addChangeRoomEventListener(renderer);
		world.getDialogManager().addChoiceHideEventListener(renderer);
		world.getDialogManager().addChoiceSelectionChangeEventListener(renderer);
		world.getDialogManager().addChoiceShowEventListener(renderer);
		world.getDialogManager().addDialogTextChangedEventListener(renderer);
		world.getDialogManager().addDialogEndEventListener(renderer);
		world.getNoteBook().addListener(renderer);
		world.addGameTaskListener(this);
		boolean loadGameStateFailed = !loadGameState();
		if (loadGameStateFailed) {
			world.changeRoom(startRoomKey, true);
		}
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
	}

	/**
	 * Cached resources are dropped and the view reloads before the room is re-entered, so the room
	 * sets itself up with fresh assets.
	 */
	public void onShow() {
		loadGameState();
		Resources.clear();
		renderer.reload();
		world.reEnterCurrentRoom();
	}

	@Override
	public void render(float delta) {
		// The world updates before drawing, so each frame shows the state after delta is applied.
		world.update(delta);
		renderer.render(world);
		renderer.update(delta, world);
	}

	@Override
	public void resize(int width, int height) {
		// For a 2048x1536 window both scales are 0.5, so a click at (1000,600) reaches the world
		// as (500,300).
		widthScale = ((float) VIRTUAL_WIDTH) / width;
		heightScale = ((float) VIRTUAL_HEIGHT) / height;
		world.resize(width, height);
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
		Resources.clear();
		SoundManager.getInstance().clear();
	}

	@Override
	public void pause() {
		// State is saved before resources and sounds are released.
		saveGameState();
		Resources.clear();
		SoundManager.getInstance().clear();
	}

	@Override
	public void resume() {
		// Caches are emptied on pause, so the view reloads and the room is re-entered before music
		// restarts and the snapshot is applied.
		Resources.clear();
		SoundManager.getInstance().clear();
		renderer.reload();
		world.reEnterCurrentRoom();
		world.playMusicForCurrentRoom();
		loadGameState();
	}

	@Override
	public void dispose() {
		saveGameState();
		Gdx.input.setInputProcessor(null);
		Resources.clear();
		SoundManager.getInstance().clear();
	}

	/**
	 * Returns false and leaves the world untouched when the manager yields no snapshot.
	 */
	private boolean loadGameState() {
		GameSnapshot snapshot = snapshotManager.loadShapshot();
		if (snapshot != null) {
			world.applySnapshot(snapshot);
			return true;
		} else {
			return false;
		}
	}

	private void saveGameState() {
		GameSnapshot snapshot = world.getSnapshot();
		snapshotManager.saveShapshot(snapshot);
	}

	@Override
	public boolean keyDown(int keycode) {
		// Key presses are consumed, and only the release of Escape does anything.
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		if (keycode == Keys.ESCAPE) {
			// The state is saved here, so handleGameQuit is called with false to avoid saving a
			// second time.
			saveGameState();
			handleGameQuit(false);
		}
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Clicks act on release, in virtual coordinates.
		world.onMouseLeftClick((int) (x * widthScale), (int) (y * heightScale));
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		// Only desktop builds track motion, and the passed coordinates are replaced by the
		// position read from Gdx.input.
		if (desktop) {
			// Keep the cursor inside the screen horizontally and wrap it vertically
			x = Gdx.input.getX();

			if (x < 0) {
				x = 0;
				y = Gdx.input.getY();
				Gdx.input.setCursorPosition(x, y);
			} else if (x > VIRTUAL_WIDTH - 15) {
				x = VIRTUAL_WIDTH - 15;
				y = Gdx.input.getY();
				Gdx.input.setCursorPosition(x, y);
			}

			y = Gdx.graphics.getHeight() - Gdx.input.getY();

			if (y <= 15) {
				y = VIRTUAL_HEIGHT;
				Gdx.input.setCursorPosition(x, Gdx.graphics.getHeight() - y);
			} else if (y > VIRTUAL_HEIGHT) {
				y = 0;
				Gdx.input.setCursorPosition(x, Gdx.graphics.getHeight() - y);
			}

			x = Gdx.input.getX();
			y = Gdx.input.getY();

			// After any repositioning, the cursor position is read again, and the world and view
			// get raw window coordinates, not the scaled ones used for clicks.
			world.onMouseMove(x, y);
			renderer.onMouseMove(x, y);
		}
		return false;
	}

	@Override
	public void handleGameQuit(boolean saveState) {
		world.stopCurrentDialog();
		if (saveState) {
			saveGameState();
		}
		mainGame.showTitleScreen();
	}
}
