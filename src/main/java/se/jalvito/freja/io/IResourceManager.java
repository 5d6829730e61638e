package se.jalvito.freja.io;

/**
 * Each implementation decides how keys map to resources; RoomManager returns room text as a
 * String.
 */
public interface IResourceManager {

    /**
     * Returns a resource object based on the given key or null if it is not found.
     * <br /> The actual resource object type varies depending on what manager is used and how it is treated.
     *
     * @param key the key to identify a resource.
     * @return the resource object or null if not found.
     */
    Object getResource(String key);
}
