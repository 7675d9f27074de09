/*
 * Lets RepeatUiState pass between destinations either as a Parcelable through Bundle and
 * SavedStateHandle or as an encoded route string. Both string methods must agree on the null
 * marker.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

internal class RepeatUiStateNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<RepeatUiState?>() {

    @Suppress("DEPRECATION")
    override operator fun get(bundle: Bundle, key: String): RepeatUiState? {
        return bundle.getParcelable(key)
    }

    override operator fun get(savedStateHandle: SavedStateHandle, key: String): RepeatUiState? {
        return savedStateHandle[key]
    }

    override fun put(bundle: Bundle, key: String, value: RepeatUiState?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): RepeatUiState? {
        // The route is URL-decoded before parsing, so the %02null%03 from serializeValue arrives
        // as control characters 0x02 and 0x03 around null.
        if (value == "\u0002null\u0003") return null
        return stringSerializer.fromRouteString(value) as RepeatUiState
    }

    override fun serializeValue(value: RepeatUiState?): String {
        if (value == null) return "%02null%03"
        // The serializer runs first and encodeForRoute escapes its output so it cannot break the
        // route.
        return encodeForRoute(stringSerializer.toRouteString(value))
    }
}
