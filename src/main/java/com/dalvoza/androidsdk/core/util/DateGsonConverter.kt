/*
 * Converts Date values to and from JSON strings like 1970-01-01T00:00:00Z in UTC; both directions
 * share one SimpleDateFormat and lock on it.
 */
package com.dalvoza.androidsdk.core.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateGsonConverter : JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * SimpleDateFormat is not thread-safe, so each use below synchronizes on this instance.
     */
    private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override fun serialize(src: Date?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // The Z is appended outside the pattern, so the epoch becomes "1970-01-01T00:00:00Z".
        return JsonPrimitive(synchronized(DATE_FORMAT) { DATE_FORMAT.format(src ?: "") } + "Z")
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Date? {
        try {
            // parse reads from the start and ignores trailing text, so the Z written by serialize
            // is accepted.
            return synchronized(DATE_FORMAT) { DATE_FORMAT.parse(json?.asString ?: "") }
        } catch (e: Exception) {
            // Any parse failure is rethrown as JsonParseException for Gson to report.
            throw JsonParseException(e)
        }

    }
}
