/*
 * Stand-in for the JSONArray of the org.json fork that the converter imports; parsing and printing
 * are handed on to Jackson.
 */
package org.json;

import java.util.List;

import org.json.oxygen.JSONUtil;

/**
 * A JSON array.
 */
public class JSONArray {

  /**
   * The items.
   */
  private final List<?> list;

  /**
   * Constructor.
   * 
   * @param list    The items.
   */
  public JSONArray(List<?> list) {
    this.list = list;
  }

  /**
   * Parses a JSON array.
   * 
   * @param source    The JSON text.
   * 
   * @throws JSONException when the text is not a JSON array.
   */
  public JSONArray(String source) {
    Object value = JSONUtil.createJsonInstance(source);
    if (!(value instanceof JSONArray)) {
      throw new JSONException("The text is not a JSON array", null);
    }
    list = ((JSONArray) value).list;
  }

  /**
   * Writes the array as indented JSON.
   * 
   * @param indentSize    The number of spaces a nesting level.
   * @param unused        Passed false by every caller, and not used here.
   * @param useTabs       Indent with one tab a nesting level instead.
   * 
   * @return The JSON text.
   */
  public String toString(int indentSize, boolean unused, boolean useTabs) {
    return JSONObject.write(list, indentSize, useTabs);
  }
}
