/*
 * Checks that the file loader decodes with the charset it is given and throws on a missing path,
 * and that the resource reader reads classpath text.
 */
package se.jalvito.jesload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import data.ResourceReader;

public class LoaderTest {

	@Test
	public void fileDataLoaderReadsTheFileInItsEncoding() throws Exception {
		Path file = Files.createTempFile("loader", ".txt");
		// Written as ISO-8859-1 bytes, so the accented letters only match if the loader decodes
		// with the named charset.
		Files.write(file, "Fröken\nÅsa\n".getBytes(StandardCharsets.ISO_8859_1));
		assertEquals("Fröken\nÅsa\n", new FileDataLoader().load(file.toString(), "ISO-8859-1"));
		Files.delete(file);
	}

	@Test(expected = CouldNotLoadResourceException.class)
	public void fileDataLoaderReportsAMissingFile() throws Exception {
		new FileDataLoader().load("no/such/file.txt", "UTF-8");
	}

	@Test
	public void resourceReaderReadsAClasspathResourceAsUtf8() {
		String text = new ResourceReader().getStringFromResource("/notes/key.note");
		// Only the start of the resource is checked.
		assertTrue(text.startsWith("title: Small key\n"));
	}
}
