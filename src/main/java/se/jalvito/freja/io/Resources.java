/*
 * Shared access point that forwards lookups to one font, image, note and room manager. The static
 * unloadImages and clear read the instance field directly, so getInstance must have run first.
 * clear disposes the old instance's textures and fonts, then swaps in a fresh instance whose
 * managers load from scratch.
 */
package se.jalvito.freja.io;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.List;

public class Resources {
   
    private final FontManager fontManager = new FontManager();
    private final ImageManager imageManager = new ImageManager();
    private final NoteManager noteManager = new NoteManager();
    private final RoomManager roomManager = new RoomManager();
    
    private static Resources instance;
    
    public static Resources getInstance(){
    	if (instance==null){
    		instance = new Resources();
    	}
    	return instance;
    }

    
    public String getRoomData(String key){
    	return roomManager.getResource(key);
    }
    
    public BitmapFont getFont(String key){
    	return fontManager.getFont(key);
    }
    
    public Texture getImage(String key){
    	return imageManager.getResource(key);
    }
    
    public String getNoteData(String key){
    	return noteManager.getResource(key);
    }
    
    public static void unloadImages(List<String> imagesToRecycle){
    	for (String image: imagesToRecycle){
    		instance.imageManager.destroyImage(image);
    	}
    }

    public static void clear(){
    	instance.imageManager.clear();
    	instance.fontManager.clear();
    	instance = new Resources();
    }

}
