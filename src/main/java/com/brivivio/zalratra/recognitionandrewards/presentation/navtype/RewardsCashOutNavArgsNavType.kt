/*
 * Converts RewardsCashOutNavArgs between navigation route strings, Bundles and SavedStateHandle
 * for destination arguments. Route strings go through the injected Parcelable serializer, and a
 * null argument is carried as a fixed marker in both directions.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsCashOutNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class RewardsCashOutNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<RewardsCashOutNavArgs?>() {

    override fun get(bundle: Bundle, key: String): RewardsCashOutNavArgs? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: RewardsCashOutNavArgs?) {
        bundle.putParcelable(key, value)
    }

    /**
     * Expects decoded route text: a match with the marker yields null, and anything else is handed
     * to the serializer and cast, which throws if a different type comes back.
     */
    override fun parseValue(value: String): RewardsCashOutNavArgs? {
        // Route marker for a null argument
        if (value == "\u0002null\u0003") return null
        return stringSerializer.fromRouteString(value) as RewardsCashOutNavArgs
    }

    override fun serializeValue(value: RewardsCashOutNavArgs?): String {
        // Percent-encoded form of the marker that parseValue tests for.
        if (value == null) return "%02null%03"
        return encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): RewardsCashOutNavArgs? {
        return savedStateHandle[key]
    }
}
