package ro.dalvetec.basic.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads and writes the text of resources given by URL.
 */
public class IOUtil {

  /**
   * Private constructor.
   */
  private IOUtil() {}

  /**
   * Reads the whole resource as text.
   * 
   * @param url         The resource.
   * @param encoding    The name of the resource's encoding.
   * 
   * @return The content of the resource.
   * 
   * @throws IOException
   */
  public static String readURL(URL url, String encoding) throws IOException {
    try (InputStream in = url.openStream()) {
      // An unknown encoding name fails here with an UnsupportedEncodingException, which is an
      // IOException.
      return new String(in.readAllBytes(), encoding);
    }
  }

  /**
   * Saves the given text as UTF-8 in a file, replacing what it held.
   * 
   * @param url         The "file:" URL of the file.
   * @param content     The text to save.
   * 
   * @throws IOException
   */
  public static void saveInURLWithUTF8(URL url, String content) throws IOException {
    try {
      // Only "file:" URLs map to a path. Files.write creates or truncates the file, but the parent
      // folder must already exist.
      Files.write(Paths.get(url.toURI()), content.getBytes(StandardCharsets.UTF_8));
    } catch (URISyntaxException e) {
      // A URL that is not a valid URI is reported as an IOException, so callers catch one type.
      throw new IOException(e);
    }
  }
}
