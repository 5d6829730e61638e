/*
 * Reads a whole text file into one string using a charset named by the caller, as the file-based
 * IDataLoader. load only delegates to getStringFromFile, which turns any IOException into
 * CouldNotLoadResourceException.
 */
package se.jalvito.jesload;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileDataLoader implements IDataLoader {

	private static String getStringFromFile(String path, String encoding) throws CouldNotLoadResourceException {
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;
		File file = new File(path);
		// Every row is rejoined with a bare newline, so Windows line endings become \n and
		// non-empty output always ends with one.
		String stringSequenceForSeparatingRows = "\n";
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
			String row;
			// readLine strips line terminators, so stringSequenceForSeparatingRows ends each row
			// instead.
			while ((row = br.readLine()) != null) {
				sb.append(row);
				sb.append(stringSequenceForSeparatingRows);
			}
		} catch (IOException e) {
			throw new CouldNotLoadResourceException(path, "IOException: " + e.toString());
		} finally {
			try {

				// br stays null if opening the file or resolving the encoding failed, so there is
				// nothing to close.
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				throw new CouldNotLoadResourceException(path, "IOException: " + e.toString());
			}
		}
		return sb.toString();
	}



	@Override
	public String load(String path, String encoding) throws CouldNotLoadResourceException {
		return getStringFromFile(path, encoding);
	}
}
