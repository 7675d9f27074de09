/*
 * Converts an AddBankAccountParams navigation argument between its Bundle, SavedStateHandle and
 * route-string forms for Compose Destinations. Bundle and SavedStateHandle access store and read
 * the object as a Parcelable directly. Route strings go through the injected serializer, and null
 * maps to a fixed marker string in both directions.
 */
package com.brivivio.zalratra.onboardingpresentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.onboardingpresentation.directdeposit.AddBankAccountParams
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class AddBankAccountParamsNavType(
        private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<AddBankAccountParams?>() {
    override fun get(bundle: Bundle, key: String): AddBankAccountParams? =
        bundle.getParcelable(key)

    override fun put(bundle: Bundle, key: String, value: AddBankAccountParams?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): AddBankAccountParams? {
        // Route marker for a null argument
        if (value == "\u0002null\u0003") return null
        // The non-null cast throws if the serializer hands back an object of some other type.
        return stringSerializer.fromRouteString(value) as AddBankAccountParams
    }

    override fun serializeValue(value: AddBankAccountParams?): String {
        if (value == null) return "%02null%03"
        // The serializer's output passes through encodeForRoute so the text can sit inside a
        // navigation route.
        return encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): AddBankAccountParams? =
        savedStateHandle[key]
}
