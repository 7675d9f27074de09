/*
 * Converts a nullable DirectDepositNavArgs for Compose Destinations navigation. In-memory bundles
 * and SavedStateHandle store it as a Parcelable. Route strings go through the injected serializer.
 * A null value becomes a fixed marker string, and parseValue turns that marker back into null. The
 * null marker in serializeValue is the percent-encoded spelling of the one parseValue compares
 * against, so changing either one alone breaks round-trips of null.
 */
package com.brivivio.zalratra.homepresentation.screens.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit.DirectDepositNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class DirectDepositNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<DirectDepositNavArgs?>() {
    override fun get(bundle: Bundle, key: String): DirectDepositNavArgs? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: DirectDepositNavArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): DirectDepositNavArgs? {
        // Only an exact match of this marker yields null. Any other string is handed to the
        // serializer.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // The cast fails with ClassCastException if the serializer returns a Parcelable of
            // another type.
            stringSerializer.fromRouteString(value) as DirectDepositNavArgs
        }
    }

    override fun serializeValue(value: DirectDepositNavArgs?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            val string = stringSerializer.toRouteString(value)
            // Non-null values are encoded before entering the route, while the null literal above
            // is written already encoded and skips this call.
            encodeForRoute(string)
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): DirectDepositNavArgs? {
        return savedStateHandle[key]
    }
}
