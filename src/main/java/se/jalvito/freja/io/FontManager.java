/*
 * Loads a fixed set of bitmap fonts from the internal fonts folder at construction and hands them
 * out by key. Each key gets its own BitmapFont instance and color, even where keys share a .fnt
 * file, so one key's color never affects another. clear disposes the stored fonts and runs the
 * same loading again.
 */
package se.jalvito.freja.io;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.HashMap;
import java.util.Map;

public class FontManager {

    private Map<String, BitmapFont> fonts = new HashMap<String, BitmapFont>();

    public FontManager() {
        loadFonts();
    }

    public BitmapFont getFont(String fontKey) {
        // An unknown key is only logged, and the caller receives null.
        BitmapFont font = fonts.get(fontKey);
        if (font == null) {
            System.out.println("Could not find the font '" + fontKey + "'.");
        }
        return font;
    }

    private void loadFont(String fontName, String fontKey, float r, float g, float b) {

        BitmapFont font = null;
        String fontPath = "fonts/" + fontName;
        // Any failure while reading the font ends the whole process with status 1, so a missing
        // font stops the game during construction.
        try {
            font = new BitmapFont(Gdx.files.internal(fontPath), false);
            font.setColor(r, g, b, 1f);
            
        } catch (Exception ex) {
            System.err.println("Font " + fontName + " could not be loaded. Details: " + ex.getMessage());
            System.exit(1);
        }

        fonts.put(fontKey, font);
    }

    public void loadFonts() {
        // Keys differ only in file and color: "notebook" and "notebookSelected" read the same file
        // with different RGB values.
        loadFont("40.fnt", "dialog", 0.8f, 0.8f, 0.8f);
        loadFont("40.fnt", "notebook", 0.3f, 0.3f, 0.3f);
        loadFont("40.fnt", "notebookSelected", 0.3f, 0.5f, 0.5f);
        loadFont("45.fnt", "choices", 0.3f, 0.3f, 0.3f);
        loadFont("45.fnt", "choicesSelected", 0.3f, 0.5f, 0.5f);
    }

    /**
     * Disposes and reloads every font, replacing the entry stored under each key.
     */
    public void clear() {
        for (BitmapFont font : fonts.values()) {
            font.dispose();
        }
        loadFonts();
    }
}
