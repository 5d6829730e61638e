/*
 * Receives the notebook's open, close and selection-change broadcasts; open and selection
 * callbacks get the full note list, and selection also gets the new index.
 */
package se.jalvito.freja.model.dialog.notes;

import java.util.ArrayList;

import se.jalvito.freja.billboard.Note;
import se.jalvito.jesdob.IDob;

public interface NoteBookListener {
	public void handleNoteBookOpenEvent(ArrayList<Note<IDob>> notes);
	public void handleNoteBookCloseEvent();
	public void handleChangeSelectedNoteIndex(ArrayList<Note<IDob>> notes, int index);
}
