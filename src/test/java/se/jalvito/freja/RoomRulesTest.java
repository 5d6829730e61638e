package se.jalvito.freja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.jalvito.freja.billboard.Billboard;
import se.jalvito.freja.billboard.Secretary;
import se.jalvito.freja.model.World;
import se.jalvito.freja.model.room.Room;
import se.jalvito.freja.model.room.RoomParser;
import se.jalvito.jesdob.Dob;

/**
 * Room's hit tests and exits, render conditions, and doors with a split condition.
 */
public class RoomRulesTest extends GdxTestBase {
	private final Billboard billboard = new Billboard();
	private final Secretary secretary = new Secretary(billboard, null, null);

	private Room room(String header) {
		return new RoomParser().buildRoom(secretary, "tag: header\nwall_y: 300\n" + header + "\n\n"
				+ "sprite: box\ntype: static\nx: 100\ny: 400\nwidth: 50\nheight: 40\nrender-condition: ifnot box is gone\n\n"
				+ "sprite: man\ntype: person\nx: 500\ny: 320\nwidth: 50\nheight: 50\n");
	}

	@Test
	public void hitTestsFindTheFirstDobAndBlockAroundItsBottomEdge() {
		Room room = room("");
		// The fixed back icon wins over its larger box.
		assertEquals("back", room.getSpriteAt(30, 30).attr("sprite"));
		assertEquals("none", room.getSpriteAt(5, 5).attr("sprite"));
		assertEquals("box", room.getSpriteAt(120, 420).attr("sprite"));
		assertNull(room.getSpriteAt(300, 600).attr("sprite"));
		assertTrue(room.isFull(120, 440 + 30));
		assertFalse(room.isFull(120, 440 + 31));
		// A person at y 320 is scaled by 2: 100 px wide and tall.
		assertEquals("man", room.getSpriteAt(590, 410).attr("sprite"));
		assertTrue(room.isFull(590, 420));
	}

	@Test
	public void stopsDefaultToTheScreenAndExitsComeFromTheHeader() {
		Room plain = room("");
		assertEquals(0, plain.getLeftStop());
		assertEquals(1024, plain.getRightStop());
		assertFalse(plain.isHasLeft() || plain.isHasRight());

		Room exits = room("left: 2\nright: 3\nleftstop: 60");
		assertEquals(60, exits.getLeftStop());
		assertTrue(exits.isHasLeft() && exits.isHasRight());
		assertEquals("2", exits.getSpriteAt(10, 400).attr("room"));
		assertEquals("3", exits.getSpriteAt(1000, 400).attr("room"));
	}

	@Test
	public void aRenderConditionHidesTheObject() {
		billboard.setKeyToValue("box", "gone");
		assertNull(room("").getDobs().get("sprite", "box"));
	}

	@Test
	public void aSplitConditionSendsTheDoorToRoom2() {
		World world = newWorld();
		Dob door = new Dob();
		door.attr("interact", "door").attr("room", "0").attr("room2", "1").attr("split-condition", "if way is two");
		world.interactWithDob(door);
		assertEquals("room0", world.getMap().attr("background"));
		world.getSnapshot().getBillboard().setKeyToValue("way", "two");
		world.interactWithDob(door);
		assertEquals("room1", world.getMap().attr("background"));
	}
}
