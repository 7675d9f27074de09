/*
 * Carries MonthlySelectionUiState as a navigation argument in two forms. It travels as a
 * Parcelable in a Bundle or SavedStateHandle, and as text in a route string built by the injected
 * serializer. Null has its own marker so it survives the round trip.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

internal class MonthlySelectionUiStateNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<MonthlySelectionUiState?>() {

    /**
     * Suppressed because the untyped Bundle.getParcelable(String) is deprecated from API 33. The
     * generic type comes from the declared return type.
     */
    @Suppress("DEPRECATION")
    override operator fun get(bundle: Bundle, key: String): MonthlySelectionUiState? {
        return bundle.getParcelable(key)
    }

    override operator fun get(savedStateHandle: SavedStateHandle, key: String): MonthlySelectionUiState? {
        return savedStateHandle[key]
    }

    override fun put(bundle: Bundle, key: String, value: MonthlySelectionUiState?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): MonthlySelectionUiState? {
        // Matches the %02null%03 written by serializeValue once the route has been URL-decoded
        // into the 0x02 and 0x03 control characters around null.
        if (value == "\u0002null\u0003") return null
        return stringSerializer.fromRouteString(value) as MonthlySelectionUiState
    }

    override fun serializeValue(value: MonthlySelectionUiState?): String {
        if (value == null) return "%02null%03"
        return encodeForRoute(stringSerializer.toRouteString(value))
    }
}
