/*
 * Collects one record's fields and renders them as query-style text once all of them have been
 * put.
 */
package com.valvavia.tracker.android.moudle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of one record. toString gives them as key=value pairs in put order joined by "&",
 * a null value written as empty.
 */
public class Params {

    /**
     * Keeps insertion order, so putting a key again replaces its value but leaves it in its first
     * position. Nothing is encoded, so a value holding & or = must be encoded before it is put.
     */
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=');
            if (entry.getValue() != null) {
                sb.append(entry.getValue());
            }
        }
        return sb.toString();
    }

}
