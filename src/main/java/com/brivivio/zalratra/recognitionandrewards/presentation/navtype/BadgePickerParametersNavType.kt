/*
 * Passes an optional BadgePickerParameters to a destination, storing it as a Parcelable in a
 * Bundle or SavedStateHandle and, for routes, turning it into encoded text through the injected
 * serializer. A null marker lets an absent value survive the route round trip.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.BadgePickerParameters
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class BadgePickerParametersNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<BadgePickerParameters?>() {

    override fun get(bundle: Bundle, key: String): BadgePickerParameters? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: BadgePickerParameters?) {
        bundle.putParcelable(key, value)
    }

    /**
     * Only the exact decoded marker maps back to null; any other text goes to the serializer, and
     * the result is cast to BadgePickerParameters.
     */
    override fun parseValue(value: String): BadgePickerParameters? =
        if (value == "\u0002null\u0003") null
        else stringSerializer.fromRouteString(value) as BadgePickerParameters

    override fun get(savedStateHandle: SavedStateHandle, key: String): BadgePickerParameters? {
        return savedStateHandle.get(key)
    }

    /**
     * Emits the percent-encoded null marker for null, so it matches what parseValue checks after
     * decoding.
     */
    override fun serializeValue(value: BadgePickerParameters?): String = value?.let { encodeForRoute(
        stringSerializer.toRouteString(it)) } ?: "%02null%03"
}
