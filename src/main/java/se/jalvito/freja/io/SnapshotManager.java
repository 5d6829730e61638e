/*
 * Saves, loads and deletes one GameSnapshot as JSON in a file on external storage, at the path
 * given to the constructor.
 */
package se.jalvito.freja.io;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Json;

import se.jalvito.freja.billboard.Billboard;

public class SnapshotManager {
	
	private final String saveFilePath;
	
	public SnapshotManager(String saveFile){
		saveFilePath = saveFile;
	}

	/**
	 * The int coordinates are widened to the snapshot's float fields.
	 */
	public void saveShapshot(Billboard billboard, int playerX, int playerY, String playerDirection, String roomID, String activeDialogID, String activeDialogNodeID, String currentMusicKey){
		GameSnapshot snapshot = new GameSnapshot(billboard, playerX, playerY, playerDirection, roomID, activeDialogID, activeDialogNodeID, currentMusicKey);
		saveShapshot(snapshot);
	}
	
	public void saveShapshot(GameSnapshot snapshot){
		Json json = new Json();
		String snapshotString = json.toJson(snapshot);
		FileHandle file = Gdx.files.external(saveFilePath);
		
		// The old file is deleted and then written with append off, so each save replaces the
		// previous snapshot.
		file.delete();
		file.writeString(snapshotString, false);
	}
	
	public GameSnapshot loadShapshot(){
		FileHandle file = Gdx.files.external(saveFilePath);
		String snapshotString = null;
		try{
			snapshotString = file.readString();
		}
		catch (GdxRuntimeException e){
			// no save file yet
		}

		// A missing save file makes readString throw, which is caught above and becomes a null
		// return here.
		if (snapshotString==null) return null;

		Json json = new Json();
		return json.fromJson(GameSnapshot.class, snapshotString);
	}
	
	public void removeSnapshot(){
		FileHandle file = Gdx.files.external(saveFilePath);
		file.delete();
	}
}
