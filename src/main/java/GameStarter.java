/*
 * Launches the game through the LWJGL backend of libGDX, always with the same save file path and
 * start room key.
 */
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import se.jalvito.freja.AdventureGame;

public class GameStarter
{
	private static String saveFilePath = "freja_sequel_savefile.sav";
	private static String startRoom = "0";
	
	public void startGame(boolean fullscreen, boolean vSync, int width, int height)
	{
		// Only the fullscreen branch builds a configuration, so vSync takes effect there alone;
		// the windowed branch passes just a title and size.
		if(fullscreen)
		{
			LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
			cfg.width = width;
			cfg.height = height;
			cfg.fullscreen = fullscreen;
			cfg.vSyncEnabled = vSync;
			new LwjglApplication(new AdventureGame(saveFilePath, startRoom, true, false, "ogg"), cfg);
		}
		else
		{
			new LwjglApplication(new AdventureGame(saveFilePath, startRoom, true, false, "ogg"), "Freja and the sequel", width, height);
		}
	}
}
