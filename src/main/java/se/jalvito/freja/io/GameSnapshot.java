/*
 * Holds what is needed to resume a game: the billboard, player position and facing, room, open
 * dialog and node, and music key. SnapshotManager builds one through the full constructor and
 * writes it as JSON, and the empty constructor lets the JSON reader create an instance when
 * loading. The room and dialog node IDs are stored as given and trimmed only when read through
 * their getters.
 */
package se.jalvito.freja.io;

import java.io.Serializable;

import se.jalvito.freja.billboard.Billboard;

public class GameSnapshot implements Serializable {

	private static final long serialVersionUID = 1L;

	private Billboard billboard;
	private float playerX;
	private float playerY;
	private String playerDirection;
	private String currentRoomID;

	private String activeDialogID;
	private String activeDialogNodeID;

	private String currentMusicKey;

	public GameSnapshot() {

	}

	public GameSnapshot(Billboard billboard, float playerX, float playerY,
			String playerDirection, String roomID, String activeDialogID,
			String activeDialogNodeID, String currentMusicKey) {

		this.billboard = billboard;
		this.playerX = playerX;
		this.playerY = playerY;
		this.playerDirection = playerDirection;
		this.setCurrentRoomID(roomID);
		this.activeDialogID = activeDialogID;
		this.activeDialogNodeID = activeDialogNodeID;
		this.currentMusicKey = currentMusicKey;
	}

	public String getPlayerDirection() {
		return playerDirection;
	}

	public void setPlayerDirection(String playerDirection) {
		this.playerDirection = playerDirection;
	}

	public String getActiveDialogID() {
		return activeDialogID;
	}

	public void setActiveDialogID(String activeDialogID) {
		this.activeDialogID = activeDialogID;
	}

	public String getActiveDialogNodeID() {
		// Removes every ".0" substring, so a stored "12.0" is returned as "12".
		return activeDialogNodeID.replace(".0", "");
	}

	public String getCurrentMusicKey() {
		return currentMusicKey;
	}

	public void setCurrentMusicKey(String currentMusicKey) {
		this.currentMusicKey = currentMusicKey;
	}

	public void setActiveDialogNodeID(String activeDialogNodeID) {
		this.activeDialogNodeID = activeDialogNodeID;
	}

	public Billboard getBillboard() {
		return billboard;
	}

	public void setBillboard(Billboard billboard) {
		this.billboard = billboard;
	}

	public float getPlayerX() {
		return playerX;
	}

	/**
	 * Takes an int although the field is a float, so only whole-number positions can be set here;
	 * the constructor accepts fractional values.
	 */
	public void setPlayerX(int playerX) {
		this.playerX = playerX;
	}

	public float getPlayerY() {
		return playerY;
	}

	public void setPlayerY(int playerY) {
		this.playerY = playerY;
	}

	public String getCurrentRoomID() {
		// Same ".0" trimming as the dialog node ID: "4.0" reads back as "4".
		return currentRoomID.replace(".0", "");
	}

	public void setCurrentRoomID(String currentRoomID) {
		this.currentRoomID = currentRoomID;
	}
}
