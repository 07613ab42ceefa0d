/*
 * Stand-in for the JSONException of the org.json fork that the converter imports.
 */
package org.json;

/**
 * Thrown when a text is not the JSON that was asked for.
 */
public class JSONException extends RuntimeException {

  /**
   * Serial version UID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructor.
   * 
   * @param message   The problem description.
   * @param cause     The parser's error, or null.
   */
  public JSONException(String message, Throwable cause) {
    super(message, cause);
  }
}
