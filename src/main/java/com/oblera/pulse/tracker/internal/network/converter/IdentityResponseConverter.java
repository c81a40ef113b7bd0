/*
 * Gson deserializer that builds an IdentityResponse from a JSON object. Each scalar field is read
 * through ConverterUtils, so a missing or unreadable field becomes null. The nested ppId value is
 * handed to a fresh PpIdValuesConverter.
 */
package com.oblera.pulse.tracker.internal.network.converter;

import com.oblera.pulse.tracker.advertising.PpIdValues;
import com.oblera.pulse.tracker.internal.identity.manager.IdentityResponse;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class IdentityResponseConverter implements JsonDeserializer<IdentityResponse> {

    private static final String ENVIRONMENT_ID = "environmentId";
    private static final String JWE = "jwe";
    private static final String USER_ID = "userId";
    private static final String XANDR_AD_ID = "adId";
    private static final String DO_TRACKING = "doTracking";
    private static final String REFRESH_AFTER = "refreshAfter";
    private static final String PP_ID = "ppId";

    @Override
    public IdentityResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Throws IllegalStateException when the response is not a JSON object.
        JsonObject root = json.getAsJsonObject();
        // Arguments follow the IdentityResponse constructor order, and doTracking is the only
        // Boolean. root.get(PP_ID) may be null here, which PpIdValuesConverter turns into empty
        // vendor values.
        return new IdentityResponse(
            ConverterUtils.getSafeStringValue(root, ENVIRONMENT_ID),
            ConverterUtils.getSafeStringValue(root, JWE),
            ConverterUtils.getSafeStringValue(root, USER_ID),
            ConverterUtils.getSafeStringValue(root, XANDR_AD_ID),
            ConverterUtils.getSafeBooleanValue(root, DO_TRACKING),
            ConverterUtils.getSafeStringValue(root, REFRESH_AFTER),
            new PpIdValuesConverter().deserialize(root.get(PP_ID), PpIdValues.class, context)
        );
    }

}
