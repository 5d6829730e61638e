/*
 * Interprets the text language of game scripts: doCommand runs actions that change the billboard,
 * the world, the sound or the save file, and conditionFullfilled tests the billboard. Both split
 * their input on " and " and then on single spaces, so the first token is the action, the second
 * the key, and in longer forms the third is an operator and the fourth a value.
 */
package se.jalvito.freja.billboard;

import se.jalvito.freja.io.Resources;
import se.jalvito.freja.io.SnapshotManager;
import se.jalvito.freja.model.World;
import se.jalvito.freja.model.creature.Creature;
import se.jalvito.jesdob.Dob;
import se.jalvito.jesdob.IDob;

import sound.SoundManager;

public class Secretary
{
	private Billboard billboard;
	private final World world;
	private final SnapshotManager snapshotManager;

	public Secretary(Billboard billboard, World world, SnapshotManager snapshotManager)
	{
		this.billboard = billboard;
		this.world = world;
		this.snapshotManager = snapshotManager;

	}

	/**
	 * Parts run left to right, so "set door to open and update room" stores the value before the
	 * room is re-entered; returning this allows chained calls.
	 */
	public Secretary doCommand(String command)
	{
		String[] commands = command.split(" and ");

		for (String singleCommand : commands)
		{
			performCommand(singleCommand);
		}

		return this;

	}

	private void performCommand(String command)
	{
		// A command needs exactly two tokens or at least four; one token fails at tokens[1] and
		// three at tokens[3] with ArrayIndexOutOfBoundsException.
		String[] tokens = command.split(" ");
		String action = tokens[0];
		String key = tokens[1];
		if (tokens.length == 2)
		{
			if ("clear".equals(action) && "inventory".equals(key))
			{
				billboard.removeAllNotes();
			}
			if ("addnote".equals(action))
			{
				IDob note = Dob.create(Resources.getInstance().getNoteData(key));
				billboard.addNote(key, note);
			}
			else if ("removenote".equals(action))
			{
				billboard.removeNote(key);
			}
			else if ("change_music".equals(action))
			{
				SoundManager.getInstance().stopMusic();
				SoundManager.getInstance().playMusic(key);
			}
			else if ("stop_music".equals(action))
			{
				SoundManager.getInstance().stopMusic();
			}
			else if ("pickup".equals(action))
			{
				// Marks the item by setting "<key>_state" to "pickedup", e.g. "pickup lamp" sets
				// lamp_state, then re-enters the current room.
				billboard.setKeyToValue(key + "_state", "pickedup");
				world.reEnterCurrentRoom();
			}
			else if ("update".equals(action) && "room".equals(key))
			{
				billboard.setKeyToValue("a", "b");
				world.reEnterCurrentRoom();
			}
			else if ("play_sound".equals(action))
			{
				SoundManager.getInstance().playSfx(key);
			}
			else if ("quit_game".equals(action))
			{
				world.quitGame(false);
			}
			else if ("change_player_direction".equals(action))
			{
				changePlayerDirection(key);
			}
			else if ("quit_to_main".equals(action))
			{
				world.quitGame(true);
			}
			else if ("remove_save_file".equals(action))
			{
				snapshotManager.removeSnapshot();
			}
		}
		else
		{
			String operator = tokens[2];
			String value = tokens[3];
			if (is("set", "to", action, operator))
			{
				billboard.setKeyToValue(key, value);
			}
			else if (is("set", "=", action, operator))
			{
				// The "=" form stores an integer counter, kept apart from the string value the
				// "to" form writes for the same key; a non-numeric value throws
				// NumberFormatException.
				billboard.setKeyToInteger(key, Integer.parseInt(value));
			}
			else if (is("increase", "with", action, operator))
			{
				billboard.increaseKeyWithInteger(key, Integer.parseInt(value));
			}
			else if (is("decrease", "with", action, operator))
			{
				billboard.decreaseKeyWithInteger(key, Integer.parseInt(value));
			}
			else if ("move_to_room".equals(action))
			{
				moveToRoom(key, tokens);
			}
		}
	}

	private void moveToRoom(String key, String[] tokens)
	{
		int cordinateX = Integer.valueOf(tokens[2]);
		int cordinateY = Integer.valueOf(tokens[3]);
		// The player is placed only after the room change; an optional fifth token sets the
		// facing.
		world.changeRoom(key, true);
		Creature player = world.getPlayer();
		player.setX(cordinateX);
		player.setY(cordinateY);
		String direction = "";
		if (tokens.length > 4)
		{
			direction = tokens[4];
			changePlayerDirection(direction);
		}
	}

	private void changePlayerDirection(String direction)
	{
		Creature player = world.getPlayer();
		// Unknown direction words are ignored and leave the facing as it was.
		if ("left".equals(direction))
		{
			player.setDirection(Creature.Direction.LEFT, true);
		}
		else if ("right".equals(direction))
		{
			player.setDirection(Creature.Direction.RIGHT, true);
		}
		else if ("up".equals(direction))
		{
			player.setDirection(Creature.Direction.UP, true);
		}
		else if ("down".equals(direction))
		{
			player.setDirection(Creature.Direction.DOWN, true);
		}
	}

	public boolean conditionFullfilled(String condition)
	{
		String[] conditions = condition.split(" and ");
		for (String singleCondition : conditions)
		{
			// Stops at the first false part, so later parts are not evaluated; an unknown form
			// counts as false.
			if (!isConditionTrue(singleCondition)) { return false; }
		}
		return true;
	}

	private boolean isConditionTrue(String command)
	{
		// Every condition needs four tokens, even the isnoted and isnotnoted forms whose fourth
		// token is ignored, e.g. "if lamp isnoted yes".
		String[] tokens = command.split(" ");
		String action = tokens[0];
		String key = tokens[1];
		String operator = tokens[2];
		String value = tokens[3];
		if (is("if", "is", action, operator))
		{
			return billboard.isKeyValue(key, value);
		}
		else if (is("ifnot", "is", action, operator))
		{
			return !billboard.isKeyValue(key, value);
		}
		else if (is("if", ">=", action, operator))
		{
			return billboard.isIntegerBiggerOrEqualsTo(key, Integer.parseInt(value));
		}
		else if (is("if", "<=", action, operator))
		{
			return billboard.isIntegerLesserOrEqualsTo(key, Integer.parseInt(value));
		}
		else if (is("if", "==", action, operator))
		{
			return billboard.isIntegerEqualsTo(key, Integer.parseInt(value));
		}
		else if (is("if", "isnoted", action, operator))
		{
			return billboard.hasNote(key);
		}
		else if (is("if", "isnotnoted", action, operator))
		{
			return !billboard.hasNote(key);
		}
		else
		{
			System.out.println("Error: fallthrough in condition check. Command: " + command + ". Intepreted as action=" + action
					+ ", key=" + key + ", operator=" + operator + ", value=" + value);
			return false;
		}
	}

	private boolean is(String commandToCheckFor, String operatorToCheckFor, String command, String operator)
	{
		if (commandToCheckFor.equals(command) && operatorToCheckFor.equals(operator)) { return true; }
		return false;
	}

	public void setBillboard(Billboard billboard)
	{
		this.billboard = billboard;
	}
}
