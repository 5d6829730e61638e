/*
 * Process-wide singleton that plays looping background music and cached sound effects, loading
 * both through SoundLoader. currentMusic holds the active track key: "none" means silenced on
 * purpose, and null means unset after clear. Effects are loaded lazily into the sounds map, and
 * loadSfx preloads a fixed set.
 */
package sound;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {

	private final SoundLoader soundLoader = new SoundLoader();
	private Music music = null;
	private String currentMusic = null;
	private static final SoundManager instance = new SoundManager();
	private Map<String, Sound>sounds = new HashMap<String, Sound>();

	private SoundManager() {}

	public void setExtention(String extention) {
		soundLoader.setExtention(extention);
	}

	public static SoundManager getInstance() {
		return instance;
	}

	public void playSfx(String key) {
		Sound sound = getSfx(key);
		if (sound != null) {
			sound.play();
		}
	}

	public void playMusic(String key) {
		if ( key != null ) {
			if ("none".equals(key)) {
				stopMusic();
				currentMusic = key;
				return;
			}
			
			// Requesting the track that is already playing leaves it running rather than
			// restarting it.
			boolean isThisMusicAlreadyPlaying = key.equals(currentMusic) && music.isPlaying();
			if (key != null && !isThisMusicAlreadyPlaying) {
				stopMusic();
				music = soundLoader.getMusic(key);
				music.setVolume(1.0f);
				music.setLooping(true);
				music.play();
				currentMusic = key;
			}
		}
	}

	public void stopMusic() {
		if (music != null) {
			music.stop();
			music.dispose();
			music = null;
			// Only reached when a track existed, so currentMusic is left unchanged when nothing
			// was loaded.
			currentMusic = "none";
		}
	}

	public void loadSfx() {
		getSfx("btnClick");
		getSfx("door");
		getSfx("electric");
		getSfx("gun");
		getSfx("phone");
		getSfx("pickup");
		getSfx("read");
		getSfx("tool");
		getSfx("water");
		getSfx("yes");
		getSfx("monstervoice");
	}
	
	private Sound getSfx(String key) {
		Sound sound = sounds.get(key);
		// A missing file is cached as null, so later lookups miss again and recheck the file.
		if( sound == null) {
			sound = soundLoader.getSound(key);
			sounds.put(key, sound);
		}
		return sound;
	}
	
	public void clear() {
		stopMusic();
		currentMusic = null;
		sounds.clear();
		loadSfx();
	}
	
	public String getCurrentMusicKey() {
		return currentMusic;
	}
}
