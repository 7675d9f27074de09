/*
 * Lets a nullable BigDecimal move between screens as a navigation argument. put and get(bundle)
 * pair through the bundle's Serializable slot, and serializeValue and parseValue pair through the
 * route text. get(savedStateHandle) reads the value the handle already holds under the key. A null
 * amount is written as a fixed marker and never goes through the serializer.
 */
package com.brivivio.zalratra.payrollimpl.presentation.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.math.BigDecimal

/**
 * Carries a [BigDecimal] amount as a Serializable in bundles and as a serializer-built string in routes.
 */
class BigDecimalNavType(
    private val serializer: DestinationsNavTypeSerializer<BigDecimal>,
) : DestinationsNavType<BigDecimal?>() {

    /**
     * A missing key reads as null. A value of another Serializable type under the key makes the
     * cast throw.
     */
    override fun get(bundle: Bundle, key: String): BigDecimal? {
        @Suppress("DEPRECATION")
        return bundle.getSerializable(key) as BigDecimal?
    }

    override fun put(bundle: Bundle, key: String, value: BigDecimal?) {
        bundle.putSerializable(key, value)
    }

    override fun parseValue(value: String): BigDecimal? {
        // The percent-decoded form of the null marker that serializeValue writes.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            serializer.fromRouteString(value)
        }
    }

    override fun serializeValue(value: BigDecimal?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(serializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): BigDecimal? {
        return savedStateHandle[key]
    }
}
