/*
 * Converts a TypeSelection navigation argument for its two uses: storage as a Parcelable in a
 * Bundle or SavedStateHandle, and transport inside a route as a serialized, escaped string. Null
 * is handled here with a fixed marker. Only non-null values reach the injected serializer.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

public class TypeSelectionNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<TypeSelection?>() {
    override fun get(bundle: Bundle, key: String): TypeSelection? =
        bundle.getParcelable<TypeSelection>(key)

    override fun get(savedStateHandle: SavedStateHandle, key: String): TypeSelection? =
        savedStateHandle.get<TypeSelection>(key)

    override fun parseValue(value: String): TypeSelection? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // Reached for any value other than the exact marker; the cast fails if the serializer
            // returns something that is not a TypeSelection.
            stringSerializer.fromRouteString(value) as TypeSelection
        }
    }

    override fun put(bundle: Bundle, key: String, value: TypeSelection?) {
        bundle.putParcelable(key, value)
    }

    override fun serializeValue(value: TypeSelection?): String {
        if (value == null) {
            // Escaped counterpart of the marker parseValue checks for.
            return "%02null%03"
        }
        val serialized = stringSerializer.toRouteString(value)
        return encodeForRoute(serialized)
    }
}
