package ro.dalvetec.basic.util;

/**
 * Parses numbers, reporting a bad text as a checked exception.
 */
public class NumberParserUtil {

  /**
   * Private constructor.
   */
  private NumberParserUtil() {}

  /**
   * Parses a whole number.
   * 
   * @param value   The text to parse.
   * 
   * @return The number.
   * 
   * @throws NumberFormatException when the text is not a whole number.
   */
  public static int parseInt(String value) throws NumberFormatException {
    try {
      // Null, empty and out-of-range text such as 2147483648 all fail here.
      return Integer.parseInt(value);
    } catch (java.lang.NumberFormatException e) {
      // Only the message is kept. The original exception is not passed on as the cause.
      throw new NumberFormatException(e.getMessage());
    }
  }
}
