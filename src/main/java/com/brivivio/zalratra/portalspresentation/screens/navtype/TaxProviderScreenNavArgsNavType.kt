/*
 * Moves a nullable TaxProviderScreenNavArgs between screens. It goes through Bundle and
 * SavedStateHandle as a Parcelable object and through route strings via the injected serializer.
 * Null is written as one marker and read back from its decoded twin.
 */
package com.brivivio.zalratra.portalspresentation.screens.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.w2api.presentation.TaxProviderScreenNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * Because the serializer is declared for Parcelable, parsed values need a cast down to the args
 * type.
 */
class TaxProviderScreenNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<TaxProviderScreenNavArgs?>() {

    /**
     * The deprecated untyped getParcelable is used here; a missing key returns null.
     */
    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String) = bundle.getParcelable<TaxProviderScreenNavArgs>(key)

    /**
     * Null goes into the bundle unchanged, so reading it back also gives null.
     */
    override fun put(
        bundle: Bundle,
        key: String,
        value: TaxProviderScreenNavArgs?,
    ) = bundle.putParcelable(
        key,
        value,
    )

    // A decoded route marks a null argument as "\u0002null\u0003"
    override fun parseValue(value: String) = if (value == "\u0002null\u0003") {
        null
    } else {
        // A serializer result of another Parcelable class makes this cast fail with
        // ClassCastException.
        @Suppress("UNCHECKED_CAST")
        stringSerializer.fromRouteString(value) as TaxProviderScreenNavArgs
    }

    // A null argument is written into the route in its encoded form
    override fun serializeValue(value: TaxProviderScreenNavArgs?) = if (value == null) {
        "%02null%03"
    } else {
        // Escaping happens only on this side; the matching parse step already sees decoded text.
        encodeForRoute(stringSerializer.toRouteString(value))
    }

    /**
     * Fetches the stored object from the handle directly, bypassing parseValue.
     */
    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String,
    ) = savedStateHandle.get<TaxProviderScreenNavArgs>(key)
}
