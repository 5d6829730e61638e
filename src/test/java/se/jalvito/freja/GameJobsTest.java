package se.jalvito.freja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import se.jalvito.freja.billboard.Billboard;
import se.jalvito.freja.billboard.Note;
import se.jalvito.freja.model.World;
import se.jalvito.freja.model.creature.Creature;
import se.jalvito.freja.model.dialog.DialogText;
import se.jalvito.freja.model.dialog.notes.NoteBookListener;
import se.jalvito.freja.screen.DesktopMousePointerHandler;
import se.jalvito.freja.view.View;
import se.jalvito.jesdob.IDob;
import se.jalvito.jesdob.IDobCollection;

import sound.SoundManager;

/**
 * The jobs of a running game, driven by clicks on the world as GameScreen hands them on, on the
 * rooms, dialogs and notes under src/main/resources.
 */
public class GameJobsTest extends GdxTestBase {

	@Test
	public void clickOnTheFloorWalksThereWithinTheWallAndTheStops() {
		World world = newWorld();
		world.onMouseLeftClick(700, 650);
		walk(world);
		assertEquals(700, feetX(world.getPlayer()), 4);
		assertEquals(650, feetY(world.getPlayer()), 4);

		// Above wall_y 400 and left of leftstop 40.
		world.onMouseLeftClick(10, 150);
		walk(world);
		assertEquals(40, feetX(world.getPlayer()), 4);
		assertEquals(400, feetY(world.getPlayer()), 4);
	}

	@Test
	public void walkingUpStopsAtTheBottomEdgeOfAnObject() {
		World world = newWorld();
		world.onMouseLeftClick(660, 640);
		walk(world);
		world.onMouseLeftClick(660, 100);
		walk(world);
		// The guard's bottom edge is at 420, so the player stops below it, not at wall_y 400.
		assertTrue(feetY(world.getPlayer()) > 440);
	}

	@Test
	public void hoverShowsTheDisplayTextOfTheObjectUnderThePointer() {
		World world = newWorld();
		world.onMouseMove(650, 350);
		assertEquals("Guard", world.getHoverText());
		assertEquals("talk", world.getHoverActiontype());
		world.onMouseMove(500, 650);
		assertEquals("", world.getHoverText());
	}

	@Test
	public void talkingToThePersonShowsTextAndChoicesAndThePickRunsItsCommand() {
		World world = newWorld();
		List<DialogText> texts = new ArrayList<>();
		List<IDobCollection> shown = new ArrayList<>();
		world.getDialogManager().addDialogTextChangedEventListener(texts::add);
		world.getDialogManager().addChoiceShowEventListener(shown::add);

		world.onMouseLeftClick(650, 350);
		assertTrue(world.isDialogActive());
		assertEquals(Creature.Direction.RIGHT, world.getPlayer().getDirection());
		assertEquals("Guard", texts.get(0).getName());
		assertEquals("guardface", texts.get(0).getImage());
		assertEquals("Hello there. What do you want?", texts.get(0).getText().get(0).trim());

		world.onMouseLeftClick(500, 300);
		// The key choice is hidden: its condition needs the key.
		assertEquals(2, shown.get(0).size());
		assertEquals("Nothing, bye.", shown.get(0).get(1).attr("text"));

		world.onMouseLeftClick(200, 45);
		assertEquals("Fine, the door is open now.", texts.get(1).getText().get(0).trim());
		assertTrue(world.getSnapshot().getBillboard().isKeyValue("guard_talk", "done"));
		world.onMouseLeftClick(500, 300);
		assertFalse(world.isDialogActive());
	}

	@Test
	public void aNodeWhoseChoicesAreAllHiddenEndsTheDialog() {
		World world = newWorld();
		world.startDialog("hiddenchoices", "1");
		world.onMouseLeftClick(500, 300);
		assertFalse(world.isDialogActive());
	}

	@Test
	public void theViewUpdatesThePlayerOncePerFrame() {
		World world = new World(snapshotManager);
		View view = new View(new DesktopMousePointerHandler(1024, 768));
		world.addChangeRoomEventListener(view);
		world.changeRoom("0", true);
		int[] updates = { 0 };
		world.getPlayer().setAI((creature, delta) -> updates[0]++);
		view.update(0.016f, world);
		assertEquals(1, updates[0]);
	}

	@Test
	public void theDoorIsLockedUntilItsConditionHoldsAndTheExitsChangeRoom() {
		World world = newWorld();
		world.onMouseLeftClick(140, 300);
		walk(world);
		assertEquals("door_locked", world.getDialogManager().getActiveDialogID());
		assertEquals("room0", world.getMap().attr("background"));
		world.onMouseLeftClick(500, 300);

		Billboard billboard = world.getSnapshot().getBillboard();
		billboard.setKeyToValue("guard_talk", "done");
		world.onMouseLeftClick(140, 300);
		walk(world);
		assertEquals("room1", world.getMap().attr("background"));
		assertEquals(480, world.getPlayer().getX(), 0);
		assertEquals(300, world.getPlayer().getY(), 0);
		// The room's command ran on entry.
		assertTrue(billboard.isKeyValue("room1", "visited"));

		world.onMouseLeftClick(60, 500);
		walk(world);
		assertEquals("room0", world.getMap().attr("background"));
		assertEquals(950, feetX(world.getPlayer()), 4);

		world.onMouseLeftClick(1000, 500);
		walk(world);
		assertEquals("room1", world.getMap().attr("background"));
		assertEquals(70, feetX(world.getPlayer()), 4);
	}

	@Test
	public void eachRoomPlaysItsMusic() {
		World world = newWorld();
		assertEquals("main", SoundManager.getInstance().getCurrentMusicKey());
		world.changeRoom("1", true);
		assertEquals("none", SoundManager.getInstance().getCurrentMusicKey());
	}

	@Test
	public void clearingTheSoundsDisposesTheMusic() {
		Audio audio = Gdx.audio;
		Gdx.audio = mock(Audio.class);
		Music music = mock(Music.class);
		when(Gdx.audio.newMusic(any())).thenReturn(music);
		try {
			SoundManager.getInstance().playMusic("main");
			SoundManager.getInstance().clear();
			verify(music).dispose();
		} finally {
			Gdx.audio = audio;
		}
	}

	@Test
	public void aPickedUpItemLeavesTheRoomAndItsNoteOpensFromTheNotebook() {
		World world = newWorld();
		List<String> titles = new ArrayList<>();
		world.getNoteBook().addListener(new NoteBookListener() {
			public void handleNoteBookOpenEvent(ArrayList<Note<IDob>> notes) {
				titles.clear();
				notes.forEach(note -> titles.add(note.getValue().attr("title")));
			}
			public void handleNoteBookCloseEvent() {}
			public void handleChangeSelectedNoteIndex(ArrayList<Note<IDob>> notes, int index) {}
		});

		world.onMouseLeftClick(835, 575);
		world.onMouseLeftClick(500, 300);
		assertNull(world.getMap().getDobs().get("sprite", "key"));

		world.onMouseLeftClick(975, 50);
		assertTrue(world.getNoteBook().isVisible());
		assertEquals("[Small key]", titles.toString());

		world.onMouseLeftClick(400, 130);
		assertEquals("notes/key", world.getDialogManager().getActiveDialogID());
		world.onMouseLeftClick(500, 300);
		assertFalse(world.isDialogActive());
		assertTrue(world.getNoteBook().isVisible());

		// The look button opens the selected note too.
		world.onMouseLeftClick(700, 400);
		assertEquals("notes/key", world.getDialogManager().getActiveDialogID());
		world.onMouseLeftClick(500, 300);

		world.onMouseLeftClick(100, 400);
		assertFalse(world.getNoteBook().isVisible());
	}
}
