/*
 * Lets a nullable PayrollTotalsNavArgs.Type travel as a navigation argument. Bundles hold it
 * through putSerializable and getSerializable. Routes carry the injected serializer's text, which
 * parseValue feeds back into the same serializer. A SavedStateHandle is read directly by key.
 */
package com.brivivio.zalratra.payrollimpl.presentation.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollTotalsNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * Carries [PayrollTotalsNavArgs.Type] as a Serializable in bundles and as a serializer-built
 * string in routes.
 */
class TypeNavType(
    private val serializer: DestinationsNavTypeSerializer<PayrollTotalsNavArgs.Type>,
) : DestinationsNavType<PayrollTotalsNavArgs.Type?>() {

    override fun get(bundle: Bundle, key: String): PayrollTotalsNavArgs.Type? {
        @Suppress("DEPRECATION")
        return bundle.getSerializable(key) as PayrollTotalsNavArgs.Type?
    }

    override fun put(bundle: Bundle, key: String, value: PayrollTotalsNavArgs.Type?) {
        bundle.putSerializable(key, value)
    }

    override fun parseValue(value: String): PayrollTotalsNavArgs.Type? {
        // The percent-decoded form of the null marker that serializeValue writes.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // Only text that is not the marker reaches the serializer, so fromRouteString never
            // sees the null case.
            serializer.fromRouteString(value)
        }
    }

    override fun serializeValue(value: PayrollTotalsNavArgs.Type?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            // The serializer's text is encoded for the route, and navigation hands parseValue the
            // decoded text, so both directions can use the same serializer.
            encodeForRoute(serializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): PayrollTotalsNavArgs.Type? {
        return savedStateHandle[key]
    }
}
