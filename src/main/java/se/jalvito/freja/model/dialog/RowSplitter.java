/*
 * Word-wraps text by greedily packing space-separated words, each followed by a space, into rows
 * up to a character budget.
 */
package se.jalvito.freja.model.dialog;

import java.util.ArrayList;
import java.util.List;

public class RowSplitter implements IStringSplitter {
    private final int numberOfCharsPerLine;

    public RowSplitter(int numberOfCharsPerLine) {
        this.numberOfCharsPerLine = numberOfCharsPerLine;
    }

    @Override
    public List<String> split(String string) {
        String[] words = string.split(" ");
        List<String> resultList = new ArrayList<>();
        StringBuilder currentLine = new StringBuilder();
        for (String word : words) {
            // The test ignores the trailing space, so with 60 a row can reach 61 characters. A
            // word longer than the budget gets a row of its own, and if it comes first an empty
            // row is added before it.
            if (currentLine.length() + word.length() > numberOfCharsPerLine) {
                resultList.add(currentLine.toString());
                currentLine = new StringBuilder();
            }
            currentLine.append(word).append(" ");
        }
        resultList.add(currentLine.toString());
        return resultList;
    }
}
