/*
 * A JSONObject built from a JSON string; malformed text makes the constructor throw JSONException.
 */
package com.mellalix.novelsdk.js.structure;

import org.json.JSONException;
import org.json.JSONObject;

public class JsObject extends JSONObject {
    public JsObject(String json) throws JSONException {
        super(json);
    }
}
