/*
 * Converts a nullable I9AttachmentTypeSelectionParams navigation argument between Bundle,
 * SavedStateHandle and route-string forms for Compose Destinations. Bundle and saved-state access
 * store the object as a Parcelable directly, while route strings go through the injected
 * serializer, and serializeValue and parseValue must agree on the null marker.
 */
package com.brivivio.zalratra.onboardingpresentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentTypeSelectionParams
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class I9AttachmentTypeSelectionParamsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<I9AttachmentTypeSelectionParams?>() {

    override fun get(bundle: Bundle, key: String): I9AttachmentTypeSelectionParams? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: I9AttachmentTypeSelectionParams?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): I9AttachmentTypeSelectionParams? {
        // serializeValue writes null as %02null%03, and this compares against its decoded form,
        // the control characters U+0002 and U+0003 around null, so a null argument survives the
        // round trip.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // Every other string goes to the serializer, and a result of another Parcelable type
            // throws ClassCastException here.
            stringSerializer.fromRouteString(value) as I9AttachmentTypeSelectionParams
        }
    }

    override fun serializeValue(value: I9AttachmentTypeSelectionParams?): String {
        return if (value == null) "%02null%03" else encodeForRoute(
            stringSerializer.toRouteString(
                value
            )
        )
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): I9AttachmentTypeSelectionParams? {
        return savedStateHandle.get(key)
    }
}

val i9AttachmentTypeSelectionParamsNavType = I9AttachmentTypeSelectionParamsNavType(
    DefaultParcelableNavTypeSerializer(I9AttachmentTypeSelectionParams::class.java)
)
