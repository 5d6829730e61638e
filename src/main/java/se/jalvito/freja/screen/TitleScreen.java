/*
 * Shows the title menu and two full-screen pages, a save-removal prompt and credits, through a
 * camera fixed to a 1024x768 virtual space, with the shared pointer drawn on top. Clicks are
 * scaled to virtual coordinates and tested against fixed button rectangles for whichever page is
 * showing. The results either switch the page flags or go to registered TitleScreenListener
 * objects as start, reload and exit calls. show loads images and starts music, while pause and
 * resume release and reload them.
 */
package se.jalvito.freja.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

import se.jalvito.freja.io.Resources;
import se.jalvito.freja.io.SnapshotManager;

import sound.SoundManager;

public class TitleScreen implements Screen, InputProcessor {

	private static final String music = "main";
	private Texture background;
	private Texture warning;
	private Texture credits;
	private List<TitleScreenListener> listeners = new ArrayList<TitleScreenListener>();
	private final IMousePointerHandler mousePointerHandler;
	private final SoundManager soundManager;
	private final SpriteBatch spriteBatch;
	private final boolean isFullScreen;
	/**
	 * The click handlers set at most one of these flags, because both pages open only from the
	 * main page and showTitle clears both.
	 */
	private boolean showSaveFileWarning = false;
	private boolean showCredits = false;
	private OrthographicCamera camera;
	private static final int VIRTUAL_WIDTH = 1024;
	private static final int VIRTUAL_HEIGHT = 768;
	private float widthScale;
	private float heightScale;
	private int x, y;
	private int width;
	private int height;
	private final SnapshotManager snapshotManager;

	public TitleScreen(SnapshotManager snapshotManager, IMousePointerHandler mousePointerHandler, boolean isFullScreen) {
		soundManager = SoundManager.getInstance();
		spriteBatch = new SpriteBatch();
		this.snapshotManager = snapshotManager;
		this.mousePointerHandler = mousePointerHandler;
		this.isFullScreen = isFullScreen;

		camera = new OrthographicCamera(VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
		// With y pointing up, the origin is bottom-left, so full-screen images drawn at (0,0) with
		// the virtual size fill the view at any window size.
		camera.setToOrtho(false, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
	}

	private void loadImages() {
		background = Resources.getInstance().getImage("titlescreen");
		warning = Resources.getInstance().getImage("removesavefile");
		credits = Resources.getInstance().getImage("credits");
		mousePointerHandler.setCursorImage(Resources.getInstance().getImage("pointer"));
	}

	@Override
	public void show() {
		loadImages();
		soundManager.playMusic(music);
		Gdx.input.setInputProcessor(this);
		// The system cursor is captured and centred, and mouseMoved runs once so the drawn pointer
		// starts at the centre before any motion event.
		Gdx.input.setCursorCatched(true);
		Gdx.input.setCursorPosition(VIRTUAL_WIDTH / 2, VIRTUAL_HEIGHT / 2);
		mouseMoved(VIRTUAL_WIDTH / 2, VIRTUAL_HEIGHT / 2);
	}

	@Override
	public void render(float delta) {
		// The viewport spans the whole window, so the virtual image is stretched to the window
		// size.
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();

		// The prompt takes precedence over credits, and credits over the title background.
		if (showSaveFileWarning)
			spriteBatch.draw(warning, 0, 0, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
		else if (showCredits)
			spriteBatch.draw(credits, 0, 0, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
		else
			spriteBatch.draw(background, 0, 0, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);

		// The pointer is drawn last so it sits above the page image.
		mousePointerHandler.render(spriteBatch);
		spriteBatch.end();
	}

	@Override
	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		widthScale = ((float) VIRTUAL_WIDTH) / width;
		heightScale = ((float) VIRTUAL_HEIGHT) / height;
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void pause() {
		Resources.clear();
		soundManager.stopMusic();
		SoundManager.getInstance().clear();
	}

	@Override
	public void resume() {
		Resources.clear();
		SoundManager.getInstance().clear();
		soundManager.stopMusic();
		soundManager.playMusic(music);
		loadImages();
		reload();
	}

	public void leave() {

	}

	@Override
	public void dispose() {
		Gdx.input.setInputProcessor(null);
		Resources.clear();
		SoundManager.getInstance().clear();
		spriteBatch.dispose();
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
		// Buttons act on release, not on press.
		doAction(x, y);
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

	public void addListener(TitleScreenListener listener) {
		listeners.add(listener);
	}

	private void doAction(int x, int y) {
		// Input y grows downward, so the rectangles below are measured from the top, unlike the
		// y-up camera used for drawing.
		x = (int) (x * widthScale);
		y = (int) (y * heightScale);

		if (showSaveFileWarning) {
			if (inBounds(x, y, 0, 448, 572, 333)) {
				SoundManager.getInstance().playSfx("btnClick");
				showTitle();
			}
			if (inBounds(x, y, 614, 507, 343, 139)) {
				SoundManager.getInstance().playSfx("btnClick");
				// The snapshot is removed before returning to the title page.
				resetSave();
				showTitle();
			}
		} else if (showCredits) {
			if (inBounds(x, y, 0, 656, 260, 121)) {
				SoundManager.getInstance().playSfx("btnClick");
				showTitle();
			}
		} else {
			if (inBounds(x, y, 412, 245, 177, 80)) {
				SoundManager.getInstance().playSfx("btnClick");
				startGame();
			}
			if (inBounds(x, y, 203, 358, 591, 79)) {
				SoundManager.getInstance().playSfx("btnClick");
				showRemoveSaveFilePrompt();
			}
			if (inBounds(x, y, 344, 474, 293, 73)) {
				SoundManager.getInstance().playSfx("btnClick");
				showCredits();
			}
			if (inBounds(x, y, 319, 584, 353, 84)) {
				SoundManager.getInstance().playSfx("btnClick");
				// Listeners are told not to save, and then the app exits.
				quit(false);
			}
			if (inBounds(x, y, 473, 684, 607, 116)) {
				SoundManager.getInstance().playSfx("btnClick");
				Gdx.net.openURI("http://www.gamestudio.example");
			}
		}
	}

	/**
	 * All sides are exclusive, and the far edges come in one more pixel: for 412,245,177,80, x
	 * must be 413..587 and y 246..323.
	 */
	private boolean inBounds(int x, int y, int rectX, int rectY, int width, int height) {
		if ((x > rectX) && (x < (rectX + width) - 1) && (y > rectY) && (y < (rectY + height) - 1))
			return true;
		else
			return false;
	}

	private void startGame() {
		for (TitleScreenListener listener : listeners)
			listener.startNewGame();
	}

	private void showRemoveSaveFilePrompt() {
		showSaveFileWarning = true;
	}

	private void showCredits() {
		showCredits = true;
	}

	private void showTitle() {
		showSaveFileWarning = false;
		showCredits = false;
	}

	private void resetSave() {
		snapshotManager.removeSnapshot();
	}

	private void quit(boolean saveState) {
		// Every listener is notified before Gdx.app.exit is requested.
		for (TitleScreenListener listener : listeners)
			listener.exitGame(saveState);
		Gdx.app.exit();
	}

	private void reload() {
		for (TitleScreenListener listener : listeners)
			listener.reload();
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// Escape here asks listeners to exit with saving, then exits the app.
		if (keycode == Keys.ESCAPE)
			quit(true);
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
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

		mousePointerHandler.mouseMove(x, y);
		return false;
	}
}
