package se.jalvito.freja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Net;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import se.jalvito.freja.screen.DesktopMousePointerHandler;
import se.jalvito.freja.screen.TitleScreen;
import se.jalvito.freja.screen.TitleScreenListener;

import sound.SoundManager;

public class TitleScreenTest extends GdxTestBase {
	private final TitleScreenListener listener = mock(TitleScreenListener.class);
	private TitleScreen title;
	private Application app;
	private Input input;
	private Graphics graphics;

	@Before
	public void showTitle() {
		app = Gdx.app;
		input = Gdx.input;
		graphics = Gdx.graphics;
		title = new TitleScreen(snapshotManager, new DesktopMousePointerHandler(1024, 768), false);
		title.addListener(listener);
		title.show();
		title.resize(1024, 768);
	}

	@After
	public void restoreApp() {
		Gdx.app = app;
		Gdx.input = input;
		Gdx.graphics = graphics;
	}

	private void click(int x, int y) {
		title.touchUp(x, y, 0, 0);
	}

	@Test
	public void startGameCallsTheListenerAndTheTitlePlaysItsMusic() {
		assertEquals("main", SoundManager.getInstance().getCurrentMusicKey());
		click(500, 285);
		verify(listener).startNewGame();
	}

	@Test
	public void removeSaveFileAsksFirstAndOnlyConfirmRemovesIt() {
		snapshotManager.saveShapshot(newWorld().getSnapshot());
		click(500, 397);
		click(300, 600);
		assertNotNull(snapshotManager.loadShapshot());

		click(500, 397);
		click(785, 576);
		assertNull(snapshotManager.loadShapshot());
	}

	@Test
	public void creditsHideTheMenuUntilBack() {
		click(490, 510);
		click(500, 285);
		verify(listener, never()).startNewGame();
		click(130, 716);
		click(500, 285);
		verify(listener).startNewGame();
	}

	@Test
	public void quitAndEscapeEndTheProgram() {
		Gdx.app = mock(Application.class);
		click(495, 626);
		verify(listener).exitGame(false);
		title.keyUp(Keys.ESCAPE);
		verify(listener).exitGame(true);
		verify(Gdx.app, org.mockito.Mockito.times(2)).exit();
	}

	@Test
	public void thePointerWrapsFromTheBottomEdgeToTheTop() {
		Gdx.input = mock(Input.class);
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getHeight()).thenReturn(768);
		when(Gdx.input.getX()).thenReturn(500);
		when(Gdx.input.getY()).thenReturn(760);
		title.mouseMoved(500, 760);
		verify(Gdx.input).setCursorPosition(500, 0);
	}

	@Test
	public void theStudioLinkIsOpened() {
		Net net = Gdx.net;
		Gdx.net = mock(Net.class);
		click(700, 740);
		verify(Gdx.net).openURI("http://www.gamestudio.example");
		Gdx.net = net;
	}
}
