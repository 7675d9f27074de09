/*
 * Maps YearPickerNavArgs to and from a Bundle, a SavedStateHandle and a route string for the
 * navigation library. Bundle and handle access keep the Parcelable unchanged. Route strings go
 * through the injected serializer, with null written as an encoded marker and matched back to null
 * before the serializer is called.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.retirementimpl.presentation.screen.home.yearfilter.YearPickerNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class YearPickerNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<YearPickerNavArgs?>() {
    override fun get(bundle: Bundle, key: String): YearPickerNavArgs? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: YearPickerNavArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): YearPickerNavArgs? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            @Suppress("UNCHECKED_CAST")
            stringSerializer.fromRouteString(value) as YearPickerNavArgs
        }
    }

    override fun serializeValue(value: YearPickerNavArgs?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    /**
     * Reads the value stored under key in the saved state. A missing key yields null, which this
     * nullable type allows.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): YearPickerNavArgs? {
        return savedStateHandle.get<YearPickerNavArgs>(key)
    }
}
