/*
 * Stand-in for the JSONUtil of the org.json fork that the converter imports; parsing is handed on to
 * Jackson.
 */
package org.json.oxygen;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON utilities.
 */
public class JSONUtil {

  /**
   * Private constructor.
   */
  private JSONUtil() {}

  /**
   * Parses one JSON value.
   * 
   * @param source    The JSON text.
   * 
   * @return A {@link JSONObject} for an object, a {@link JSONArray} for an array, the plain value
   * otherwise.
   * 
   * @throws JSONException when the text is not one JSON value.
   */
  public static Object createJsonInstance(String source) {
    Object value;
    try {
      value = new ObjectMapper().enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS)
          .readValue(source, Object.class);
    } catch (JsonProcessingException e) {
      throw new JSONException(e.getOriginalMessage(), e);
    }
    if (value instanceof Map) {
      return new JSONObject((Map<?, ?>) value);
    } else if (value instanceof List) {
      return new JSONArray((List<?>) value);
    }
    return value;
  }
}
