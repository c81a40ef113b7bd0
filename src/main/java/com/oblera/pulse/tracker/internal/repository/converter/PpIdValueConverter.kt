package com.oblera.pulse.tracker.internal.repository.converter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.oblera.pulse.tracker.advertising.PpIdValues
import com.oblera.pulse.tracker.internal.network.converter.PpIdValuesConverter

/**
 * Stores PpIdValues in the Identity table as JSON in the same shape the identity service sends
 * ({"xandr": {"ppId1": .., "ppId2": ..}, "adform": .., "delta": ..}).
 */
class PpIdValueConverter {

    private val gson: Gson = GsonBuilder().create()

    fun fromPpIdValueToJson(ppIdValues: PpIdValues?): String? =
        ppIdValues?.let { gson.toJson(it) }

    fun toPpIdValuesFromJson(json: String?): PpIdValues? =
        json?.let { PpIdValuesConverter().deserialize(JsonParser.parseString(it), PpIdValues::class.java, null) }
}
