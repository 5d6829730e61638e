/*
 * Turns room text in DOB format into a Room: the dob tagged header is split off, and the other
 * dobs are kept only if they have no render-condition or the Secretary says their condition is
 * fulfilled.
 */
package se.jalvito.freja.model.room;

import se.jalvito.freja.billboard.Secretary;
import se.jalvito.jesdob.DobCollection;
import se.jalvito.jesdob.DobFactory;
import se.jalvito.jesdob.IDob;
import se.jalvito.jesdob.IDobCollection;

public class RoomParser {

	enum State {
		READING_HEADER, READING_TILES
	};

	public Room buildRoom(Secretary secreraty, String mapData) {
		/* Parse map data */
		IDobCollection dobs = DobFactory.getDobs(DobFactory.DataFormat.DOB, mapData);
		IDob header = dobs.get("tag", "header");
		// Removed before filtering so the header never ends up among the room's content dobs.
		dobs.remove("tag", "header");

		/* Remove dobs which have a render filter assoc, which doesn't meet the conditions */
		dobs = removeUnredableDobs(secreraty, dobs);

		// Checked only when assertions are enabled; otherwise a missing header fails inside the
		// Room constructor.
		assert(header != null);

		return new Room(header, dobs);
	}

	private IDobCollection removeUnredableDobs(Secretary secreraty, IDobCollection dobs) {
		IDobCollection newDobs = new DobCollection();
		for (IDob dob : dobs) {
			if (dob.hasAttr("render-condition")) {
				if (secreraty.conditionFullfilled(dob.attr("render-condition"))) {
					newDobs.add(dob);
				}
			}
			else {
				newDobs.add(dob);
			}
		}
		return newDobs;
	}

}
