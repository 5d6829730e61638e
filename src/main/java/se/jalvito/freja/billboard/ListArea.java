/*
 * Maps each key to a list of distinct strings, stored as notes in a plain list. Every public
 * operation goes through getAllValuesForList, which creates and stores an empty list for an
 * unknown key, so even a query such as isValueInList leaves a new entry behind.
 */
package se.jalvito.freja.billboard;

import java.io.Serializable;
import java.util.ArrayList;

class ListArea implements Serializable
{
	private static final long serialVersionUID = 6086627102391792625L;

	ArrayList<Note<ArrayList<String>>> notes = new ArrayList<Note<ArrayList<String>>>();

	public ListArea()
	{
	}

	public ArrayList<Note<ArrayList<String>>> getNotes()
	{
		return notes;
	}

	public void setNotes(ArrayList<Note<ArrayList<String>>> notes)
	{
		this.notes = notes;
	}

	public void addValueToList(String key, String value)
	{
		ArrayList<String> listValues = getAllValuesForList(key);
		// Duplicates are skipped: adding "red" twice under key "colors" leaves ["red"].
		if (!listValues.contains(value))
		{
			listValues.add(value);
		}
	}

	public ArrayList<String> getAllValuesForList(String key)
	{
		Note<ArrayList<String>> note = getNote(key);
		if (key != null && note != null) { return note.getValue(); }
		ArrayList<String> newList = new ArrayList<String>();
		note = new Note<ArrayList<String>>(key, newList);
		notes.add(note);
		return newList;
	}

	private Note<ArrayList<String>> getNote(String key)
	{
		Note<ArrayList<String>> resultNote = null;
		for (Note<ArrayList<String>> note : notes)
		{
			// Without a break the scan keeps going, so if two notes share a key the later one is
			// returned.
			if (key.equals(note.getKey()))
			{
				resultNote = note;
			}
		}
		return resultNote;
	}

	public boolean isValueInList(String key, String value)
	{
		ArrayList<String> allValuesInList = getAllValuesForList(key);
		for (String string : allValuesInList)
		{
			if (value.equals(string)) { return true; }
		}
		return false;
	}

	public void removeValueFromList(String key, String value)
	{
		ArrayList<String> allValuesForList = getAllValuesForList(key);
		allValuesForList.remove(value);
	}

}
