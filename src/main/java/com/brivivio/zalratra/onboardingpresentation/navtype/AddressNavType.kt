/*
 * Maps an Address navigation argument to and from Bundles, SavedStateHandle and route strings.
 * Parcelable storage handles the first two directly. Route text is delegated to the injected
 * serializer, with a fixed marker standing in for null on both the serialize and parse sides.
 */
package com.brivivio.zalratra.onboardingpresentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.onboardingdata.models.data.Address
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class AddressNavType(
        private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<Address?>() {
    override fun get(bundle: Bundle, key: String): Address? =
        bundle.getParcelable(key)

    override fun put(bundle: Bundle, key: String, value: Address?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): Address? {
        // Route marker for a null argument
        if (value == "\u0002null\u0003") return null
        // Any non-null result that is not an Address makes this cast throw at runtime.
        return stringSerializer.fromRouteString(value) as Address
    }

    override fun serializeValue(value: Address?): String {
        // For example, serializeValue(null) returns "%02null%03" without touching the serializer.
        if (value == null) return "%02null%03"
        return encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): Address? =
        savedStateHandle[key]
}
