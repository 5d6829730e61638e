package se.jalvito.jesdob;

import se.jalvito.jesdob.query.DobQuery;

/**
 * An ordered collection of dobs.
 */
public interface IDobCollection extends Iterable<IDob> {

	void add(IDob dob);

	void add(IDobCollection dobs);

	IDob get(int index);

	/**
	 * Returns the first dob whose attribute equals the value, or null.
	 */
	IDob get(String attr, String value);

	/**
	 * Removes every dob whose attribute equals the value.
	 */
	void remove(String attr, String value);

	/**
	 * Returns a new collection with the dobs that match the query, in order.
	 */
	IDobCollection filter(DobQuery query);

	int size();
}
