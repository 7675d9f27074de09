/*
 * Converts nullable RewardsDetailNavArgs between navigation bundles, saved state and route
 * strings. Bundle and saved-state access store the value as a Parcelable under the given key.
 * Route text goes through the injected serializer, with a fixed marker standing in for null in
 * both directions.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsDetailNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class RewardsDetailNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<RewardsDetailNavArgs?>() {

    override fun get(bundle: Bundle, key: String): RewardsDetailNavArgs? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: RewardsDetailNavArgs?) {
        bundle.putParcelable(key, value)
    }

    // A null argument arrives in the route as a decoded marker string
    override fun parseValue(value: String): RewardsDetailNavArgs? {
        // Any string other than the marker is handed to the serializer and cast, so a result of
        // another type throws ClassCastException.
        return if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as RewardsDetailNavArgs
    }

    // A null argument is written to the route as the URL-encoded marker string
    override fun serializeValue(value: RewardsDetailNavArgs?): String {
        return if (value == null) "%02null%03" else encodeForRoute(stringSerializer.toRouteString(value))
    }

    /**
     * Reads the restored argument straight from SavedStateHandle, which gives null when the key is
     * absent.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): RewardsDetailNavArgs? {
        return savedStateHandle.get<RewardsDetailNavArgs>(key)
    }

}
