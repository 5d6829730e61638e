package se.jalvito.jesdob;

/**
 * An attribute object: named text values, kept in the order they were set.
 */
public interface IDob {

	/**
	 * True when the attribute holds "true".
	 */
	boolean is(String attribute);

	/**
	 * Returns the value, or null when the attribute is absent.
	 */
	String attr(String attr);

	IDob attr(String attr, String value);

	IDob attr(String attr, boolean value);

	IDob attr(String attr, int value);

	IDob attr(String attr, float value);

	boolean hasAttr(String attr);

	IDob removeAttr(String attr);

	String toDob();

	String toJson();

	String toXml();
}
