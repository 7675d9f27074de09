/*
 * Lets an optional CostCenterPickerNavArgs travel as a navigation argument with the Compose
 * Destinations library. The shared instance costCenterPickerNavArgsNavType uses the default
 * Serializable serializer. put and the two get overloads store the value as a Serializable in a
 * Bundle or SavedStateHandle. serializeValue and parseValue turn the value into a route string and
 * back, with null written as a fixed sentinel that both methods must agree on.
 */
package com.brivivio.zalratra.punchv2impl.screens.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCenterPickerNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable

val costCenterPickerNavArgsNavType = CostCenterPickerNavArgsNavType(
    serializer = DefaultSerializableNavTypeSerializer()
)

/**
 * Navigation argument type for an optional CostCenterPickerNavArgs, passed through Bundle and
 * SavedStateHandle as a Serializable and through routes as an encoded string.
 */
class CostCenterPickerNavArgsNavType(
    private val serializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<CostCenterPickerNavArgs?>() {
    // getSerializable(String) is deprecated on newer Android versions, hence the suppression. The
    // nullable cast yields null when the key is absent.
    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): CostCenterPickerNavArgs? =
        bundle.getSerializable(key) as CostCenterPickerNavArgs?

    override fun get(savedStateHandle: SavedStateHandle, key: String): CostCenterPickerNavArgs? =
        savedStateHandle.get<CostCenterPickerNavArgs>(key)

    override fun parseValue(value: String): CostCenterPickerNavArgs? {
        // The percent-encoded sentinel of serializeValue arrives here decoded.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // Any string other than the sentinel goes to the serializer and is cast. If it holds
            // another type, the cast throws a ClassCastException.
            serializer.fromRouteString(value) as CostCenterPickerNavArgs
        }
    }

    override fun put(bundle: Bundle, key: String, value: CostCenterPickerNavArgs?) {
        // The nullable cast lets null be stored under the key as well.
        bundle.putSerializable(key, value as Serializable?)
    }

    override fun serializeValue(value: CostCenterPickerNavArgs?): String {
        if (value == null) {
            // Returned without encodeForRoute because the sentinel is already percent-encoded.
            return "%02null%03"
        }
        // The serializer's output is encoded so characters that have a meaning in routes cannot
        // break the path.
        return encodeForRoute(serializer.toRouteString(value))
    }
}
