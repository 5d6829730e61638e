/*
 * Builds libGDX audio objects from internal asset paths made of a base dir, a key and an
 * extension. Music and effect extensions are kept apart and both are set through setExtention.
 */
package sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

class SoundLoader {
	private final String resourceSfxBaseDir = "snd/sfx/";
	private final String resourceMusicBaseDir = "snd/music/";
	private String musicExtention = ".ogg";
	private String sfxExtention = ".ogg";


	/**
	 * For example, "mp3" gives music ".mp3" but effects ".wav".
	 */
	public void setExtention(String extention) {
		musicExtention = "." + extention;
		// Sound effects are only available as ogg or wav
		sfxExtention = "." + ("ogg".equals(extention) ? "ogg" : "wav");
	}

	public Music getMusic(String key) {
		return Gdx.audio.newMusic(Gdx.files.internal(resourceMusicBaseDir + key + musicExtention));
	}

	public Sound getSound(String key) {
		FileHandle fileHandle = Gdx.files.internal(resourceSfxBaseDir + key + sfxExtention);
		Sound sound = null;
		// A missing effect file yields null instead of an error, so callers must null-check the
		// result.
		if (fileHandle.exists()) {
			sound = Gdx.audio.newSound(fileHandle);
		}
		return sound;
	}

}
