package se.jalvito.jesdob.query;

import java.util.LinkedHashMap;
import java.util.Map;

import se.jalvito.jesdob.IDob;

/**
 * A dob matches when every attribute named here holds the given value.
 */
public class DobQuery {

	private final Map<String, String> pairs = new LinkedHashMap<String, String>();

	public DobQuery equals(String attr, String value) {
		pairs.put(attr, value);
		return this;
	}

	public boolean matches(IDob dob) {
		for (Map.Entry<String, String> pair : pairs.entrySet()) {
			if (pair.getValue() == null || !pair.getValue().equals(dob.attr(pair.getKey()))) {
				return false;
			}
		}
		return true;
	}
}
