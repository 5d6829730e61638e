/*
 * Holds the running game state: the current room, the player creature, and which mouse handler
 * gets input (the world handler, the dialog manager or the notebook). Each update moves the player
 * toward a destination and fires a queued interaction once both axes have stopped. Changing room
 * loads the room through the factory, notifies listeners, stops the player and then runs the
 * room's "interact" and "command" attributes. Snapshots save and restore the billboard, player
 * position and direction, room key, active dialog and music. The player is created on the first
 * changeRoom, so update, stopPlayer and walkTo need a room change to have happened first.
 */
package se.jalvito.freja.model;

import java.util.ArrayList;
import java.util.Iterator;

import se.jalvito.freja.billboard.Billboard;
import se.jalvito.freja.billboard.Note;
import se.jalvito.freja.billboard.Secretary;
import se.jalvito.freja.io.GameSnapshot;
import se.jalvito.freja.io.RoomManager;
import se.jalvito.freja.io.SnapshotManager;
import se.jalvito.freja.model.creature.Creature;
import se.jalvito.freja.model.creature.NoAI;
import se.jalvito.freja.model.dialog.DialogManager;
import se.jalvito.freja.model.dialog.listener.DialogEndEventListener;
import se.jalvito.freja.model.dialog.listener.DialogStartEventListener;
import se.jalvito.freja.model.dialog.notes.NoteBook;
import se.jalvito.freja.model.dialog.notes.NoteBookListener;
import se.jalvito.freja.model.room.ChangeRoomEvent;
import se.jalvito.freja.model.room.ChangeRoomEventListener;
import se.jalvito.freja.model.room.Room;
import se.jalvito.freja.model.room.RoomFactory;
import se.jalvito.jesdob.IDob;

import sound.SoundManager;

public class World implements IMouseHandler, DialogStartEventListener, DialogEndEventListener, NoteBookListener {

	private final RoomFactory mapFactory = new RoomFactory(new RoomManager());
	private Billboard billboard = new Billboard();
	private final Secretary secretary;
	private Creature player;
	private final ArrayList<ChangeRoomEventListener> listeners = new ArrayList<ChangeRoomEventListener>();
	private final ArrayList<GameTaskListener> gameTaskListeners = new ArrayList<GameTaskListener>();
	private final DialogManager dialogManager;
	private NoteBook noteBook;
	private Interactor interactor;
	private final IMouseHandler worldMouseHandler = new WorldMouseHandler();
	private final SoundManager soundManager;
	/**
	 * Interaction to run when the player next comes to a full stop; cleared by stopPlayer and
	 * after it fires.
	 */
	private IDob queuedInteraction = null;
	/**
	 * When true, the queued interaction is walked into with the normal 4-pixel tolerance instead
	 * of being triggered from up to 160 pixels away.
	 */
	private boolean queuedWalkIntoInteraction = false;
	private String currentRoomKey = "";
	/**
	 * Per-axis flags; movement on an axis happens only while its flag is false, and playerWalk
	 * sets it back to true once that axis is close enough or blocked.
	 */
	private boolean stopX = true;
	private boolean stopY = true;
	private boolean showingNotes = false;
	private float diffLimit;
	private float diffLimitInteraction;

	private int mouseX = 0;
	private int mouseY = 0;

	private String hoverText = "";
	private String hoverActiontype = "";

	public String getHoverText() {
		return this.hoverText;
	}

	public String getHoverActiontype() {
		return this.hoverActiontype;
	}

	/**
	 * Swapped by the dialog and notebook open/close events so that clicks and moves go to whatever
	 * is on top.
	 */
	private IMouseHandler activeMouseHandler = worldMouseHandler;
	private Room currentRoom;

	private boolean dialogActive = false;

	public World(SnapshotManager snapshotManager) {

		soundManager = SoundManager.getInstance();

		// Construction order matters: the secretary needs the billboard and this world, the dialog
		// manager needs the secretary, and the notebook and interactor need the objects built
		// before them.
		secretary = new Secretary(billboard, this, snapshotManager);

		dialogManager = new DialogManager(secretary);

		noteBook = new NoteBook(billboard, dialogManager);
		interactor = new Interactor(secretary, dialogManager, noteBook);

		noteBook.addListener(this);

		/*
		 * We only need to listen to our dialog manager
		 */
		dialogManager.addDialogEndEventListener(this);
		dialogManager.addDialogStartEventListener(this);
	}

	public void resize(float width, float height) {
		// Both limits scale with the window height; for a height of 600 they are 3.15 and 126.
		diffLimit = height * 0.00525F;
		diffLimitInteraction = height * 0.21F;
		System.out.println(diffLimit + " " + diffLimitInteraction);
	}

	public Room getMap() {
		return currentRoom;
	}

	public Creature getPlayer() {
		return player;
	}

	/**
	 * Reloads the current room and notifies the room change listeners.
	 */
	public World reEnterCurrentRoom() {
		// Unlike changeRoom, this does not stop the player, play music or run the room's interact
		// and command attributes.
		currentRoom = mapFactory.getRoom(secretary, currentRoomKey);

		fireRoomChangeEvent();

		return this;
	}

	public void playMusicForCurrentRoom() {
		soundManager.playMusic(currentRoom.attr("music"));
	}

	public World changeRoom(String key, boolean playMusic) {

		if (player == null) {
			// Created once; later room changes keep the same player object and its position.
			player = new Creature("player", 340F, 450F, 64, 64, 160F, new NoAI(), false);
		}

		if (noteBook.isVisible()) {
			noteBook.hide();
		}

		Room newRoom = mapFactory.getRoom(secretary, key);
		currentRoom = newRoom;
		currentRoomKey = key;

		if (playMusic) {
			// Start music for new room, but not when reentering old room.
			playMusicForCurrentRoom();
		}
		fireRoomChangeEvent();
		// Resets the destination to where the player stands, so no walk or queued interaction
		// carries over into the new room.
		stopPlayer();

		if (newRoom.attr("interact") != null) {
			interactor.interact(this, newRoom, newRoom.attr("interact"));
		}

		String command = newRoom.attr("command");
		if (command != null) {
			secretary.doCommand(command);
		}

		return this;
	}

	public void update(float delta) {
		playerWalk(delta);
	}

	private void playerWalk(float delta) {
		// Tolerance in pixels between the player's foot point and the destination before an axis
		// counts as arrived.
		int diffMax = 4;

		// A queued interaction that is not walked into is triggered from a distance
		if (queuedInteraction != null & !queuedWalkIntoInteraction) {
			diffMax = 160;
		}

		// A frame longer than a tenth of a second is treated as about one 60 Hz frame, so a stall
		// does not make the player jump.
		if (delta > 0.1f) {
			delta = 0.016f;
		}

		// Foot point: horizontal centre and bottom edge of the scaled sprite. With x 340, y 450, a
		// 64x64 sprite and scale 1 this gives (372, 514).
		int playerX = (int) player.getX() + (int) (player.getWidth() * player.getScale() / 2);
		int playerY = (int) player.getY() + (int) (player.getHeight() * player.getScale());

		int diffX = player.getDestinationX() - playerX;
		int diffY = player.getDestinationY() - playerY;

		if (Math.abs(diffY) <= diffMax) {
			stopY = true;
		}
		if (Math.abs(diffX) <= diffMax) {
			stopX = true;
		}

		// Reaching here with stopX false means the distance is larger than diffMax, so the sign of
		// diffX alone picks the direction.
		if (!stopX) {
			if (diffX > diffMax) {
				player.moveRight(delta);
			} else if (diffX < diffMax) {
				player.moveLeft(delta);
			}
		}
		if (!stopY) {
			if (diffY > diffMax) {
				// Looks two pixels ahead; if that spot is full, vertical movement ends rather than
				// entering it.
				if (!currentRoom.isFull(playerX, playerY + 2)) {
					player.moveDown(delta);
				} else {
					stopY = true;
				}
			} else if (diffY < diffMax) {
				if (!currentRoom.isFull(playerX, playerY - 2)) {
					player.moveUp(delta);
				} else {
					stopY = true;
				}
			}
		}

		if (stopX && stopY) {
			player.stop();
			// The queued interaction fires once, on the first update where both axes are stopped,
			// and is then dropped.
			if (queuedInteraction != null) {
				interactWithDob(queuedInteraction);
				queuedInteraction = null;
			}
		}
	}

	public void stopPlayer() {
		player.stop();
		stopX = true;
		stopY = true;

		// Uses the same foot-point formula as playerWalk, so the next update sees a difference of
		// zero.
		player.setDestinationX((int) player.getX() + (int) (player.getWidth() * player.getScale() / 2));
		player.setDestinationY((int) player.getY() + (int) (player.getHeight() * player.getScale()));

		queuedInteraction = null;
		queuedWalkIntoInteraction = false;
	}

	public synchronized void addChangeRoomEventListener(ChangeRoomEventListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeChangeRoomEventListener(ChangeRoomEventListener listener) {
		listeners.remove(listener);
	}

	// ====================================================================
	// Private methods
	private synchronized void fireRoomChangeEvent() {
		// Synchronized together with add and remove, so those methods cannot change the list while
		// it is iterated here.
		ChangeRoomEvent event = new ChangeRoomEvent(this);

		Iterator<ChangeRoomEventListener> iterator = listeners.iterator();
		while (iterator.hasNext()) {
			iterator.next().handleChangeRoomEvent(event);
		}
	}

	@Override
	public void handleDialogEndEvent() {
		activeMouseHandler = worldMouseHandler;
		dialogActive = false;

		// If the notebook was open when the dialog began, it is shown again once the dialog ends.
		if (showingNotes) {
			noteBook.show(false);
		}

		// Replays the last mouse position so hover text is refreshed for the world view.
		onMouseMove(mouseX, mouseY);
	}

	public DialogManager getDialogManager() {
		return dialogManager;
	}

	public NoteBook getNoteBook() {
		return noteBook;
	}

	@Override
	public void handleDialogStartEvent() {
		activeMouseHandler = dialogManager;
		dialogActive = true;
	}

	public boolean isDialogActive() {
		return dialogActive;
	}

	@Override
	public void onMouseLeftClick(int x, int y) {

		activeMouseHandler.onMouseLeftClick(x, y);
	}

	@Override
	public void onMouseRightClick(int x, int y) {

		activeMouseHandler.onMouseRightClick(x, y);
	}

	public void interactWithDob(IDob dob) {

		interactor.interact(this, dob, dob.attr("interact"));
	}

	public void walkTo(int x, int y) {
		// Keep the destination at or below the room's wall line
		if (y < currentRoom.getWallY()) {
			// Clicks above the wall line are pulled down to it; with a wall at 300, a click at y
			// 200 sets a destination of 300.
			player.setDestinationY(currentRoom.getWallY());
		} else {
			player.setDestinationY(y);
		}

		player.setDestinationX(x);

		stopX = false;
		stopY = false;
	}

	public void walkTo(int x) {

		player.setDestinationX(x);

		stopX = false;
		// Horizontal-only walk: the vertical axis is left stopped, so the destination y is
		// ignored.
		stopY = true;
	}

	private class WorldMouseHandler implements IMouseHandler {

		@Override
		public void onMouseLeftClick(int x, int y) {

			IDob dob = currentRoom.getSpriteAt(x, y);

			/* Keep the target within the room's left and right stops */
			int leftStop = currentRoom.getLeftStop();
			int rightStop = currentRoom.getRightStop();

			// Matched case-insensitively, whereas "walkinto" below must be exactly "true".
			boolean nearbyInteraction = "true".equalsIgnoreCase(dob.attr("nearby_interaction"));

			// Stopping first drops any interaction queued by an earlier click.
			stopPlayer();

			// Clamps the click to the room's stops; with a left stop of 50, a click at x 20 walks
			// to 50.
			if (x < leftStop) {
				x = leftStop;
			}

			if (x > rightStop) {
				x = rightStop;
			}

			if (dob.attr("interact") != null) {

				if (nearbyInteraction) {

					queuedInteraction = dob;

					// Doors and sprites marked "walkinto" keep the small tolerance, so the player
					// reaches them before the interaction runs.
					queuedWalkIntoInteraction = "door".equals(dob.attr("interact")) || "true".equals(dob.attr("walkinto"));

					String newScreen = queuedInteraction.attr("new_screen");
					// A "new_screen" of left or right uses fixed x targets instead of the clamped
					// click position.
					if ("left".equals(newScreen)) {
						walkTo(-80, y);
					} else if ("right".equals(newScreen)) {
						walkTo(1104, y);
					} else {
						walkTo(x, y);
					}
				} else {
					// Interactions without "nearby_interaction" run at once, with no walking, and
					// the hover labels are cleared.
					interactWithDob(dob);

					stopPlayer();

					hoverText = "";
					hoverActiontype = "";
				}
			} else {

				walkTo(x, y);
			}
		}

		@Override
		public void onMouseRightClick(int x, int y) {
		}

		@Override
		public void onMouseMove(int x, int y) {

			IDob dob = currentRoom.getSpriteAt(x, y);
			String displayText = dob.attr("display_text");
			String actionType = dob.attr("action_type");

			if (displayText != null) {
				hoverText = displayText;
			} else {
				// Only clears a label that is not already empty.
				if (hoverText.length() > 0) {
					hoverText = "";
				}
			}
			if (actionType != null) {
				hoverActiontype = actionType;
			} else {
				if (hoverActiontype.length() > 0) {
					hoverActiontype = "";
				}
			}
		}
	}

	@Override
	public void onMouseMove(int x, int y) {
		// Remembered so that handleDialogEndEvent and handleNoteBookCloseEvent can refresh hover
		// labels without a real mouse move.
		mouseX = x;
		mouseY = y;
		activeMouseHandler.onMouseMove(x, y);
	}

	@Override
	public void handleNoteBookOpenEvent(ArrayList<Note<IDob>> notes) {
		activeMouseHandler = noteBook;
		// Recorded so that a dialog ending while the notebook is open can show it again.
		showingNotes = true;
	}

	@Override
	public void handleNoteBookCloseEvent() {
		activeMouseHandler = worldMouseHandler;
		showingNotes = false;
		onMouseMove(mouseX, mouseY);
	}

	@Override
	public void handleChangeSelectedNoteIndex(ArrayList<Note<IDob>> notes, int index) {
	}

	public void quitGame(boolean saveState) {

		Iterator<GameTaskListener> it = gameTaskListeners.iterator();

		// Each listener is told in the order it was added, along with whether the state should be
		// saved.
		while (it.hasNext()) {
			GameTaskListener gtl = it.next();
			gtl.handleGameQuit(saveState);
		}

	}

	public void addGameTaskListener(GameTaskListener gameTaskListener) {
		gameTaskListeners.add(gameTaskListener);
	}

	public GameSnapshot getSnapshot() {

		String activeDialogId = dialogManager.getActiveDialogID();
		String activeDialogNodeId = dialogManager.getActiveDialogNodeID();

		// Stores the sprite's raw x and y, not the foot point used for walking.
		return new GameSnapshot(billboard, player.getX(), player.getY(), player.getDirectionAsString(), currentRoomKey, activeDialogId, activeDialogNodeId,
				soundManager.getCurrentMusicKey());
	}

	public void applySnapshot(GameSnapshot snapshot) {

		// The restored billboard is given to the secretary and notebook before changeRoom, so the
		// room's interact and command attributes read the restored state.
		billboard = snapshot.getBillboard();

		secretary.setBillboard(billboard);
		noteBook.setBillboard(billboard);

		currentRoomKey = snapshot.getCurrentRoomID();

		changeRoom(currentRoomKey, false);

		// Set after changeRoom; both axes are still stopped from its stopPlayer call, so the moved
		// player does not walk toward the old destination.
		player.setX(snapshot.getPlayerX());
		player.setY(snapshot.getPlayerY());

		// Direction is restored through the secretary's command text, not set on the player
		// directly.
		secretary.doCommand("change_player_direction " + snapshot.getPlayerDirection());

		String activeDialogId = snapshot.getActiveDialogID();

		// A null or empty dialog id means no dialog was open when the snapshot was taken.
		if (activeDialogId != null && activeDialogId.length() > 0) {
			startDialog(activeDialogId, snapshot.getActiveDialogNodeID());
		}

		// Music comes from the key in the snapshot, since changeRoom was called without playing
		// the room's music.
		soundManager.playMusic(snapshot.getCurrentMusicKey());
	}

	public void startDialog(String dialogId, String dialogNodeId) {
		dialogManager.startDialog(dialogId, dialogNodeId);
	}

	public boolean hasLeft() {
		return currentRoom.isHasLeft();
	}

	public boolean hasRight() {
		return currentRoom.isHasRight();
	}

	public void stopCurrentDialog() {
		dialogManager.stopDialog();
	}
}
