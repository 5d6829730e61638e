/*
 * Caches PNG textures by key, loading each one on first request and keeping it until it is
 * destroyed or the cache is cleared. Two 1x1 alpha placeholders sit under "none" and "bg/none" and
 * survive individual destruction.
 */
package se.jalvito.freja.io;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageManager {
	
    private final String imageRootDir = "gfx/";
    private final String imageExtention = ".png";

    private final Map<String, Texture> images = new HashMap<String, Texture>();

    public ImageManager() {
    	images.put("none", getNoneImage());
    	images.put("bg/none", getNoneImage());
    }
    
    public Texture getResource(String key) {
        Texture t = images.get(key);
        if (t==null){
        	// Dots in the key become folders: "bg.forest" loads gfx/bg/forest.png, but the texture
        	// is cached under the dotted key.
        	t= loadTexture(key.replace(".", "/"));
        	images.put(key, t);
        }
        
        return t;
    }
    
    private Texture loadTexture(String key){
    	return new Texture(imageRootDir+key+imageExtention);
    }
    
    public void destroyImage(String key){
    	if (images.containsKey(key)){
    		// Placeholders and any key containing "player" are skipped here, so they stay cached.
    		if (!("none".equals(key) || "bg/none".equals(key)) && !key.contains("player")){
    			images.get(key).dispose();
    			images.remove(key);
    		}
    	}
    }
    
    public void clear(){
    	 Iterator<Map.Entry<String, Texture>> it = images.entrySet().iterator();
         while (it.hasNext()){
          Map.Entry<String, Texture> pairs = it.next();
          pairs.getValue().dispose();
         }
         // Clearing drops the placeholders too, so they are rebuilt to keep "none" lookups
         // working.
         images.clear();
         images.put("none", getNoneImage());
     	images.put("bg/none", getNoneImage());
    }
    
    private Texture getNoneImage(){
    	return new Texture(1, 1, Pixmap.Format.Alpha);
    }
  
    public int getNumberOfCachedImages(){
    	return images.size();
    }
}
