// Stand-in for the JSON object the QQ SDK answers with, under the scrambled name the code uses:
// h(key) reads a string, d(key) an int; a missing key or a wrong type throws b_2.
package org.json;

public class c_2 {
    private final JSONObject object;

    public c_2(String json) throws b_2 {
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            throw new b_2(e.getMessage());
        }
    }

    public String h(String key) throws b_2 {
        try {
            return object.getString(key);
        } catch (JSONException e) {
            throw new b_2(e.getMessage());
        }
    }

    public int d(String key) throws b_2 {
        try {
            return object.getInt(key);
        } catch (JSONException e) {
            throw new b_2(e.getMessage());
        }
    }
}
