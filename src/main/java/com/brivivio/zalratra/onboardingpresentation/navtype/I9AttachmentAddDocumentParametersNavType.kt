/*
 * Moves I9AttachmentAddDocumentParameters through navigation as a Parcelable in Bundles and
 * SavedStateHandle, and as serializer-produced text in routes. serializeValue and parseValue
 * handle null themselves through a fixed marker string. Both getters declare no return type, so
 * the explicit type argument on each call fixes the nullable result type the override returns.
 */
package com.brivivio.zalratra.onboardingpresentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentAddDocumentParameters
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class I9AttachmentAddDocumentParametersNavType(
        private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<I9AttachmentAddDocumentParameters?>() {
    /**
     * Without the type argument, getParcelable could not infer a type here, because the override
     * declares no return type.
     */
    override fun get(bundle: Bundle, key: String) =
        bundle.getParcelable<I9AttachmentAddDocumentParameters>(key)

    override fun put(bundle: Bundle, key: String, value: I9AttachmentAddDocumentParameters?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): I9AttachmentAddDocumentParameters? {
        // Route marker for a null argument
        if (value == "\u0002null\u0003") return null
        // Non-marker input is deserialized, then cast to the non-null parameter type, which throws
        // on a mismatch.
        return stringSerializer.fromRouteString(value) as I9AttachmentAddDocumentParameters
    }

    override fun serializeValue(value: I9AttachmentAddDocumentParameters?): String {
        if (value == null) return "%02null%03"
        return encodeForRoute(stringSerializer.toRouteString(value))
    }

    /**
     * The explicit type argument makes this return I9AttachmentAddDocumentParameters?, or null
     * when the key is absent.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String) =
        savedStateHandle.get<I9AttachmentAddDocumentParameters>(key)
}
