/*
 * Declares a contract for objects updated from one JSON object or several.
 */
package io.didomi.sdk;

import org.json.JSONObject;

public interface JsonUpdatable extends BaseMarker {
  void updateFromJson(JSONObject json);

  void updateFromJsonArray(JSONObject... jsonObjects);
}
