/*
 * Adapts a nullable ReactionsDetailParameters to the navigation argument contract. put stores it
 * in a Bundle, the two get overloads read it back from a Bundle or a SavedStateHandle, and the
 * route-string pair hands non-null values to the injected serializer.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions.ReactionsDetailParameters
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class ReactionsDetailParametersNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<ReactionsDetailParameters?>() {

    /**
     * Yields null when the key is missing, so an absent argument and a stored null look the same
     * to callers.
     */
    override fun get(bundle: Bundle, key: String): ReactionsDetailParameters? {
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): ReactionsDetailParameters? {
        // The handle's typed get is unchecked, so a value of another type under this key surfaces
        // as a ClassCastException where it is used.
        return savedStateHandle[key]
    }

    override fun put(bundle: Bundle, key: String, value: ReactionsDetailParameters?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): ReactionsDetailParameters? {
        return if (value == "\u0002null\u0003") null
        else stringSerializer.fromRouteString(value) as ReactionsDetailParameters
    }

    override fun serializeValue(value: ReactionsDetailParameters?): String {
        return if (value == null) "%02null%03"
        else encodeForRoute(stringSerializer.toRouteString(value))
    }

}
