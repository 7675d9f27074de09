/*
 * Builds the Moshi instance: create registers a reflective enum adapter, reflective adapters for
 * Kotlin classes, and string converters for time, number, URI, time zone and currency types. The
 * factory builds one EnumAdapter per enum type; each reads its enum's @Json names, its
 * @UnknownCase constant and its @EnumIgnoreCaseSensitivity marker once, then maps strings to
 * constants by position. Each other adapter turns one value type into a JSON string and back,
 * letting the parsing library throw on malformed input, though Instant first retries with a second
 * parser.
 */
package com.brivivio.zalratra.coredata.moshi

import android.net.Uri
import com.brivivio.zalratra.base.formatMixedUTCToInstant
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.rawType
import java.lang.reflect.AnnotatedElement
import java.lang.reflect.Type
import java.math.BigDecimal
import java.math.BigInteger
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import java.util.Currency
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

class MoshiFactory {

    /**
     * Moshi consults added factories in the order added and before its built-in adapters, so
     * EnumAdapter.Factory, being first, claims every enum type.
     */
    fun create(): Moshi {
        return Moshi.Builder()
            .add(EnumAdapter.Factory)
            .add(KotlinJsonAdapterFactory())
            .add(InstantJsonAdapter())
            .add(BigIntegerAdapter)
            .add(BigDecimalAdapter)
            .add(LocalDateAdapter)
            .add(ZonedDateTimeAdapter)
            .add(UriAdapter())
            .add(TimeZoneJsonAdapter())
            .add(CurrencyAdapter)
            .build()
    }

    /**
     * Enum adapter whose behavior can be adjusted with two optional annotations:
     * - @EnumIgnoreCaseSensitivity, which can be applied on the enum class itself to cause this
     *   adapter to ignore case sensitivity when mapping json data against class names
     * - @UnknownCase, which can be applied on each field within a given enum class. Once
     *   applied, that will cause this adapter to fallback to the first unknown enum case when
     *   it otherwise is unable to match json data against an enum class field. NOTE that only the
     *   first unknown enum case will be utilized. NOTE also that the unknown case is only written
     *   back to json under its name if it also carries a @Json annotation; otherwise it is written
     *   as null.
     */
    class EnumAdapter(private val type: Type) : JsonAdapter<Enum<*>>() {
        /**
         * enumConstants comes in ordinal order, so jsonValues[i] belongs to the constant with
         * ordinal i, e.g. ObdaviaOnly has ordinal 4 and jsonValues[4] is "airbaseonly".
         */
        private val constants = type.rawType.enumConstants
        private val jsonValues: List<String> =
            constants.map { jsonName((it as Enum<*>).name, type.rawType.getField(it.name)) }
        private val unknownCase: Enum<*>? = constants.firstOrNull {
            type.rawType.getField((it as Enum<*>).name).getAnnotation(UnknownCase::class.java) != null
        } as Enum<*>?
        private val defaultCase: Enum<*>? = constants.firstOrNull {
            // defaultCase equals unknownCase only when that constant also carries @Json, otherwise
            // it stays null.
            val field = type.rawType.getField((it as Enum<*>).name)
            field.getAnnotation(UnknownCase::class.java) != null &&
                field.getAnnotation(Json::class.java) != null
        } as Enum<*>?
        private val ignoreCaseSensitivity: Boolean =
            type.rawType.getAnnotation(EnumIgnoreCaseSensitivity::class.java) != null

        override fun toJson(writer: JsonWriter, value: Enum<*>?) {
            // Null values, and an unknown case lacking @Json, are written as JSON null rather than
            // a name.
            if (value == null || (value == unknownCase && value != defaultCase)) {
                writer.nullValue()
                return
            }

            writer.value(jsonValues[value.ordinal])
        }

        /**
         * Returns null for a JSON null, the matching constant for a known string and unknownCase
         * for any other string.
         */
        override fun fromJson(reader: JsonReader): Enum<*>? {
            val jsonString = try {
                // peekJson reads from a copy, so the real reader stays on the token until
                // skipValue moves past it.
                reader.peekJson().nextString()
            } catch (e: JsonDataException) {
                // A null json value is skipped and mapped to null
                if (e.message?.contains("NULL") == true) {
                    // The null token must still be consumed, or the next read would see it again.
                    reader.skipValue()
                    return null
                } else {
                    // Tokens of other kinds, such as objects or arrays, propagate as a decoding
                    // failure.
                    throw e
                }
            }
            reader.skipValue()
            val targetIndex =
                jsonValues.indexOfFirst { it.equals(jsonString, ignoreCase = ignoreCaseSensitivity) }
            return if (targetIndex == -1) {
                unknownCase
            } else {
                constants[targetIndex] as? Enum<*>
            }
        }

        private fun jsonName(declaredName: String, annotations: AnnotatedElement?): String {
            val annotation = annotations?.getAnnotation(Json::class.java)
            // An empty @Json name counts as absent, so @Json(name = "") on Standard still yields
            // "Standard".
            return if (annotation != null && annotation.name != "") {
                annotation.name
            } else {
                declaredName
            }
        }

        object Factory : JsonAdapter.Factory {
            override fun create(
                type: Type,
                annotations: MutableSet<out Annotation>,
                moshi: Moshi
            ): JsonAdapter<*>? {
                // Returning null lets Moshi try the next factory; the annotation set is not
                // checked.
                return if (type.rawType.isEnum) EnumAdapter(type) else null
            }
        }
    }

    private class InstantJsonAdapter {
        @ToJson
        fun toJson(instant: Instant): String {
            return instant.toString()
        }

        @FromJson
        fun fromJson(instant: String): Instant {
            // Any failure of the ISO-8601 parse falls through to formatMixedUTCToInstant, and only
            // its null result becomes a DateTimeParseException at index 0.
            return try {
                Instant.parse(
                    instant
                )
            } catch (e: Exception) {
                instant.formatMixedUTCToInstant() ?: throw DateTimeParseException("Given string '$instant' cannot be parsed", instant, 0)
            }
        }
    }

    private class TimeZoneJsonAdapter {
        @ToJson
        fun toJson(writer: JsonWriter, value: TimeZone?) {
            // A null time zone is written as JSON null through the nullable string overload.
            writer.value(value?.id)
        }

        @FromJson
        fun fromJson(reader: JsonReader): TimeZone {
            // nextString throws on a JSON null, and TimeZone.of throws on an id it does not
            // recognize.
            return TimeZone.of(reader.nextString())
        }
    }

    private class UriAdapter {
        @FromJson
        fun fromJson(uri: String): Uri {
            return Uri.parse(uri)
        }

        @ToJson
        fun toJson(uri: Uri): String {
            return uri.toString()
        }
    }

    object CurrencyAdapter {
        @FromJson
        fun fromJson(string: String): Currency {
            // getInstance accepts only ISO 4217 codes such as "EUR" and throws
            // IllegalArgumentException for others.
            return Currency.getInstance(string)
        }

        @ToJson
        fun toJson(value: Currency): String {
            return value.currencyCode
        }
    }

    object LocalDateAdapter {
        @FromJson
        fun fromJson(string: String): LocalDate {
            return LocalDate.parse(string)
        }

        @ToJson
        fun toJson(date: LocalDate): String {
            return date.toString()
        }
    }

    object ZonedDateTimeAdapter {
        @FromJson
        fun fromJson(string: String): ZonedDateTime {
            return ZonedDateTime.parse(string)
        }

        @ToJson
        fun toJson(date: ZonedDateTime): String {
            return date.toString()
        }
    }

    object BigIntegerAdapter {
        @ToJson
        fun toJson(value: BigInteger): String = value.toString()

        @FromJson
        fun fromJson(string: String): BigInteger = BigInteger(string)
    }

    /**
     * toString keeps the scale, so "12.50" is read and written back as "12.50".
     */
    object BigDecimalAdapter {
        @ToJson
        fun toJson(value: BigDecimal): String = value.toString()

        @FromJson
        fun fromJson(string: String): BigDecimal = BigDecimal(string)
    }
}
