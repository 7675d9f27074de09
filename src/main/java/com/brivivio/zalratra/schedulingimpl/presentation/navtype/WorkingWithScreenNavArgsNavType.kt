/*
 * Adapts WorkingWithScreenNavArgs for navigation. Bundles and SavedStateHandle hold it as a
 * Parcelable under the key, while routes hold a string made by the serializer and then escaped.
 * Null is written and read as a fixed marker instead.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.WorkingWithScreenNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

internal class WorkingWithScreenNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<WorkingWithScreenNavArgs?>() {

    @Suppress("DEPRECATION")
    override operator fun get(bundle: Bundle, key: String): WorkingWithScreenNavArgs? {
        return bundle.getParcelable(key)
    }

    override operator fun get(savedStateHandle: SavedStateHandle, key: String): WorkingWithScreenNavArgs? {
        return savedStateHandle[key]
    }

    override fun put(bundle: Bundle, key: String, value: WorkingWithScreenNavArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): WorkingWithScreenNavArgs? {
        // Compares against the decoded form of the %02null%03 that serializeValue emits, so null
        // round-trips without calling the serializer.
        if (value == "\u0002null\u0003") return null
        return stringSerializer.fromRouteString(value) as WorkingWithScreenNavArgs
    }

    override fun serializeValue(value: WorkingWithScreenNavArgs?): String {
        // Changing this marker needs the same change in parseValue.
        if (value == null) return "%02null%03"
        return encodeForRoute(stringSerializer.toRouteString(value))
    }
}
