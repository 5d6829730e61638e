package se.jalvito.freja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import org.junit.Before;
import org.junit.Test;

import se.jalvito.freja.billboard.Billboard;
import se.jalvito.freja.io.GameSnapshot;
import se.jalvito.freja.model.World;
import se.jalvito.freja.model.creature.Creature;
import se.jalvito.freja.screen.GameScreen;
import se.jalvito.freja.screen.TitleScreen;

import sound.SoundManager;

public class SaveAndBackTest extends GdxTestBase {

	private final AdventureGame game = new AdventureGame(SAVE_FILE, "0", true, false, "ogg");

	@Before
	public void createGame() {
		game.create();
	}

	private GameScreen startGame() {
		game.startNewGame();
		GameScreen screen = (GameScreen) game.getScreen();
		screen.resize(1024, 768);
		return screen;
	}

	@Test
	public void backToMainSavesAndShowsTheTitle() {
		GameScreen screen = startGame();
		screen.touchUp(50, 50, 0, 0);
		screen.touchUp(500, 300, 0, 0);
		screen.touchUp(200, 45, 0, 0);
		assertTrue(game.getScreen() instanceof TitleScreen);
		assertEquals("0", snapshotManager.loadShapshot().getCurrentRoomID());
	}

	@Test
	public void escapeSavesAndTheNextStartContinuesThere() {
		GameScreen screen = startGame();
		screen.touchUp(700, 650, 0, 0);
		for (int i = 0; i < 300; i++) {
			screen.render(0.016f);
		}
		screen.keyUp(Keys.ESCAPE);
		assertTrue(game.getScreen() instanceof TitleScreen);
		float savedX = snapshotManager.loadShapshot().getPlayerX();
		assertNotEquals(340f, savedX, 1f);

		// Pausing the continued game saves it again, where it was left.
		startGame().pause();
		assertEquals(savedX, snapshotManager.loadShapshot().getPlayerX(), 0.01f);
	}

	@Test
	public void aSnapshotRestoresRoomPlayerBillboardDialogAndMusic() {
		World world = newWorld();
		Billboard billboard = world.getSnapshot().getBillboard();
		billboard.setKeyToValue("guard_talk", "done");
		billboard.increaseKeyWithInteger("coins", 3);
		world.onMouseLeftClick(835, 575);
		world.onMouseLeftClick(500, 300);
		world.onMouseLeftClick(140, 300);
		walk(world);
		world.getPlayer().setDirection(Creature.Direction.LEFT, true);
		world.startDialog("guard", "3");
		snapshotManager.saveShapshot(world.getSnapshot());

		SoundManager.getInstance().playMusic("main");
		World continued = new World(snapshotManager);
		continued.applySnapshot(snapshotManager.loadShapshot());
		assertEquals("room1", continued.getMap().attr("background"));
		assertEquals(480, continued.getPlayer().getX(), 0);
		assertEquals(300, continued.getPlayer().getY(), 0);
		assertEquals(Creature.Direction.LEFT, continued.getPlayer().getDirection());
		GameSnapshot again = continued.getSnapshot();
		assertTrue(again.getBillboard().isKeyValue("guard_talk", "done"));
		assertTrue(again.getBillboard().isIntegerEqualsTo("coins", 3));
		assertTrue(again.getBillboard().hasNote("key"));
		assertEquals("Small key", again.getBillboard().getNotes().get(0).getValue().attr("title"));
		assertEquals("guard", again.getActiveDialogID());
		assertEquals("3", again.getActiveDialogNodeID());
		assertEquals("none", again.getCurrentMusicKey());
	}
}
