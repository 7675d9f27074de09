/*
 * Maps a nullable InterestSearchParams argument to and from Bundle, SavedStateHandle and route
 * strings. Bundle reads and writes use the Parcelable directly, while route strings go through the
 * serializer supplied at construction, with a bracketing marker standing in for null.
 */
package com.brivivio.zalratra.onboardingpresentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestSearchParams
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class InterestSearchParamsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<InterestSearchParams?>() {

    override fun get(bundle: Bundle, key: String): InterestSearchParams? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: InterestSearchParams?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): InterestSearchParams? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as InterestSearchParams
        }
    }

    override fun serializeValue(value: InterestSearchParams?): String {
        // Null becomes the percent-encoded marker without touching the serializer, and other
        // values are serialized and then encoded so the result can sit in a route.
        return if (value == null) "%02null%03" else encodeForRoute(
            stringSerializer.toRouteString(
                value
            )
        )
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): InterestSearchParams? {
        return savedStateHandle.get(key)
    }
}

/**
 * Shared instance whose serializer is bound to InterestSearchParams, the class it rebuilds from
 * route strings.
 */
val interestSearchParamsNavType = InterestSearchParamsNavType(
    DefaultParcelableNavTypeSerializer(InterestSearchParams::class.java)
)
