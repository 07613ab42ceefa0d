/*
 * Stand-in for the JSONObject of the org.json fork that the converter imports; parsing and printing
 * are handed on to Jackson.
 */
package org.json;

import java.util.Map;

import org.json.oxygen.JSONUtil;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.util.DefaultIndenter;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * A JSON object, its keys in order.
 */
public class JSONObject {

  /**
   * The keys and values.
   */
  private final Map<?, ?> map;

  /**
   * Constructor.
   * 
   * @param map   The keys and values.
   */
  public JSONObject(Map<?, ?> map) {
    this.map = map;
  }

  /**
   * Parses a JSON object.
   * 
   * @param source    The JSON text.
   * 
   * @throws JSONException when the text is not a JSON object.
   */
  public JSONObject(String source) {
    Object value = JSONUtil.createJsonInstance(source);
    if (!(value instanceof JSONObject)) {
      throw new JSONException("The text is not a JSON object", null);
    }
    map = ((JSONObject) value).map;
  }

  /**
   * Writes the object as indented JSON.
   * 
   * @param indentSize    The number of spaces a nesting level.
   * @param unused        Passed false by every caller, and not used here.
   * @param useTabs       Indent with one tab a nesting level instead.
   * 
   * @return The JSON text.
   */
  public String toString(int indentSize, boolean unused, boolean useTabs) {
    return write(map, indentSize, useTabs);
  }

  /**
   * Writes a value as indented JSON.
   * 
   * @param value         The value.
   * @param indentSize    The number of spaces a nesting level.
   * @param useTabs       Indent with one tab a nesting level instead.
   * 
   * @return The JSON text.
   */
  static String write(Object value, int indentSize, boolean useTabs) {
    DefaultIndenter indenter = new DefaultIndenter(useTabs ? "\t" : " ".repeat(indentSize), "\n");
    DefaultPrettyPrinter printer = new DefaultPrettyPrinter();
    printer.indentObjectsWith(indenter);
    printer.indentArraysWith(indenter);
    try {
      return new ObjectMapper().writer(printer).writeValueAsString(value);
    } catch (JsonProcessingException e) {
      throw new JSONException(e.getOriginalMessage(), e);
    }
  }
}
