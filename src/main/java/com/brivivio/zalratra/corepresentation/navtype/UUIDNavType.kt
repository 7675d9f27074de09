/*
 * Lets a nullable UUID travel as a navigation argument. Bundles and the SavedStateHandle hold the
 * UUID object itself. Routes hold a string built by the injected serializer, with a fixed marker
 * standing for null.
 */
package com.brivivio.zalratra.corepresentation.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable
import java.util.UUID

/**
 * Carries a [UUID] as a Serializable in bundles and as a serializer-built string in routes.
 */
class UUIDNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<UUID?>() {

    override fun get(bundle: Bundle, key: String): UUID? {
        @Suppress("DEPRECATION")
        return bundle.getSerializable(key) as UUID?
    }

    override fun put(bundle: Bundle, key: String, value: UUID?) {
        bundle.putSerializable(key, value)
    }

    override fun parseValue(value: String): UUID? {
        // The percent-decoded form of the null marker that serializeValue writes.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // The cast throws ClassCastException if the serializer returns anything other than a
            // UUID.
            stringSerializer.fromRouteString(value) as UUID
        }
    }

    override fun serializeValue(value: UUID?): String {
        // A null UUID becomes the fixed marker that parseValue checks for. Any other value is
        // built by the serializer and then passed through encodeForRoute.
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): UUID? {
        return savedStateHandle[key]
    }
}
