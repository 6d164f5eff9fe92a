/*
 * A JSON document whose values are read by a dotted path such as address.city.
 */
package BrineTor;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonDocument {
  public JsonDocument(String json) {
    root_ = JsonParser.parseString(json);
  }

  /**
   * The text of the value at path: a string or number as it is, an object or array as JSON, and
   * null where there is none.
   */
  public String getValue(String path) {
    JsonElement current = root_;
    for (String part : StringUtil.split(path, '.')) {
      if ((current == null) || !current.isJsonObject()) {
        return null;
      }
      current = current.getAsJsonObject().get(part);
    }
    if ((current == null) || current.isJsonNull()) {
      return null;
    }
    return current.isJsonPrimitive() ? current.getAsString() : current.toString();
  }

  private JsonElement root_;
}
