/*
 * Handles an EmployeeContact navigation argument for Compose Destinations. Bundles and
 * SavedStateHandle hold it as a Parcelable. Routes hold the text produced by the injected
 * serializer. Null skips the serializer entirely and travels as a fixed marker string.
 */
package com.brivivio.zalratra.onboardingpresentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmployeeContact
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class EmployeeContactNavType(
        private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<EmployeeContact?>() {
    override fun get(bundle: Bundle, key: String): EmployeeContact? =
        bundle.getParcelable(key)

    override fun put(bundle: Bundle, key: String, value: EmployeeContact?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): EmployeeContact? {
        // Route marker for a null argument
        if (value == "\u0002null\u0003") return null
        // The cast fails with an exception if the deserialized object is not an EmployeeContact.
        return stringSerializer.fromRouteString(value) as EmployeeContact
    }

    override fun serializeValue(value: EmployeeContact?): String {
        // A null contact yields the marker directly, so toRouteString below only receives non-null
        // values.
        if (value == null) return "%02null%03"
        return encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): EmployeeContact? =
        savedStateHandle[key]
}
