/*
 * Mouse-driven list of billboard notes: show() pulls the current notes from the Billboard, and
 * clicks or hovers move a selected index or start the dialog named by a note. Every change of
 * visibility or selection is broadcast to the registered NoteBookListeners, which receive the note
 * list itself. show() must run before clicks do anything, since notes stays null until then. notes
 * and numberOfNotes are refreshed only by show(), so a billboard swapped in through setBillboard
 * takes effect on the next show().
 */
package se.jalvito.freja.model.dialog.notes;

import java.util.ArrayList;
import java.util.List;

import se.jalvito.freja.billboard.Billboard;
import se.jalvito.freja.billboard.Note;
import se.jalvito.freja.model.IMouseHandler;
import se.jalvito.freja.model.dialog.DialogManager;
import se.jalvito.jesdob.IDob;

import sound.SoundManager;

public class NoteBook implements IMouseHandler {
	private final List<NoteBookListener> listeners = new ArrayList<NoteBookListener>();
	private Billboard billboard;
	private ArrayList<Note<IDob>> notes = null;
	private final DialogManager dialogManager;
	private int numberOfNotes = 0;
	private int selectedIndex = 0;
	private boolean isVisible = false;

	public NoteBook(Billboard billboard, DialogManager dialogManager) {
		this.billboard = billboard;
		this.dialogManager = dialogManager;
	}

	public void show(boolean resetSelectedDialog) {

		notes = billboard.getNotes();
		numberOfNotes = notes.size();

		// Clamps a stale index: if the billboard now holds fewer notes, say 3 notes with index 5,
		// the selection goes back to 0.
		if (resetSelectedDialog || selectedIndex >= numberOfNotes) {
			this.selectedIndex = 0;
		}

		// Send event to all listeners
		for (NoteBookListener listener : listeners) {
			listener.handleNoteBookOpenEvent(notes);
		}

		// Sent after the open event so listeners already hold the list when the selection arrives.
		changeSelectedIndex(this.selectedIndex);
		isVisible = true;
	}

	public void hide() {
		for (NoteBookListener listener : listeners) {
			listener.handleNoteBookCloseEvent();
		}
		isVisible = false;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void changeSelectedIndex(int index) {
		this.selectedIndex = index;

		// Send event to all listeners
		for (NoteBookListener listener : listeners) {
			listener.handleChangeSelectedNoteIndex(notes, index);
		}
	}

	@Override
	public void onMouseLeftClick(int x, int y) {
		if (selectedIndex == -1 || notes == null) {
			return;
		}

		// Hit areas are fixed pixel boxes in the column x 655..775: up arrow, down arrow, then the
		// mark button.
		if (x >= 655 && y >= 28 && x <= 775 && y <= 165) { // up
			selectPreviousSelection();
			SoundManager.getInstance().playSfx("btnClick");
		} else if (x >= 655 && y >= 610 && x <= 775 && y <= 750) { // down
			selectNextSelection();
			SoundManager.getInstance().playSfx("btnClick");
		}
		else if (x >= 655 && y >= 315 && x <= 775 && y <= 460) { // mark
			if (selectedIndex >= 0 && selectedIndex < numberOfNotes) {
				IDob selectedNote = notes.get(selectedIndex).getValue();

				// The note's "description" attribute holds the dialog key
				String dialogKey = selectedNote.attr("description").replaceAll("\\.","/");

				// Start the dialog referred to in the note
				dialogManager.startDialog(dialogKey);
			}
			SoundManager.getInstance().playSfx("btnClick");
		}
		else if (x > 302 && x < 650 && y > 116 && y < 711) {
			/*
			 * Calculate selected text by locating which line y is over. A line is
			 * 28 pixels.
			 */
			for (int i = 0; i < numberOfNotes; i++) {
				// Rows start at y 118 and are 28 pixels tall; y 160 misses row 0 (118..146) and
				// hits row 1 (146..174). A y on a shared border such as 146 goes to the lower
				// index because the loop breaks on the first match.
				int choiceY = (i * 28) + 118;

				if (y >= choiceY && y <= choiceY + 28) {
					changeSelectedIndex(i);
					// selectedIndex equals i here because changeSelectedIndex has just stored it.
					IDob selectedNote = notes.get(selectedIndex).getValue();

					// The note's "description" attribute holds the dialog key
					String dialogKey = selectedNote.attr("description").replaceAll("\\.","/");

					// Start the dialog referred to in the note
					dialogManager.startDialog(dialogKey);
					break;
				}
			}
		} else if (isOutsideNoteBook(x, y)) {
			hide();
		}
	}

	@Override
	public void onMouseMove(int x, int y) {
		// Hover only moves the selection and never starts a dialog; its area reaches x 682, wider
		// than the click list area.
		if (x > 302 && x < 682 && y > 116 && y < 711) {
			/*
			 * Calculate selected text by locating which line y is over. A line is
			 * 28 pixels.
			 */
			int newSelectedIndex = -1;
			for (int i = 0; i < numberOfNotes; i++) {
				int choiceY = (i * 28) + 118;

				if (y >= choiceY && y <= choiceY + 28) {
					newSelectedIndex = i;
					break;
				}
			}

			// -1 means y lies below the last row, so the current selection is kept.
			if (selectedIndex != newSelectedIndex && newSelectedIndex != -1) {
				changeSelectedIndex(newSelectedIndex);
			}
			return;
		}
	}

	public boolean isOutsideNoteBook(int x, int y) {
		if (x < 227 || x > 770 || y < 49 || y > 731) {
			return true;
		}
		return false;
	}

	@Override
	public void onMouseRightClick(int x, int y) {

	}

	public void selectNextSelection() {
		if (numberOfNotes == 0) {
			return;
		}

		// The pre-increment writes selectedIndex before wrapping; changeSelectedIndex then stores
		// the wrapped value, e.g. 3 notes at index 2 go to 3, then wrap to 0.
		int newSelectedIndex = ++selectedIndex;
		if (newSelectedIndex > numberOfNotes - 1) {
			newSelectedIndex = 0;
		}
		changeSelectedIndex(newSelectedIndex);
	}

	public void selectPreviousSelection() {
		if (numberOfNotes == 0) {
			return;
		}

		// Wraps the other way: index 0 with 3 notes goes to 2.
		int newSelectedIndex = --selectedIndex;
		if (newSelectedIndex < 0) {
			newSelectedIndex = numberOfNotes - 1;
		}
		changeSelectedIndex(newSelectedIndex);
	}

	public void addListener(NoteBookListener listener) {
		this.listeners.add(listener);
	}

	public void setBillboard(Billboard billboard) {
		this.billboard = billboard;
	}
}
