/*
 * Passes an optional RepeatUiState.EndUiState between destinations, as a Parcelable in a Bundle or
 * SavedStateHandle and as an encoded string inside the route. serializeValue and parseValue form a
 * pair: a null value is sent as a marker and read back as null, and anything else round-trips
 * through the parcelable serializer.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * Serializer bound to the nested EndUiState class, matching the cast in parseValue.
 */
val endUiStateNavType = EndUiStateNavType(
    DefaultParcelableNavTypeSerializer(RepeatUiState.EndUiState::class.java)
)

class EndUiStateNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<RepeatUiState.EndUiState?>() {
    override fun get(bundle: Bundle, key: String): RepeatUiState.EndUiState? {
        return bundle.getParcelable(key)
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): RepeatUiState.EndUiState? {
        // Reads whatever is stored under the key, and a missing key gives null.
        return savedStateHandle[key]
    }

    override fun parseValue(value: String): RepeatUiState.EndUiState? {
        // A string equal to the decoded marker means null, and this check must stay ahead of
        // deserialization.
        return if (value == DECODED_NULL) null else stringSerializer.fromRouteString(value) as RepeatUiState.EndUiState
    }

    override fun put(bundle: Bundle, key: String, value: RepeatUiState.EndUiState?) {
        bundle.putParcelable(key, value)
    }

    override fun serializeValue(value: RepeatUiState.EndUiState?): String {
        return if (value == null) OBJ_NULL else stringSerializer.toRouteString(value).let(::encodeForRoute)
    }

    companion object {
        // Null marker as written into the route, and as it arrives after decoding
        private const val OBJ_NULL = "%02null%03"
        private const val DECODED_NULL = "\u0002null\u0003"
    }
}
