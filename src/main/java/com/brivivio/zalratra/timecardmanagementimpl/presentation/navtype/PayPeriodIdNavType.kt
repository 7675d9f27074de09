/*
 * Moves a PayPeriodId navigation argument between two forms: a Parcelable stored in a Bundle or
 * SavedStateHandle, and an escaped string placed in a route. The injected serializer turns the
 * object into a string and back. This class adds null handling through a fixed marker, which
 * serializeValue writes and parseValue recognises.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

public class PayPeriodIdNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<PayPeriodId?>() {
    override fun get(bundle: Bundle, key: String): PayPeriodId? =
        bundle.getParcelable<PayPeriodId>(key)

    override fun get(savedStateHandle: SavedStateHandle, key: String): PayPeriodId? =
        savedStateHandle.get<PayPeriodId>(key)

    override fun parseValue(value: String): PayPeriodId? {
        // Matches the unescaped marker; any other string must deserialize to a PayPeriodId, or the
        // cast throws.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as PayPeriodId
        }
    }

    override fun put(bundle: Bundle, key: String, value: PayPeriodId?) {
        bundle.putParcelable(key, value)
    }

    override fun serializeValue(value: PayPeriodId?): String {
        if (value == null) {
            // Percent-escaped form of the null marker.
            return "%02null%03"
        }
        val serialized = stringSerializer.toRouteString(value)
        return encodeForRoute(serialized)
    }
}
