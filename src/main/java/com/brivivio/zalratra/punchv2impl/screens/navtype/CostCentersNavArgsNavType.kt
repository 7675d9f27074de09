/*
 * Provides the navigation type for an optional CostCentersNavArgs. The shared instance built at
 * the top wraps the library's default Serializable serializer. Bundle and SavedStateHandle store
 * the object directly. Route strings come from serializeValue and are decoded by parseValue, with
 * null mapped to a fixed sentinel in both directions so that it never reaches the serializer.
 */
package com.brivivio.zalratra.punchv2impl.screens.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCentersNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable

internal val costCentersNavArgsNavType = CostCentersNavArgsNavType(DefaultSerializableNavTypeSerializer())

/**
 * Navigation argument type for an optional CostCentersNavArgs, passed through Bundle and
 * SavedStateHandle as a Serializable and through routes as an encoded string.
 */
internal class CostCentersNavArgsNavType(
    private val serializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<CostCentersNavArgs?>() {
    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): CostCentersNavArgs? =
        bundle.getSerializable(key) as CostCentersNavArgs?

    override fun get(savedStateHandle: SavedStateHandle, key: String): CostCentersNavArgs? =
        savedStateHandle.get<CostCentersNavArgs>(key)

    // Non-sentinel input must be a serialized CostCentersNavArgs; the cast throws on any other
    // deserialized type.
    override fun parseValue(value: String): CostCentersNavArgs? {
        // The percent-encoded sentinel of serializeValue arrives here decoded.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            serializer.fromRouteString(value) as CostCentersNavArgs
        }
    }

    override fun put(bundle: Bundle, key: String, value: CostCentersNavArgs?) {
        bundle.putSerializable(key, value as Serializable?)
    }

    // Returning the sentinel in its percent-encoded form keeps null out of both the serializer and
    // encodeForRoute. Every other value is serialized first and then route-encoded.
    override fun serializeValue(value: CostCentersNavArgs?): String {
        if (value == null) {
            return "%02null%03"
        }
        return encodeForRoute(serializer.toRouteString(value as Serializable))
    }
}
