/*
 * Reads single optional fields out of a Gson JsonObject, returning null instead of throwing when
 * the key is absent or its value can't be converted.
 */
package com.oblera.pulse.tracker.internal.network.converter;

import com.google.gson.JsonObject;

public class ConverterUtils {

    public static Boolean getSafeBooleanValue(JsonObject root, String key) {
        try {
            if (root.get(key) != null) {
                return root.get(key).getAsBoolean();
            }
        } catch (Exception ignored) {
        }
        // Also reached when the key maps to JSON null or to an object, whose getters throw.
        return null;
    }

    public static String getSafeStringValue(JsonObject root, String key) {
        try {
            if (root.get(key) != null) {
                return root.get(key).getAsString();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

}
