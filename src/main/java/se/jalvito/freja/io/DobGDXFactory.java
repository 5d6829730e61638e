package se.jalvito.freja.io;

import com.badlogic.gdx.Gdx;

import se.jalvito.jesdob.DobFactory;
import se.jalvito.jesdob.IDobCollection;

/**
 * Reads dobs from an internal file.
 */
public class DobGDXFactory {

    public static IDobCollection getDobsFromResource(String path) {
        return DobFactory.getDobs(DobFactory.DataFormat.DOB, Gdx.files.internal(path).readString("UTF-8"));
    }
}
