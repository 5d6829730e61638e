/*
 * Carries out the player's interaction with a world object, chosen by a type string. An object's
 * "command" attribute always runs first through the Secretary. Doors change room and reposition
 * the player, dialog objects turn the player toward them and start a dialog, and notes stops the
 * player and opens the notebook.
 */
package se.jalvito.freja.model;

import se.jalvito.freja.billboard.Secretary;
import se.jalvito.freja.model.creature.Creature;
import se.jalvito.freja.model.dialog.DialogManager;
import se.jalvito.freja.model.dialog.notes.NoteBook;
import se.jalvito.jesdob.IDob;

import sound.SoundManager;

public class Interactor {

	private final Secretary secretary;
	private final DialogManager dialogManager;
	private final NoteBook noteBook;

	public Interactor(Secretary secretary, DialogManager dialogManager,
			NoteBook noteBook) {
		this.secretary = secretary;
		this.dialogManager = dialogManager;
		this.noteBook = noteBook;
	}

	public void interact(World world, IDob dob, String interactType) {

		/*
		 * First perform additional commands if present
		 */
		String command = dob.attr("command");
		if (command != null) {
			secretary.doCommand(command);
		}

		if ("door".equals(interactType)) {
			interactWithDoor(world, dob);
		} else if ("dialog".equals(interactType)) {
			interactWithLookable(world, dob);
		} else if ("notes".equals(interactType)) {
			world.stopPlayer();
			showNotes();
		}
	}

	private void interactWithDoor(World world, IDob dob) {
		String roomKey = dob.attr("room");

		String condition = dob.attr("condition");
		String splitCondition = dob.attr("split-condition");


		if (condition != null) {
			// A door whose condition fails behaves like a lookable object, showing its "dialog"
			// attribute instead of leaving the room.
			if (!secretary.conditionFullfilled(condition)) {
				interactWithLookable(world, dob);
				return;
			}
		}

		if (splitCondition != null) {
			// When the split condition holds, the door leads to "room2" instead of "room".
			if (secretary.conditionFullfilled(splitCondition)) {
				roomKey = dob.attr("room2");
			}
		}

		Creature player = world.getPlayer();

		// A missing dest_x or dest_y keeps the player's current coordinate on that axis.
		float x = player.getX();
		if (dob.attr("dest_x") != null) {
			x = Integer.valueOf(dob.attr("dest_x"));
		}

		float y = player.getY();
		if (dob.attr("dest_y") != null) {
			y = Integer.valueOf(dob.attr("dest_y"));
		}

		world.changeRoom(roomKey, true);
		
		if (!dob.hasAttr("endscreen")){
			SoundManager.getInstance().playSfx("door");
		}
		

		player.setX(x);
		player.setY(y);

		String newScreen = dob.attr("new_screen");
		if ("left".equals(newScreen)) {
			world.walkTo((int) (x - 0));
		} else if ("right".equals(newScreen)) {
			// Walks the player in from the edge: with dest_x 30 and new_screen "right" the target
			// is 200.
			world.walkTo((int) (x + 170));
		}
	}
	
	public void startDialog(String dialog){
		dialogManager.startDialog(dialog);
	}

	private void showNotes() {
		noteBook.show(true);
	}

	private void interactWithLookable(World world, IDob dob) {
		String dialog = dob.attr("dialog");

		Creature player = world.getPlayer();

		String dobX = dob.attr("x");
		String dobY = dob.attr("y");
		int xDiff = dobX != null ? (int) (player.getX() - Integer
				.parseInt(dobX)) : 0;
		int yDiff = dobY != null ? (int) (player.getY() - Integer
				.parseInt(dobY)) : 0;

		// Player at (100,50) and object at (40,60) give xDiff 60 and yDiff -10, so the player
		// faces LEFT. Equal magnitudes, including both 0 when the object has no x or y, fall to
		// the vertical branch, where 0 picks DOWN.
		if (Math.abs(xDiff) > Math.abs(yDiff)) {
			// Left or right
			if (xDiff > 0) {
				player.setDirection(Creature.Direction.LEFT, true);
			} else {
				player.setDirection(Creature.Direction.RIGHT, true);
			}
		} else {
			// Up or Down
			if (yDiff > 0) {
				player.setDirection(Creature.Direction.UP, true);
			} else {
				player.setDirection(Creature.Direction.DOWN, true);
			}
		}

		startDialog(dialog);

	}
}
