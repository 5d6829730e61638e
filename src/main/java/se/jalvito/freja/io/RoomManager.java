/*
 * Reads a room description as text from the internal rooms folder, with key "cave" mapping to
 * rooms/cave.room.
 */
package se.jalvito.freja.io;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RoomManager implements IResourceManager {
    private final String resourcesRootPath = "rooms/";

    @Override
    public String getResource(String key) {
        InputStream in = null;
        FileHandle fh = Gdx.files.internal(resourcesRootPath + key + ".room");
        in = fh.read();
        
        if (in == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String line;

        try {
            // Each line gets a "\n" appended, including the last, so non-empty content always ends
            // with a newline.
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            br.close();

        } catch (IOException e) {
            // After a read error the method still returns the text gathered up to that point.
            System.out.println("Could not load room " + key + ". Error: " + e);
        }
        return sb.toString();
    }
}
