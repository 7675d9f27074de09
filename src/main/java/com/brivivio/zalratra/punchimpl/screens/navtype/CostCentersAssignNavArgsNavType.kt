/*
 * Converts CostCentersAssignNavArgs for the navigation library along three paths: a Bundle, a
 * route string and a SavedStateHandle. serializeValue and parseValue must agree, since both check
 * the same null marker and hand every non-null value to the injected stringSerializer, in opposite
 * directions.
 */
package com.brivivio.zalratra.punchimpl.screens.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCentersAssignNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable

/**
 * Navigation argument type for CostCentersAssignNavArgs: a Serializable in the bundle, written into the
 * route by the given serializer, with "%02null%03" standing for null.
 */
class CostCentersAssignNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<CostCentersAssignNavArgs?>() {

    /**
     * An absent key yields null, which the nullable cast lets through; a value of any other type
     * throws ClassCastException.
     */
    override fun get(bundle: Bundle, key: String): CostCentersAssignNavArgs? =
        bundle.getSerializable(key) as CostCentersAssignNavArgs?

    override fun put(bundle: Bundle, key: String, value: CostCentersAssignNavArgs?) {
        bundle.putSerializable(key, value)
    }

    /**
     * The marker tested here is the unescaped form of the one serializeValue writes, so null comes
     * back as null only after the route value is percent-decoded.
     */
    override fun parseValue(value: String): CostCentersAssignNavArgs? =
        if (value == "\u0002null\u0003") {
            null
        } else {
            // Every other string is deserialized, and the cast throws if the serializer returns a
            // different type.
            stringSerializer.fromRouteString(value) as CostCentersAssignNavArgs
        }

    override fun serializeValue(value: CostCentersAssignNavArgs?): String =
        if (value == null) {
            "%02null%03"
        } else {
            // Non-null values are serialized and then escaped by encodeForRoute; only the null
            // marker skips that step.
            encodeForRoute(stringSerializer.toRouteString(value))
        }

    /**
     * Reads the value stored under key as it is, null if nothing is stored.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): CostCentersAssignNavArgs? =
        savedStateHandle[key]
}
