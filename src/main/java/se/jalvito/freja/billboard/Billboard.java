/*
 * Serializable store of game state in four areas: string values by key, string lists by key,
 * integer counters by key, and notes holding IDob objects. Each public method forwards to one
 * area, so Secretary commands such as set, increase or addnote end up here. loadData and clear
 * replace whole areas, which is how another billboard's state is taken over or the state is reset.
 */
package se.jalvito.freja.billboard;

import java.io.Serializable;
import java.util.ArrayList;

import se.jalvito.jesdob.IDob;

public class Billboard implements Serializable
{

	private static final long serialVersionUID = -7280281664577804946L;
	private GraffitiArea<String> graffitiArea = new GraffitiArea<String>();
	private ListArea listArea = new ListArea();
	private GraffitiArea<IDob> notesArea = new GraffitiArea<IDob>();

	public GraffitiArea<String> getGraffitiArea()
	{
		return graffitiArea;
	}

	public void setGraffitiArea(GraffitiArea<String> graffitiArea)
	{
		this.graffitiArea = graffitiArea;
	}

	public ListArea getListArea()
	{
		return listArea;
	}

	public void setListArea(ListArea listArea)
	{
		this.listArea = listArea;
	}

	public GraffitiArea<IDob> getNotesArea()
	{
		return notesArea;
	}

	public void setNotesArea(GraffitiArea<IDob> notesArea)
	{
		this.notesArea = notesArea;
	}

	public NumericArea getNumericArea()
	{
		return numericArea;
	}

	public void setNumericArea(NumericArea numericArea)
	{
		this.numericArea = numericArea;
	}

	/**
	 * Declared after its accessors but still initialised when the object is built, like the other
	 * three areas.
	 */
	private NumericArea numericArea = new NumericArea();

	public void addValueToKeyList(String key, String value)
	{
		listArea.addValueToList(key, value);
	}

	/**
	 * Fresh objects are assigned instead of emptying the old ones, so an area obtained earlier
	 * through a getter keeps its old contents and no longer belongs to this billboard.
	 */
	public void clear()
	{
		graffitiArea = new GraffitiArea<String>();
		notesArea = new GraffitiArea<IDob>();
		listArea = new ListArea();
		numericArea = new NumericArea();
	}

	public void decreaseKeyWithInteger(String key, int integer)
	{
		numericArea.decreaseValueForKey(key, integer);
	}

	/**
	 * Returns null when the key has never been set.
	 */
	public String getValueForKey(String key)
	{
		return graffitiArea.getValueForNoteKey(key);
	}

	public void increaseKeyWithInteger(String key, int integer)
	{
		numericArea.increaseValueForKey(key, integer);
	}

	public boolean isIntegerBiggerOrEqualsTo(String key, int integer)
	{
		return numericArea.isValueForKeyBiggerOrEqualsTo(key, integer);
	}

	public boolean isIntegerEqualsTo(String key, int integer)
	{
		return numericArea.isValueForKeyEqualsTo(key, integer);
	}

	public boolean isIntegerLesserOrEqualsTo(String key, int integer)
	{
		return numericArea.isValueForKeyLesserOrEqualsTo(key, integer);
	}

	public boolean isKeyValue(String key, String value)
	{
		return graffitiArea.hasKeyValue(key, value);
	}

	public boolean isValueInListWithKey(String key, String value)
	{
		return listArea.isValueInList(key, value);
	}

	/**
	 * Takes over the other billboard's area objects themselves, not copies, so afterwards both
	 * billboards share and change the same state.
	 */
	public void loadData(Billboard billboard)
	{
		graffitiArea = billboard.graffitiArea;
		listArea = billboard.listArea;
		numericArea = billboard.numericArea;
		notesArea = billboard.notesArea;
	}

	public void removeValueFromKeyList(String key, String value)
	{
		listArea.removeValueFromList(key, value);

	}

	public void setKeyToInteger(String key, int integer)
	{
		numericArea.setKeyToInteger(key, integer);
	}

	public void setKeyToValue(String key, String value)
	{
		graffitiArea.addNote(key, value);
	}

	public ArrayList<Note<IDob>> getNotes()
	{
		return notesArea.getNotes();
	}

	public void addNote(String key, IDob value)
	{
		notesArea.addNote(key, value);
	}

	public void removeNote(String key)
	{
		notesArea.removeNote(key);
	}

	public boolean hasNote(String key)
	{
		return notesArea.containsNoteWithKey(key);
	}

	/**
	 * Unlike clear, this empties the existing notes list in place and leaves the other three areas
	 * untouched.
	 */
	public void removeAllNotes()
	{
		notesArea.clear();

	}

}
