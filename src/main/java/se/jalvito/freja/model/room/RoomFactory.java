/*
 * Loads a room's text by key from the resource manager, casting it to String, and hands it with
 * the Secretary to a shared RoomParser.
 */
package se.jalvito.freja.model.room;

import se.jalvito.freja.billboard.Secretary;
import se.jalvito.freja.io.IResourceManager;

public class RoomFactory {
	private final IResourceManager resourceLoader;
	private final RoomParser roomParser = new RoomParser();

	public RoomFactory(IResourceManager resourceLoader) {
		this.resourceLoader = resourceLoader;
	}

	public Room getRoom(Secretary secretary, String key) {
		String mapData = (String) resourceLoader.getResource(key);
		return roomParser.buildRoom(secretary, mapData);
	}
}
