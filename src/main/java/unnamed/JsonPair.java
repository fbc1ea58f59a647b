/*
 * Holds a JSON object together with its ResponseMeta in final fields set by the constructor.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonPair {
  public final JSONObject json;
  public final ResponseMeta meta;

  public JsonPair(JSONObject json, ResponseMeta meta) {
    this.json = json;
    this.meta = meta;
  }
}
