package se.jalvito.freja.io;

import com.badlogic.gdx.Gdx;

/**
 * Returns the whole "notes/<key>.note" file as text.
 */
public class NoteManager implements IResourceManager {
    private final String resourcesRootPath = "notes/";

    @Override
    public String getResource(String key) {
        return Gdx.files.internal(resourcesRootPath + key + ".note").readString("UTF-8");
    }
}
