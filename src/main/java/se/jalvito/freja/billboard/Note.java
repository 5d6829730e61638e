package se.jalvito.freja.billboard;

import java.io.Serializable;

/**
 * One keyed value on the billboard.
 */
public class Note<T> implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String key;
	private T value;

	/**
	 * For libGDX's Json, which reads a saved GameSnapshot back.
	 */
	public Note()
	{
	}

	public Note(String key, T value)
	{
		this.key = key;
		this.value = value;
	}

	public String getKey()
	{
		return key;
	}

	public T getValue()
	{
		return value;
	}

	public void setValue(T value)
	{
		this.value = value;
	}
}
