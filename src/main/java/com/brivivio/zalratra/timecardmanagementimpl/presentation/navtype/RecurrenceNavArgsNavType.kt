/*
 * Encodes a RecurrenceNavArgs navigation argument as a route string and decodes it back. It also
 * reads and writes the argument directly as a Parcelable in a Bundle or SavedStateHandle. String
 * conversion is left to the injected serializer, but null never reaches it: both directions swap
 * null for a fixed marker.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.recurrence.RecurrenceNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

public class RecurrenceNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<RecurrenceNavArgs?>() {
    override fun get(bundle: Bundle, key: String): RecurrenceNavArgs? =
        bundle.getParcelable<RecurrenceNavArgs>(key)

    override fun get(savedStateHandle: SavedStateHandle, key: String): RecurrenceNavArgs? =
        savedStateHandle.get<RecurrenceNavArgs>(key)

    override fun parseValue(value: String): RecurrenceNavArgs? {
        // A route value equal to the unescaped marker yields null. Any other value is deserialized
        // and cast, which throws if the result is not a RecurrenceNavArgs.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as RecurrenceNavArgs
        }
    }

    override fun put(bundle: Bundle, key: String, value: RecurrenceNavArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun serializeValue(value: RecurrenceNavArgs?): String {
        if (value == null) {
            // Escaped marker, matching the one parseValue checks.
            return "%02null%03"
        }
        val serialized = stringSerializer.toRouteString(value)
        return encodeForRoute(serialized)
    }
}
