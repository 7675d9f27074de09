/*
 * Converts an optional AddShiftScreenNavArgs between a Bundle, a SavedStateHandle and a route
 * string for destination navigation. Routes are written by serializeValue and read by parseValue,
 * and the two must agree on the null marker. Bundle and SavedStateHandle access stores the
 * Parcelable directly.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.schedulingimpl.presentation.addshift.AddShiftScreenNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * Shared instance whose serializer is bound to AddShiftScreenNavArgs, so the cast in parseValue
 * holds for strings this type produced.
 */
val addShiftScreenNavArgsNavType = AddShiftScreenNavArgsNavType(
    DefaultParcelableNavTypeSerializer(AddShiftScreenNavArgs::class.java)
)

class AddShiftScreenNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<AddShiftScreenNavArgs?>() {
    override fun get(bundle: Bundle, key: String): AddShiftScreenNavArgs? {
        return bundle.getParcelable(key)
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): AddShiftScreenNavArgs? {
        return savedStateHandle[key]
    }

    override fun parseValue(value: String): AddShiftScreenNavArgs? {
        // The route value arrives already decoded, so null is matched against the decoded marker.
        // Any other string is deserialized and cast, which throws if the result is another type.
        return if (value == DECODED_NULL) null else stringSerializer.fromRouteString(value) as AddShiftScreenNavArgs
    }

    override fun put(bundle: Bundle, key: String, value: AddShiftScreenNavArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun serializeValue(value: AddShiftScreenNavArgs?): String {
        return if (value == null) OBJ_NULL else stringSerializer.toRouteString(value).let(::encodeForRoute)
    }

    companion object {
        // Null marker as written into the route, and as it arrives after decoding
        private const val OBJ_NULL = "%02null%03"
        private const val DECODED_NULL = "\u0002null\u0003"
    }
}
