/*
 * Gson deserializer that splits a ppId object into per-vendor identifier pairs. For each of three
 * vendor keys it reads a nested object holding ppId1 and ppId2 and wraps them in
 * VendorAdIdentifiers, leaving a vendor null when its key is absent. IdentityResponseConverter
 * calls it directly, passing its own context along.
 */
package com.oblera.pulse.tracker.internal.network.converter;

import com.oblera.pulse.tracker.advertising.PpIdValues;
import com.oblera.pulse.tracker.advertising.VendorAdIdentifiers;
import com.oblera.pulse.tracker.advertising.vendors.AdvertisingVendors;

import java.lang.reflect.Type;
import java.util.Locale;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class PpIdValuesConverter implements JsonDeserializer<PpIdValues>{
    private static final String PPID1 = "ppId1";
    private static final String PPID2 = "ppId2";
    /**
     * Vendor keys are the enum constant names lower-cased with Locale.ROOT, so the JSON key does
     * not change with the device language.
     */
    private static final String XANDR = AdvertisingVendors.XANDR.name().toLowerCase(Locale.ROOT);
    private static final String ADFORM = AdvertisingVendors.ADFORM.name().toLowerCase(Locale.ROOT);
    private static final String DELTA = AdvertisingVendors.DELTA.name().toLowerCase(Locale.ROOT);

    @Override
    public PpIdValues deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null or JSON null element, such as a missing or null ppId, becomes an empty object, so
        // all three vendors come out null.
        final JsonObject root = json != null && !json.isJsonNull() ? json.getAsJsonObject() : new JsonObject();

        // A vendor value that exists but is not an object, JSON null included, fails this cast
        // with ClassCastException.
        final JsonObject xandr =  (JsonObject) root.get(XANDR);
        final JsonObject adform = (JsonObject) root.get(ADFORM);
        final JsonObject delta = (JsonObject) root.get(DELTA);

        // A present vendor object that lacks ppId1 or ppId2 still yields VendorAdIdentifiers, with
        // that field null.
        final VendorAdIdentifiers xandrIdentifiers = xandr != null ? new VendorAdIdentifiers(ConverterUtils.getSafeStringValue(xandr, PPID1), ConverterUtils.getSafeStringValue(xandr, PPID2)) : null;
        final VendorAdIdentifiers adformIdentifiers = adform != null ? new VendorAdIdentifiers(ConverterUtils.getSafeStringValue(adform, PPID1), ConverterUtils.getSafeStringValue(adform, PPID2)) : null;
        final VendorAdIdentifiers deltaIdentifiers = delta != null ? new VendorAdIdentifiers(ConverterUtils.getSafeStringValue(delta, PPID1), ConverterUtils.getSafeStringValue(delta, PPID2)) : null;

        return new PpIdValues(xandrIdentifiers, adformIdentifiers, deltaIdentifiers);
    }
}
