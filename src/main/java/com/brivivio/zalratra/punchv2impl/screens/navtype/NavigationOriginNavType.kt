/*
 * Converts an optional DestinationTo.Punch.Root.NavigationOrigin between Parcelable storage in a
 * Bundle or SavedStateHandle and a percent-encoded route string. The route serializer is passed in
 * through the constructor. Null is written as a sentinel that parseValue recognises.
 */
package com.brivivio.zalratra.punchv2impl.screens.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class NavigationOriginNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<DestinationTo.Punch.Root.NavigationOrigin?>() {

    /**
     * The type of getParcelable is inferred from the return type, and a missing key gives null.
     */
    override fun get(bundle: Bundle, key: String): DestinationTo.Punch.Root.NavigationOrigin? {
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): DestinationTo.Punch.Root.NavigationOrigin? {
        // The indexed read returns null when the key is absent.
        return savedStateHandle[key]
    }

    override fun put(bundle: Bundle, key: String, value: DestinationTo.Punch.Root.NavigationOrigin?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): DestinationTo.Punch.Root.NavigationOrigin? {
        return when {
            // serializeValue writes this sentinel percent-encoded. It reaches this method already
            // decoded, so the raw control characters are compared.
            value == "\u0002null\u0003" -> null
            else -> stringSerializer.fromRouteString(value) as DestinationTo.Punch.Root.NavigationOrigin
        }
    }

    override fun serializeValue(value: DestinationTo.Punch.Root.NavigationOrigin?): String {
        return when (value) {
            // Returned as is, because the sentinel is already encoded; other values are serialized
            // and then encoded for the route.
            null -> "%02null%03"
            else -> stringSerializer.let { encodeForRoute(it.toRouteString(value)) }
        }
    }
}
