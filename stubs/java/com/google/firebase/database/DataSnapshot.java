// Stand-in for Firebase Realtime Database's DataSnapshot: one node of the JSON document. Whole
// numbers read as Long, other numbers as Double, booleans and strings as themselves, objects as
// Map and arrays as List; a missing node reads as null.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    /**
     * Takes path as one key, so "a/b" reads as missing, unlike Firebase, which follows
     * slash-separated paths.
     */
    public DataSnapshot child(String path) {
        return new DataSnapshot(node != null && node.isJsonObject() ? ((JsonObject) node).get(path) : null);
    }

    public boolean exists() {
        return getValue() != null;
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public Object getValue() {
        return valueOf(node);
    }

    /**
     * Only casts the plain value, so a model class throws ClassCastException, where Firebase maps
     * the node onto the class's fields.
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(getValue());
    }

    private static Object valueOf(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), valueOf(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(valueOf(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isString()) {
            return primitive.getAsString();
        }
        BigDecimal number = primitive.getAsBigDecimal();
        if (number.signum() == 0 || number.stripTrailingZeros().scale() <= 0) {
            return number.longValue();
        }
        return number.doubleValue();
    }
}
