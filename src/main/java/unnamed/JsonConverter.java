/*
 * Converts a JSON object into a value of the implementer's choosing.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonConverter {
    Object parse(JSONObject json);
}
