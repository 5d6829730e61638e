/*
 * Exercises parsing of blank-line-separated key/value blocks into a collection, single-object
 * creation with text, JSON and XML output, and query filtering and removal. Two of the tests start
 * from the shared DATA fixture.
 */
package se.jalvito.jesdob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.jalvito.jesdob.query.DobQuery;

public class DobTest {
	private static final String DATA = "\r\nid: 1\r\ntext: Time: noon\r\nnext: choices\r\n\r\n\r\n"
			+ "id: 2\nchoices: 1\nshown: true\n\nid: 3\nchoices: 1\nshown: false";

	@Test
	public void blocksSeparatedByBlankLinesAreSplitAtTheFirstColonInOrder() {
		IDobCollection dobs = DobFactory.getDobs(DobFactory.DataFormat.DOB, DATA);
		assertEquals(3, dobs.size());
		// The key ends at the first colon, so the value keeps its own colon.
		assertEquals("Time: noon", dobs.get(0).attr("text"));
		assertEquals("id: 1\ntext: Time: noon\nnext: choices\n", dobs.get(0).toDob());
		assertTrue(dobs.get("id", "2").is("shown"));
		assertFalse(dobs.get("id", "3").is("shown"));
		assertNull(dobs.get("id", "4"));
	}

	@Test
	public void createParsesOneDobAndToDobReadsBack() {
		IDob dob = Dob.create("title: A \"key\" & <lock>\ncount: 2");
		dob.attr("open", true).attr("weight", 1.5f).removeAttr("count");
		assertEquals(dob.toDob(), Dob.create(dob.toDob()).toDob());
		// Booleans and floats come back as strings, and JSON escapes only the quotes here.
		assertEquals("{\"title\":\"A \\\"key\\\" & <lock>\",\"open\":\"true\",\"weight\":\"1.5\"}", dob.toJson());
		assertEquals("<dob title=\"A &quot;key&quot; &amp; &lt;lock&gt;\" open=\"true\" weight=\"1.5\"/>", dob.toXml());
	}

	@Test
	public void filterMakesANewCollectionAndRemoveDropsMatches() {
		IDobCollection dobs = DobFactory.getDobs(DobFactory.DataFormat.DOB, DATA);
		IDobCollection choices = dobs.filter(new DobQuery().equals("choices", "1").equals("shown", "false"));
		assertEquals(1, choices.size());
		assertEquals("3", choices.get(0).attr("id"));
		// Ids 2 and 3 both match, so only id 1 remains.
		dobs.remove("choices", "1");
		assertEquals(1, dobs.size());
		// The filtered collection is unaffected by removal from its source.
		assertEquals(1, choices.size());
	}
}
