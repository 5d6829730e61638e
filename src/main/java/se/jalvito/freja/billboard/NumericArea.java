/*
 * Holds integer counters by key. getNote creates a counter at 0 for any unknown key, so increase,
 * decrease, set and the comparisons all treat an unset key as 0 and leave it stored afterwards.
 */
package se.jalvito.freja.billboard;

import java.io.Serializable;
import java.util.ArrayList;

class NumericArea implements Serializable
{
	private static final long serialVersionUID = -4237659545874808022L;
	private ArrayList<Note<Integer>> notes = new ArrayList<Note<Integer>>();

	public NumericArea()
	{
	}

	public ArrayList<Note<Integer>> getNotes()
	{
		return notes;
	}

	public void setNotes(ArrayList<Note<Integer>> notes)
	{
		this.notes = notes;
	}

	public void decreaseValueForKey(String key, int integer)
	{
		Note<Integer> note = getNote(key);
		// Starting from an unset key, decreasing by 3 gives 0 - 3 = -3; values may go below zero,
		// and int arithmetic wraps on overflow.
		int newValue = note.getValue() - integer;
		note.setValue(newValue);
	}

	private Note<Integer> getNote(String key)
	{
		for (Note<Integer> note : notes)
		{
			if (key.equals(note.getKey())) { return note; }
		}
		Note<Integer> newNote = new Note<Integer>(key, 0);
		notes.add(newNote);
		return newNote;
	}

	public void increaseValueForKey(String key, int integer)
	{
		Note<Integer> note = getNote(key);
		int newValue = note.getValue() + integer;
		note.setValue(newValue);
	}

	/**
	 * With "coins" at 5, checking >= 5 is true and >= 6 is false; an unset key compares as 0.
	 */
	public boolean isValueForKeyBiggerOrEqualsTo(String key, int integer)
	{
		Note<Integer> note = getNote(key);
		if (note.getValue() >= integer) { return true; }
		return false;
	}

	public boolean isValueForKeyEqualsTo(String key, int integer)
	{
		Note<Integer> note = getNote(key);
		if (note.getValue() == integer) { return true; }
		return false;
	}

	public boolean isValueForKeyLesserOrEqualsTo(String key, int integer)
	{
		Note<Integer> note = getNote(key);
		if (note.getValue() <= integer) { return true; }
		return false;
	}

	public void setKeyToInteger(String key, int integer)
	{
		Note<Integer> note = getNote(key);
		note.setValue(integer);
	}

}
