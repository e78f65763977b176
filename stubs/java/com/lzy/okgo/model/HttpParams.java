// Stand-in for the OkGo HTTP library: the request parameters, kept in insertion order; a key
// may hold several values when added without replacing.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    private final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        put(key, value, true);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value), true);
    }

    /** Sets key to value (replacing earlier values) or adds one more value; a null value is not sent. */
    public void put(String key, String value, boolean isReplace) {
        if (key == null) return;
        List<String> values = params.get(key);
        if (values == null || isReplace) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        if (value != null) values.add(value);
    }

    /** Every key with its values, in the order first put. */
    public Map<String, List<String>> getParams() {
        return params;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("HttpParams{");
        boolean first = true;
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String v : e.getValue()) {
                if (!first) sb.append(", ");
                sb.append(e.getKey()).append('=').append(v);
                first = false;
            }
        }
        return sb.append('}').toString();
    }
}
