/*
 * Converts I9AttachmentDocumentsOverviewParameters between Bundle, SavedStateHandle and
 * route-string forms. The Bundle and SavedStateHandle paths use Parcelable storage with type
 * arguments on the calls in place of declared return types. The route path hands non-null values
 * to the injected serializer and represents null with a fixed marker.
 */
package com.brivivio.zalratra.onboardingpresentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentDocumentsOverviewParameters
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class I9AttachmentDocumentsOverviewParametersNavType(
        private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<I9AttachmentDocumentsOverviewParameters?>() {
    /**
     * The generic argument determines the return type here, because no explicit return type is
     * written.
     */
    override fun get(bundle: Bundle, key: String) =
        bundle.getParcelable<I9AttachmentDocumentsOverviewParameters>(key)

    override fun put(
            bundle: Bundle,
            key: String,
            value: I9AttachmentDocumentsOverviewParameters?,
    ) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): I9AttachmentDocumentsOverviewParameters? {
        // Route marker for a null argument
        if (value == "\u0002null\u0003") return null
        // The cast to the non-null type throws if deserialization produces a different class.
        return stringSerializer.fromRouteString(value) as I9AttachmentDocumentsOverviewParameters
    }

    override fun serializeValue(value: I9AttachmentDocumentsOverviewParameters?): String {
        // A null argument becomes the marker string here, so parseValue can return null without
        // ever invoking the serializer.
        if (value == null) return "%02null%03"
        return encodeForRoute(stringSerializer.toRouteString(value))
    }

    /**
     * Returns null when the key is missing, with the type fixed by the generic argument.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String) =
        savedStateHandle.get<I9AttachmentDocumentsOverviewParameters>(key)
}
