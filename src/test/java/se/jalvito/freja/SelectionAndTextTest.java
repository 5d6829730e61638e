package se.jalvito.freja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import se.jalvito.freja.billboard.Billboard;
import se.jalvito.freja.billboard.Note;
import se.jalvito.freja.io.GameSnapshot;
import se.jalvito.freja.model.World;
import se.jalvito.freja.model.dialog.DialogManager;
import se.jalvito.freja.model.dialog.RowSplitter;
import se.jalvito.freja.model.dialog.notes.NoteBook;
import se.jalvito.freja.model.dialog.notes.NoteBookListener;
import se.jalvito.jesdob.Dob;
import se.jalvito.jesdob.IDob;

/**
 * Row wrapping, the selection in choices and the notebook, and saved ids.
 */
public class SelectionAndTextTest extends GdxTestBase {

	@Test
	public void rowsWrapAtTheLimitAndALongWordGetsItsOwnRow() {
		RowSplitter splitter = new RowSplitter(10);
		assertEquals(Arrays.asList("one two ", "three "), splitter.split("one two three"));
		assertEquals(Arrays.asList("a ", "abcdefghijkl "), splitter.split("a abcdefghijkl"));
	}

	@Test
	public void choiceSelectionWrapsByTheUpAndDownButtonsAndConfirmRunsTheChoice() {
		World world = newWorld();
		List<Integer> selected = new ArrayList<>();
		DialogManager dialogs = world.getDialogManager();
		dialogs.addChoiceSelectionChangeEventListener((choices, index) -> selected.add(index));
		world.onMouseLeftClick(650, 350);
		world.onMouseLeftClick(500, 300);
		world.onMouseLeftClick(800, 50);
		world.onMouseLeftClick(800, 300);
		// Hovering the first row selects it.
		world.onMouseMove(200, 40);
		assertEquals(Arrays.asList(1, 0, 0), selected);
		world.onMouseLeftClick(800, 200);
		assertTrue(world.getSnapshot().getBillboard().isKeyValue("guard_talk", "done"));
	}

	@Test
	public void noteSelectionWrapsByTheUpAndDownButtons() {
		Billboard billboard = new Billboard();
		for (String key : new String[] { "a", "b", "c" }) {
			billboard.addNote(key, new Dob().attr("title", key).attr("description", key));
		}
		NoteBook noteBook = new NoteBook(billboard, null);
		List<Integer> selected = new ArrayList<>();
		noteBook.addListener(new NoteBookListener() {
			public void handleNoteBookOpenEvent(ArrayList<Note<IDob>> notes) {}
			public void handleNoteBookCloseEvent() {}
			public void handleChangeSelectedNoteIndex(ArrayList<Note<IDob>> notes, int index) {
				selected.add(index);
			}
		});
		noteBook.show(true);
		noteBook.onMouseLeftClick(700, 100);
		noteBook.onMouseLeftClick(700, 700);
		noteBook.onMouseMove(400, 150);
		assertEquals(Arrays.asList(0, 2, 0, 1), selected);
	}

	@Test
	public void savedIdsLoseTheirDecimalZero() {
		GameSnapshot snapshot = new GameSnapshot(null, 0, 0, "down", "12.0", "d", "10.05", "none");
		assertEquals("12", snapshot.getCurrentRoomID());
		assertEquals("105", snapshot.getActiveDialogNodeID());
	}
}
