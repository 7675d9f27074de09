package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable
import java.math.BigDecimal

/**
 * Navigation argument type for an optional BigDecimal, passed through Bundle and SavedStateHandle as a
 * Serializable and through routes as an encoded string.
 */
public class BigDecimalNavType(
    private val serializer: DestinationsNavTypeSerializer<Serializable>
) : DestinationsNavType<BigDecimal?>() {
    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): BigDecimal? =
        bundle.getSerializable(key) as BigDecimal?

    override fun get(savedStateHandle: SavedStateHandle, key: String): BigDecimal? =
        savedStateHandle.get<BigDecimal>(key)

    override fun parseValue(value: String): BigDecimal? {
        // The percent-encoded sentinel of serializeValue arrives here decoded.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            serializer.fromRouteString(value) as BigDecimal
        }
    }

    override fun put(bundle: Bundle, key: String, value: BigDecimal?) {
        bundle.putSerializable(key, value)
    }

    override fun serializeValue(value: BigDecimal?): String {
        if (value == null) {
            return "%02null%03"
        }
        return encodeForRoute(serializer.toRouteString(value))
    }
}
