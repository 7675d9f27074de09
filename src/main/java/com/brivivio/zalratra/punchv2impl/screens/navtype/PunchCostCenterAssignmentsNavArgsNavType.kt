/*
 * Lets an optional PunchCostCenterAssignmentsNavArgs travel as a navigation argument with the
 * Compose Destinations library. The shared instance punchCostCenterAssignmentsNavArgsNavType uses
 * the default Serializable serializer. put and the two get overloads keep the value as a
 * Serializable in a Bundle or SavedStateHandle. serializeValue and parseValue turn it into a route
 * string and back. Null is represented by a sentinel that must match in both route methods.
 */
package com.brivivio.zalratra.punchv2impl.screens.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.punchv2impl.screens.costcenterv2.PunchCostCenterAssignmentsNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable

val punchCostCenterAssignmentsNavArgsNavType = PunchCostCenterAssignmentsNavArgsNavType(
    serializer = DefaultSerializableNavTypeSerializer()
)

/**
 * Navigation argument type for an optional PunchCostCenterAssignmentsNavArgs, passed through Bundle and
 * SavedStateHandle as a Serializable and through routes as an encoded string.
 */
class PunchCostCenterAssignmentsNavArgsNavType(
    private val serializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<PunchCostCenterAssignmentsNavArgs?>() {
    // getSerializable(String) is deprecated on newer Android versions, hence the suppression. The
    // nullable cast yields null for a missing key.
    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): PunchCostCenterAssignmentsNavArgs? =
        bundle.getSerializable(key) as PunchCostCenterAssignmentsNavArgs?

    override fun get(savedStateHandle: SavedStateHandle, key: String): PunchCostCenterAssignmentsNavArgs? =
        savedStateHandle.get<PunchCostCenterAssignmentsNavArgs>(key)

    override fun parseValue(value: String): PunchCostCenterAssignmentsNavArgs? {
        // The percent-encoded sentinel of serializeValue arrives here decoded.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // Non-sentinel strings are deserialized and cast. If the payload is of another type,
            // the cast throws a ClassCastException.
            serializer.fromRouteString(value) as PunchCostCenterAssignmentsNavArgs
        }
    }

    override fun put(bundle: Bundle, key: String, value: PunchCostCenterAssignmentsNavArgs?) {
        // The cast to a nullable Serializable lets null be stored under the key.
        bundle.putSerializable(key, value as Serializable?)
    }

    override fun serializeValue(value: PunchCostCenterAssignmentsNavArgs?): String {
        if (value == null) {
            // The sentinel is already percent-encoded, so encodeForRoute is skipped.
            return "%02null%03"
        }
        // Encoding the serialized value keeps characters that have a meaning in routes from
        // breaking the path.
        return encodeForRoute(serializer.toRouteString(value))
    }
}
