package se.jalvito.freja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import se.jalvito.freja.billboard.Billboard;
import se.jalvito.freja.billboard.Secretary;
import se.jalvito.freja.model.World;
import se.jalvito.freja.model.creature.Creature;

/**
 * Secretary's commands and conditions, and the billboard areas they write to.
 */
public class CommandsTest extends GdxTestBase {
	private final Billboard billboard = new Billboard();
	private final Secretary secretary = new Secretary(billboard, null, null);

	@Test
	public void commandsJoinedByAndSetValuesAndCounters() {
		secretary.doCommand("set door to open and set coins = 5 and increase coins with 3 and decrease coins with 2");
		assertTrue(billboard.isKeyValue("door", "open"));
		assertTrue(billboard.isIntegerEqualsTo("coins", 6));
	}

	@Test
	public void eachConditionOperator() {
		secretary.doCommand("set door to open and set coins = 6");
		assertTrue(secretary.conditionFullfilled("if door is open"));
		assertFalse(secretary.conditionFullfilled("ifnot door is open"));
		assertTrue(secretary.conditionFullfilled("if coins >= 6 and if coins <= 6 and if coins == 6"));
		assertFalse(secretary.conditionFullfilled("if coins >= 7"));
		assertFalse(secretary.conditionFullfilled("if coins <= 5"));
		assertFalse(secretary.conditionFullfilled("if door is open and if coins == 5"));
		assertTrue(secretary.conditionFullfilled("if key isnotnoted x"));
		secretary.doCommand("addnote key");
		assertTrue(secretary.conditionFullfilled("if key isnoted x"));
		assertEquals("Small key", billboard.getNotes().get(0).getValue().attr("title"));
		secretary.doCommand("removenote key");
		assertFalse(billboard.hasNote("key"));
	}

	@Test
	public void anUnknownConditionIsPrintedAndFalse() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			assertFalse(secretary.conditionFullfilled("when door is open"));
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("fallthrough"));
	}

	@Test
	public void worldCommandsMoveAndTurnThePlayer() {
		World world = newWorld();
		Secretary worldSecretary = new Secretary(world.getSnapshot().getBillboard(), world, snapshotManager);
		worldSecretary.doCommand("move_to_room 1 200 310 up");
		assertEquals("room1", world.getMap().attr("background"));
		assertEquals(200, world.getPlayer().getX(), 0);
		assertEquals(Creature.Direction.UP, world.getPlayer().getDirection());
		worldSecretary.doCommand("change_player_direction left");
		assertEquals(Creature.Direction.LEFT, world.getPlayer().getDirection());
	}

	@Test
	public void billboardValuesAreOverwrittenAndUnseenCountersAreZero() {
		billboard.setKeyToValue("door", "closed");
		billboard.setKeyToValue("door", "open");
		assertTrue(billboard.isKeyValue("door", "open"));
		assertFalse(billboard.isKeyValue("window", "open"));
		assertTrue(billboard.isIntegerEqualsTo("unseen", 0));
		billboard.decreaseKeyWithInteger("lives", 2);
		assertTrue(billboard.isIntegerEqualsTo("lives", -2));
		billboard.addValueToKeyList("bag", "apple");
		billboard.addValueToKeyList("bag", "apple");
		billboard.removeValueFromKeyList("bag", "apple");
		assertFalse(billboard.isValueInListWithKey("bag", "apple"));
	}
}
