package ro.dalvetec.basic.util;

/**
 * Thrown when a text is not a number.
 */
public class NumberFormatException extends Exception {

  /**
   * Serial version UID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructor.
   * 
   * @param message   The problem description.
   */
  public NumberFormatException(String message) {
    // Checked, unlike java.lang.NumberFormatException of the same simple name.
    super(message);
  }
}
