/*
 * Reads a resource found through this class's class loader into a String, decoding it as UTF-8.
 */
package data;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

public class ResourceReader
{

	public String getStringFromResource(String resourceName)
	{
		InputStream is = getClass().getResourceAsStream(resourceName);
		return getStringFromStream(is, 400);
	}

	private String getStringFromStream(InputStream is, int bufferSize)
	{
		char[] buffer = new char[bufferSize];
		StringBuilder out = new StringBuilder();
		try
		{
			Reader in = new InputStreamReader(is, "UTF-8");
			try
			{
				// Reads chunks of up to bufferSize characters (400 from getStringFromResource)
				// until read returns -1; an IOException ends the loop, so the caller gets whatever
				// text arrived before it, possibly an empty string.
				for (;;)
				{
					int rsz = in.read(buffer, 0, buffer.length);
					if (rsz < 0) break;
					out.append(buffer, 0, rsz);
				}
			}
			catch (IOException ex)
			{
				// Ignore this one
			}
			finally
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
				}
			}
		}
		catch (UnsupportedEncodingException ex)
		{
		}

		return out.toString();
	}

}
