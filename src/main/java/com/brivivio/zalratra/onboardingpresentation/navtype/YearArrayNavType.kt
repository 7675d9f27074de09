/*
 * Converts a nullable Array<Year> navigation argument for Compose Destinations. A Bundle holds it
 * as a Parcelable array that is cast back on read. In a route it is a bracketed list whose
 * elements are each serialized by the injected serializer and separated by %2C, the
 * percent-encoded comma.
 */
package com.brivivio.zalratra.onboardingpresentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.Year
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class YearArrayNavType(
    private val serializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<Array<Year>?>() {

    override fun put(bundle: Bundle, key: String, value: Array<Year>?) {
        bundle.putParcelableArray(key, value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(bundle: Bundle, key: String): Array<Year>? {
        return bundle.getParcelableArray(key) as Array<Year>?
    }

    override fun parseValue(value: String): Array<Year>? {
        return if (value == "\u0002null\u0003") null
        else if (value == "[]") {
            emptyArray<Year>()
        } else {
            // Drops the first and last characters as brackets, so input must be at least two
            // characters long. For example, [a%2Cb] gives the elements a and b.
            value
                .substring(1, value.length - 1)
                .split("%2C")
                .map { serializer.fromRouteString(it) as Year }
                .toTypedArray()
        }
    }

    override fun serializeValue(value: Array<Year>?): String {
        return if (value == null) "%02null%03" else encodeForRoute("[${value.joinToString("%2C") { serializer.toRouteString(it) }}]")
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): Array<Year>? {
        return savedStateHandle.get(key)
    }
}

val yearArrayNavType = YearArrayNavType(DefaultParcelableNavTypeSerializer(Year::class.java))
