package se.jalvito.jesload;

public interface IDataLoader {
	String load(String path, String encoding) throws CouldNotLoadResourceException;
}
