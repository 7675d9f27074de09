/*
 * Converts the nullable NavigationOrigin navigation argument between Bundle entries,
 * SavedStateHandle values and route strings. Bundle and saved-state access store the Parcelable
 * object directly, while route strings go through the injected serializer. serializeValue and
 * parseValue must agree on a fixed null marker so that a null origin survives the trip through the
 * route.
 */
package com.brivivio.zalratra.punchimpl.screens.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo.Punch.Root.NavigationOrigin
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class NavigationOriginNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<NavigationOrigin?>() {

    override fun get(bundle: Bundle, key: String): NavigationOrigin? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: NavigationOrigin?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): NavigationOrigin? {
        // Decoded route marker for a null argument
        if (value == "\u0002null\u0003") return null

        // The serializer's result must be a non-null NavigationOrigin, otherwise this cast throws.
        return stringSerializer.fromRouteString(value) as NavigationOrigin
    }

    override fun serializeValue(value: NavigationOrigin?): String {
        // Encoded route marker for a null argument
        if (value == null) return "%02null%03"

        // URL-encoded so the serializer's output cannot break the route.
        return encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): NavigationOrigin? {
        return savedStateHandle[key]
    }
}
