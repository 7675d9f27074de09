/*
 * Converts DirectDepositNavArgs between route strings, Bundles and SavedStateHandle entries for
 * compose-destinations. Bundle and state-handle access store the Parcelable object directly, while
 * route text goes through the injected serializer, with null carried as a fixed marker.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.navtype

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit.DirectDepositNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class DirectDepositNavArgsNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<DirectDepositNavArgs?>() {
    override fun get(bundle: Bundle, key: String): DirectDepositNavArgs? {
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): DirectDepositNavArgs? {
        return savedStateHandle.get(key)
    }

    override fun put(bundle: Bundle, key: String, value: DirectDepositNavArgs?) {
        bundle.putParcelable(key, value)
    }

    /**
     * The null marker is matched before the serializer is called. Any other string must
     * deserialize to DirectDepositNavArgs, or the cast throws.
     */
    override fun parseValue(value: String): DirectDepositNavArgs? {
        // Null values travel in the route as a marker wrapped in control characters
        if (value == "\u0002null\u0003") return null
        return stringSerializer.fromRouteString(value) as DirectDepositNavArgs
    }

    override fun serializeValue(value: DirectDepositNavArgs?): String {
        if (value == null) return "%02null%03"
        // The serialized text is encoded so that its characters cannot break the route.
        return encodeForRoute(stringSerializer.toRouteString(value))
    }

}
