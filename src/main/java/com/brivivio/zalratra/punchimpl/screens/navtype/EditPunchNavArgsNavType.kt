/*
 * Converts EditPunchNavArgs for the navigation library between a Bundle, a route string and a
 * SavedStateHandle. Unlike the Serializable argument types, it stores the value as a Parcelable.
 * serializeValue and parseValue share the null marker and the injected stringSerializer, so a
 * change to either side must be made on both.
 */
package com.brivivio.zalratra.punchimpl.screens.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * Navigation argument type for EditPunchNavArgs: a Parcelable in the bundle, written into the
 * route by the given serializer, with "%02null%03" standing for null.
 */
class EditPunchNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<EditPunchNavArgs?>() {

    /**
     * getParcelable infers the EditPunchNavArgs type here, and returns null when the key is
     * missing.
     */
    override fun get(bundle: Bundle, key: String): EditPunchNavArgs? =
        bundle.getParcelable(key)

    override fun put(bundle: Bundle, key: String, value: EditPunchNavArgs?) {
        bundle.putParcelable(key, value)
    }

    /**
     * The marker checked is the unescaped form of the one serializeValue writes, so null
     * round-trips once the route value is percent-decoded.
     */
    override fun parseValue(value: String): EditPunchNavArgs? =
        if (value == "\u0002null\u0003") {
            null
        } else {
            // Other strings go to the serializer; the cast throws if it does not return
            // EditPunchNavArgs.
            stringSerializer.fromRouteString(value) as EditPunchNavArgs
        }

    override fun serializeValue(value: EditPunchNavArgs?): String =
        if (value == null) {
            "%02null%03"
        } else {
            // The serializer output is escaped with encodeForRoute; the null marker is written
            // pre-escaped instead.
            encodeForRoute(stringSerializer.toRouteString(value))
        }

    /**
     * Returns the handle's value for key, or null if the key is absent.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): EditPunchNavArgs? =
        savedStateHandle[key]
}
