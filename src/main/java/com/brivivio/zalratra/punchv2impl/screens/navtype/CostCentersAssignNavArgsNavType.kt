/*
 * Lets an optional CostCentersAssignNavArgs travel as a navigation argument with the Compose
 * Destinations library. The shared instance costCentersAssignNavArgsNavType uses the default
 * Serializable serializer. Bundle and SavedStateHandle hold the value as a Serializable.
 * serializeValue and parseValue move it through routes, writing null as a sentinel that parseValue
 * must recognise after decoding.
 */
package com.brivivio.zalratra.punchv2impl.screens.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCentersAssignNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable

val costCentersAssignNavArgsNavType = CostCentersAssignNavArgsNavType(
    serializer = DefaultSerializableNavTypeSerializer()
)

/**
 * Navigation argument type for an optional CostCentersAssignNavArgs, passed through Bundle and
 * SavedStateHandle as a Serializable and through routes as an encoded string.
 */
class CostCentersAssignNavArgsNavType(
    private val serializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<CostCentersAssignNavArgs?>() {
    // getSerializable(String) is deprecated on newer Android versions, hence the suppression. A
    // missing key gives null through the nullable cast.
    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): CostCentersAssignNavArgs? =
        bundle.getSerializable(key) as CostCentersAssignNavArgs?

    override fun get(savedStateHandle: SavedStateHandle, key: String): CostCentersAssignNavArgs? =
        savedStateHandle.get<CostCentersAssignNavArgs>(key)

    override fun parseValue(value: String): CostCentersAssignNavArgs? {
        // The percent-encoded sentinel of serializeValue arrives here decoded.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // A non-sentinel string is deserialized and cast. A payload of another type makes the
            // cast throw a ClassCastException.
            serializer.fromRouteString(value) as CostCentersAssignNavArgs
        }
    }

    override fun put(bundle: Bundle, key: String, value: CostCentersAssignNavArgs?) {
        // Casting to a nullable Serializable allows a null value to be stored.
        bundle.putSerializable(key, value as Serializable?)
    }

    override fun serializeValue(value: CostCentersAssignNavArgs?): String {
        if (value == null) {
            // The sentinel is already percent-encoded, so it skips encodeForRoute.
            return "%02null%03"
        }
        // Encoding the serialized form keeps route-significant characters from splitting the path.
        return encodeForRoute(serializer.toRouteString(value))
    }
}
