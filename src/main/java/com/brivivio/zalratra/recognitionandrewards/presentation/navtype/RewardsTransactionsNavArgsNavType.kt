/*
 * Converts RewardsTransactionsNavArgs between navigation route strings, Bundles and
 * SavedStateHandle for destination arguments. Route strings pass through the injected Parcelable
 * serializer, and null travels as a fixed marker on both paths without any serializer call.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsTransactionsNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class RewardsTransactionsNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<RewardsTransactionsNavArgs?>() {

    override fun get(bundle: Bundle, key: String): RewardsTransactionsNavArgs? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: RewardsTransactionsNavArgs?) {
        bundle.putParcelable(key, value)
    }

    /**
     * Expects decoded route text: the marker maps to null, and any other string goes to the
     * serializer and is cast, throwing if another type is returned.
     */
    override fun parseValue(value: String): RewardsTransactionsNavArgs? {
        // Route marker for a null argument
        if (value == "\u0002null\u0003") return null
        return stringSerializer.fromRouteString(value) as RewardsTransactionsNavArgs
    }

    override fun serializeValue(value: RewardsTransactionsNavArgs?): String {
        // The same marker that parseValue checks, but percent-encoded for the route.
        if (value == null) return "%02null%03"
        return encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): RewardsTransactionsNavArgs? {
        return savedStateHandle[key]
    }
}
