/*
 * Carries a nullable RecipientProfileSearchNavArgs.Args between screens, either as a Parcelable
 * stored under a key in a Bundle or SavedStateHandle or as text inside a route. serializeValue and
 * parseValue form the route round trip through the injected serializer, with a marker standing in
 * for null on both sides.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.profilesearch.RecipientProfileSearchNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class ArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<RecipientProfileSearchNavArgs.Args?>() {

    override fun put(bundle: Bundle, key: String, value: RecipientProfileSearchNavArgs.Args?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): RecipientProfileSearchNavArgs.Args? {
        return bundle.getParcelable(key)
    }

    // A null argument arrives as the decoded null marker
    override fun parseValue(value: String): RecipientProfileSearchNavArgs.Args? =
        if (value == "\u0002null\u0003") null
        else stringSerializer.fromRouteString(value) as RecipientProfileSearchNavArgs.Args

    override fun get(savedStateHandle: SavedStateHandle, key: String): RecipientProfileSearchNavArgs.Args? {
        return savedStateHandle.get(key)
    }

    /**
     * A null value becomes the percent-encoded form of the marker that parseValue compares against
     * once the route is decoded; any other value has its serializer text passed through
     * encodeForRoute so it can sit inside a route.
     */
    override fun serializeValue(value: RecipientProfileSearchNavArgs.Args?): String = value?.let { encodeForRoute(
        stringSerializer.toRouteString(it)) } ?: "%02null%03"
}
