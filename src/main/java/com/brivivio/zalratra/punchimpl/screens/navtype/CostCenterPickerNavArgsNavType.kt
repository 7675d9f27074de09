/*
 * Converts CostCenterPickerNavArgs for the navigation library along three paths: a Bundle, a route
 * string and a SavedStateHandle. serializeValue and parseValue must stay in step, because both
 * test the same null marker and send every non-null value through the injected stringSerializer.
 */
package com.brivivio.zalratra.punchimpl.screens.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCenterPickerNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable

/**
 * Navigation argument type for CostCenterPickerNavArgs: a Serializable in the bundle, written into the
 * route by the given serializer, with "%02null%03" standing for null.
 */
class CostCenterPickerNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<CostCenterPickerNavArgs?>() {

    /**
     * A missing key gives null, which passes the nullable cast; a stored value of another type
     * throws ClassCastException.
     */
    override fun get(bundle: Bundle, key: String): CostCenterPickerNavArgs? =
        bundle.getSerializable(key) as CostCenterPickerNavArgs?

    override fun put(bundle: Bundle, key: String, value: CostCenterPickerNavArgs?) {
        bundle.putSerializable(key, value)
    }

    /**
     * Compared against the unescaped form of the marker that serializeValue writes, so a null only
     * round-trips once the route value has been percent-decoded.
     */
    override fun parseValue(value: String): CostCenterPickerNavArgs? =
        if (value == "\u0002null\u0003") {
            null
        } else {
            // Any other string goes to the serializer, and the cast throws if the result is not a
            // CostCenterPickerNavArgs.
            stringSerializer.fromRouteString(value) as CostCenterPickerNavArgs
        }

    override fun serializeValue(value: CostCenterPickerNavArgs?): String =
        if (value == null) {
            "%02null%03"
        } else {
            // The serializer's output is escaped with encodeForRoute, while the null marker above
            // is written already escaped.
            encodeForRoute(stringSerializer.toRouteString(value))
        }

    /**
     * Returns whatever the handle holds under key, or null when the key is absent.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): CostCenterPickerNavArgs? =
        savedStateHandle[key]
}
