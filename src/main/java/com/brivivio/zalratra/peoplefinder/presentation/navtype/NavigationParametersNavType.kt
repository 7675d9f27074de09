/*
 * Lets a nullable NavigationParameters travel as a navigation argument. The route side goes
 * through a serializer typed for any Serializable, so serializeValue widens the value on the way
 * out and parseValue casts it back on the way in. Bundles and the SavedStateHandle hold the object
 * itself under the key.
 */
package com.brivivio.zalratra.peoplefinder.presentation.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.peoplefinder.navigation.NavigationParameters
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable

/**
 * Carries [NavigationParameters] as a Serializable in bundles and as a serializer-built string in
 * routes.
 */
class NavigationParametersNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<NavigationParameters?>() {

    override fun get(bundle: Bundle, key: String): NavigationParameters? {
        // A missing key reads as null, so the cast fails only on a value of another type.
        @Suppress("DEPRECATION")
        return bundle.getSerializable(key) as NavigationParameters?
    }

    override fun put(bundle: Bundle, key: String, value: NavigationParameters?) {
        bundle.putSerializable(key, value)
    }

    override fun parseValue(value: String): NavigationParameters? {
        // The percent-decoded form of the null marker that serializeValue writes.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // The serializer returns a plain Serializable, so this cast throws ClassCastException
            // if the route text decodes to some other type.
            stringSerializer.fromRouteString(value) as NavigationParameters
        }
    }

    override fun serializeValue(value: NavigationParameters?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): NavigationParameters? {
        return savedStateHandle[key]
    }
}
