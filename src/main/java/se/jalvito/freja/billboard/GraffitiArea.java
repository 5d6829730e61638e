/*
 * Keeps key/value notes in a list where each key appears at most once, because addNote updates the
 * value of an existing key instead of adding a second note. Every lookup is a linear scan by key,
 * and getNotes hands out the live list.
 */
package se.jalvito.freja.billboard;

import java.io.Serializable;
import java.util.ArrayList;

class GraffitiArea<T> implements Serializable
{
	private static final long serialVersionUID = -7931392784046303550L;
	private ArrayList<Note<T>> notes = new ArrayList<Note<T>>();

	public GraffitiArea()
	{
	}

	public void setNotes(ArrayList<Note<T>> notes)
	{
		this.notes = notes;
	}

	public void addNote(String key, T value)
	{
		Note<T> oldNoteWithTheSameKey = getNote(key);
		if (oldNoteWithTheSameKey == null)
		{
			notes.add(new Note<T>(key, value));
		}
		else
		{
			oldNoteWithTheSameKey.setValue(value);
		}
	}

	public boolean containsNoteWithKey(String key)
	{
		Note<T> note = getNote(key);
		if (note == null) { return false; }
		return true;
	}

	private Note<T> getNote(String key)
	{
		Note<T> resultNote = null;
		for (Note<T> note : notes)
		{
			if (key.equals(note.getKey()))
			{
				resultNote = note;
				break;
			}
		}
		return resultNote;
	}

	public T getValueForNoteKey(String key)
	{
		Note<T> note = getNote(key);
		if (note != null) { return note.getValue(); }
		return null;
	}

	/**
	 * A key with no note yields null, and value.equals(null) is false, so a missing key never
	 * matches; the value argument itself must not be null.
	 */
	public boolean hasKeyValue(String key, T value)
	{
		if (value.equals(getValueForNoteKey(key))) { return true; }
		return false;
	}

	public boolean removeNote(String key)
	{
		Note<T> noteToRemove = getNote(key);
		if (noteToRemove != null)
		{
			notes.remove(noteToRemove);
			return true;
		}
		else
		{
			return false;
		}
	}

	public ArrayList<Note<T>> getNotes()
	{
		return notes;
	}

	public void clear()
	{
		notes.clear();
	}

}
