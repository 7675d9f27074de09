/*
 * Builds a Moshi instance that maps enums, Kotlin classes, date-time types, time zones, big
 * numbers, URIs and currencies to and from JSON, mostly as plain strings. create() adds the
 * adapters in a fixed order, and Moshi tries factories in that order before its built-ins. The
 * enum adapter reflects over each enum once, sends unmatched input to an @UnknownCase constant and
 * writes that constant back as null unless it also has @Json. Instant parsing logs a strict-parse
 * failure and then retries with a second parser.
 */
package com.brivivio.zalratra.coredata.serialization

import android.net.Uri
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.parseMixedUTCToInstant
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.rawType
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.AnnotatedElement
import java.lang.reflect.Type
import java.math.BigDecimal
import java.math.BigInteger
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import java.util.Currency
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone

/** Creates instances of [Moshi] for serialization and deserialization. */
class MoshiFactory {

    /**
     * Each call builds a new Moshi, and any type whose factory comes first in the list below is
     * claimed by that factory.
     */
    fun create(): Moshi = with(Moshi.Builder()) {
        // Added first so that every enum goes through EnumAdapter and not through Moshi's built-in
        // enum adapter, which throws on unknown names.
        add(EnumAdapter.Factory)
        add(KotlinJsonAdapterFactory())
        add(InstantJsonAdapter())
        add(LocalDateAdapter)
        add(LocalTimeAdapter)
        add(LocalDateTimeAdapter)
        add(ZonedDateTimeAdapter)
        add(TimeZoneJsonAdapter())
        add(BigIntegerAdapter)
        add(BigDecimalAdapter)
        add(UriAdapter())
        add(CurrencyAdapter)
        return build()
    }

    object ZonedDateTimeAdapter {
        @FromJson
        fun fromJson(string: String): ZonedDateTime = ZonedDateTime.parse(string)

        @ToJson
        fun toJson(date: ZonedDateTime): String = date.toString()
    }

    /**
     * Expects ISO text such as "09:30" or "09:30:15", and toString emits the same form, so values
     * round-trip.
     */
    object LocalTimeAdapter {
        @FromJson
        fun fromJson(string: String): LocalTime = LocalTime.parse(string)

        @ToJson
        fun toJson(date: LocalTime): String = date.toString()
    }

    object LocalDateAdapter {
        @FromJson
        fun fromJson(string: String): LocalDate = LocalDate.parse(string)

        @ToJson
        fun toJson(date: LocalDate): String = date.toString()
    }

    object LocalDateTimeAdapter {
        @FromJson
        fun fromJson(string: String): LocalDateTime = LocalDateTime.parse(string)

        @ToJson
        fun toJson(date: LocalDateTime): String = date.toString()
    }

    /**
     * Written as a JSON string, so digits beyond double precision, such as 12345678901234567890,
     * survive a round trip.
     */
    object BigIntegerAdapter {
        @FromJson
        fun fromJson(string: String): BigInteger = BigInteger(string)

        @ToJson
        fun toJson(value: BigInteger): String = value.toString()
    }

    /**
     * toString may use exponent form, for example "1E+3", which the constructor parses back with
     * the same value and scale.
     */
    object BigDecimalAdapter {
        @FromJson
        fun fromJson(string: String): BigDecimal = BigDecimal(string)

        @ToJson
        fun toJson(value: BigDecimal): String = value.toString()
    }

    /**
     * Currency.getInstance accepts only ISO 4217 codes such as "EUR" and throws
     * IllegalArgumentException for any other code.
     */
    object CurrencyAdapter {
        @FromJson
        fun fromJson(string: String): Currency = Currency.getInstance(string)

        @ToJson
        fun toJson(value: Currency): String = value.currencyCode
    }

    private class InstantJsonAdapter {
        @ToJson
        fun toJson(instant: Instant): String {
            return instant.toString()
        }

        @FromJson
        fun fromJson(instant: String): Instant {
            // Strict ISO parsing is tried first; any exception is logged together with the stack
            // frames matching the filter, and then the mixed-format parser is tried.
            return try {
                Instant.parse(instant)
            } catch (e: Exception) {
                val stack = e.stackTrace.filter { it.toString().contains("brivivio", ignoreCase = true) }
                    .joinToString(separator = "\n")
                Logger.info("Failed to parse '$instant' with Instant.parse at $stack.", LogCategory.General)
                // If this returns null, the elvis below throws DateTimeParseException with error
                // index 0; an exception from this call propagates unchanged.
                instant.parseMixedUTCToInstant()
            } ?: throw DateTimeParseException("Given string '$instant' cannot be parsed", instant, 0)
        }
    }

    /**
     * Works on the raw reader and writer so it handles null itself: a null value writes JSON null,
     * and a JSON null is consumed and returned as null.
     */
    private class TimeZoneJsonAdapter {
        @ToJson
        fun toJson(writer: JsonWriter, value: TimeZone?) {
            writer.value(value?.id)
        }

        @FromJson
        fun fromJson(reader: JsonReader): TimeZone? {
            if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
            // Accepts region IDs like "Europe/Paris" or offsets like "+02:00"; other input throws
            // IllegalTimeZoneException.
            return TimeZone.of(reader.nextString())
        }
    }

    /**
     * Factory creates one adapter per enum type; the constructor does all reflection, so each
     * parse only scans a list.
     */
    class EnumAdapter(private val type: Type) : JsonAdapter<Enum<*>?>() {
        private val constants = type.rawType.enumConstants
        /**
         * Indexed like constants, that is by ordinal, which toJson relies on.
         */
        private val jsonValues: List<String> = constants.map {
            jsonName((it as Enum<*>).name, type.rawType.getField(it.name))
        }
        private val unknownCase: Enum<*>? = constants.find {
            type.rawType.getField((it as Enum<*>).name).getAnnotation(UnknownCase::class.java) != null
        } as Enum<*>?
        private val defaultCase: Enum<*>? = constants.find {
            // A constant carrying both @UnknownCase and @Json is a catch-all that may be written
            // by name.
            type.rawType.getField((it as Enum<*>).name).getAnnotation(UnknownCase::class.java) != null &&
                type.rawType.getField(it.name).getAnnotation(Json::class.java) != null
        } as Enum<*>?
        private val ignoreCaseSensitivity =
            type.rawType.getAnnotation(EnumIgnoreCaseSensitivity::class.java) != null

        override fun fromJson(reader: JsonReader): Enum<*>? {
            // peekJson reads from a lookahead copy, so the real reader stays on the value until
            // skipValue consumes it below.
            val value = try {
                reader.peekJson().nextString()
            } catch (e: JsonDataException) {
                // A null token makes nextString throw with a message naming NULL; that value is
                // skipped and null is returned, while other mismatches such as an object are
                // rethrown.
                if (e.message?.contains("NULL") == true) {
                    reader.skipValue()
                    return null
                } else {
                    throw e
                }
            }
            // Exact match unless the enum class has @EnumIgnoreCaseSensitivity; with it, "active"
            // matches "ACTIVE". If two names match, the lowest ordinal wins.
            val index = jsonValues.indexOfFirst {
                it.equals(value, ignoreCase = ignoreCaseSensitivity)
            }
            reader.skipValue()
            return if (index != -1) {
                constants[index] as? Enum<*>
            } else {
                // This is null when no constant is marked @UnknownCase, so unknown input then
                // decodes to null.
                unknownCase
            }
        }

        override fun toJson(writer: JsonWriter, value: Enum<*>?) {
            // An @UnknownCase constant without @Json is written as JSON null, never by name.
            if (value == null || (value == unknownCase && value != defaultCase)) {
                writer.nullValue()
            } else {
                writer.value(jsonValues[value.ordinal])
            }
        }

        private fun jsonName(declaredName: String, annotations: AnnotatedElement?): String {
            val annotation = annotations?.getAnnotation(Json::class.java)
            // A @Json annotation with an empty name counts as absent.
            return if (annotation != null && annotation.name != "") {
                annotation.name
            } else {
                declaredName
            }
        }

        object Factory : JsonAdapter.Factory {
            override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
                // Claims every enum raw type whatever the annotations at the use site, and returns
                // null for all other types.
                return if (type.rawType.isEnum) EnumAdapter(type) else null
            }
        }
    }

    /**
     * Uri.parse does not validate, so any string decodes to a Uri.
     */
    private class UriAdapter {
        @ToJson
        fun toJson(uri: Uri): String = uri.toString()

        @FromJson
        fun fromJson(uri: String): Uri = Uri.parse(uri)
    }
}
