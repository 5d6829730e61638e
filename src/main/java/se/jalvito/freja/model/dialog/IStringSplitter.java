/*
 * Contract for breaking one string into a list of display rows.
 */
package se.jalvito.freja.model.dialog;

import java.util.List;

public interface IStringSplitter {
    List<String> split(String string);
}
