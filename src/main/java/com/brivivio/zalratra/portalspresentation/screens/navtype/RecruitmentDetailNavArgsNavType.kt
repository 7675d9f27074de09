/*
 * Moves a nullable RecruitmentDetailNavArgs through navigation. Bundle and SavedStateHandle hold
 * it as a Parcelable object. Route strings are built and parsed by the injected serializer. A
 * fixed marker stands for null in both directions.
 */
package com.brivivio.zalratra.portalspresentation.screens.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.navargs.recruitment.RecruitmentDetailNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * The serializer is typed to Parcelable rather than to the args class, so parseValue has to narrow
 * what it returns.
 */
class RecruitmentDetailNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<RecruitmentDetailNavArgs?>() {

    /**
     * Uses the untyped getParcelable form, which is why the deprecation warning is suppressed; an
     * absent key gives null.
     */
    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String) = bundle.getParcelable<RecruitmentDetailNavArgs>(key)

    /**
     * A null value is stored under the key as null, so a later get returns null for it.
     */
    override fun put(
        bundle: Bundle,
        key: String,
        value: RecruitmentDetailNavArgs?,
    ) = bundle.putParcelable(
        key,
        value,
    )

    // A decoded route marks a null argument as "\u0002null\u0003"
    override fun parseValue(value: String) = if (value == "\u0002null\u0003") {
        null
    } else {
        // If the serializer produces some other Parcelable type, this cast throws
        // ClassCastException rather than yielding null.
        @Suppress("UNCHECKED_CAST")
        stringSerializer.fromRouteString(value) as RecruitmentDetailNavArgs
    }

    // A null argument is written into the route in its encoded form
    override fun serializeValue(value: RecruitmentDetailNavArgs?) = if (value == null) {
        "%02null%03"
    } else {
        // Non-null values are escaped here, while parseValue receives already decoded text. The
        // two null markers therefore have to remain the encoded and decoded forms of each other.
        encodeForRoute(stringSerializer.toRouteString(value))
    }

    /**
     * Reads the object straight from the handle without any string parsing.
     */
    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String,
    ) = savedStateHandle.get<RecruitmentDetailNavArgs>(key)
}
