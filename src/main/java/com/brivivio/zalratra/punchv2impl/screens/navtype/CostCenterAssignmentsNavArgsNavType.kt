/*
 * Provides the navigation type that carries an optional CostCenterAssignmentsNavArgs between
 * destinations. The shared instance at the top uses the library's default Serializable serializer.
 * put and both get overloads store and read the object directly as a Serializable. serializeValue
 * and parseValue form a round trip through the route string, in which null travels as a fixed
 * sentinel instead of serialized data.
 */
package com.brivivio.zalratra.punchv2impl.screens.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCenterAssignmentsNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable

internal val costCenterAssignmentsNavArgsNavType =
    CostCenterAssignmentsNavArgsNavType(DefaultSerializableNavTypeSerializer())

/**
 * Navigation argument type for an optional CostCenterAssignmentsNavArgs, passed through Bundle and
 * SavedStateHandle as a Serializable and through routes as an encoded string.
 */
internal class CostCenterAssignmentsNavArgsNavType(
    private val serializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<CostCenterAssignmentsNavArgs?>() {
    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): CostCenterAssignmentsNavArgs? =
        bundle.getSerializable(key) as CostCenterAssignmentsNavArgs?

    override fun get(savedStateHandle: SavedStateHandle, key: String): CostCenterAssignmentsNavArgs? =
        savedStateHandle.get<CostCenterAssignmentsNavArgs>(key)

    // Any string other than the sentinel is expected to come from serializeValue. The cast throws
    // if the serializer returns an object of another type.
    override fun parseValue(value: String): CostCenterAssignmentsNavArgs? {
        // The percent-encoded sentinel of serializeValue arrives here decoded.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            serializer.fromRouteString(value) as CostCenterAssignmentsNavArgs
        }
    }

    override fun put(bundle: Bundle, key: String, value: CostCenterAssignmentsNavArgs?) {
        bundle.putSerializable(key, value as Serializable?)
    }

    // For null, the sentinel is returned already percent-encoded, so it skips encodeForRoute. A
    // real value is first serialized and then encoded, so the result can be embedded safely in a
    // route.
    override fun serializeValue(value: CostCenterAssignmentsNavArgs?): String {
        if (value == null) {
            return "%02null%03"
        }
        return encodeForRoute(serializer.toRouteString(value as Serializable))
    }
}
