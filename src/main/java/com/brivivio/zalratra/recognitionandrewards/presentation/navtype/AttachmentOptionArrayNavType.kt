/*
 * Moves a nullable array of AttachmentOption between screens, as a Parcelable array in a Bundle or
 * SavedStateHandle or as bracketed text in a route. Each element goes through the injected
 * serializer on its own, and serializeValue and parseValue must agree on the bracket and separator
 * layout.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentOption
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class AttachmentOptionArrayNavType(
    private val serializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<Array<AttachmentOption>?>() {

    override fun put(bundle: Bundle, key: String, value: Array<AttachmentOption>?) {
        bundle.putParcelableArray(key, value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(bundle: Bundle, key: String): Array<AttachmentOption>? =
        bundle.getParcelableArray(key) as Array<AttachmentOption>?

    // Elements sit between the brackets, separated by an encoded comma
    override fun parseValue(value: String): Array<AttachmentOption>? =
        if (value == "\u0002null\u0003") null
        else if (value == "[]") arrayOf()
        else {
            // Dropping the first and last characters strips the brackets, so "[a%2Cb]" yields the
            // pieces "a" and "b", each decoded into one AttachmentOption; "[]" is handled earlier
            // so it is never split into a single blank piece.
            value.subSequence(1, value.length - 1).split("%2C").toTypedArray().map {
                serializer.fromRouteString(it) as AttachmentOption
            }.toTypedArray()
        }

    override fun get(savedStateHandle: SavedStateHandle, key: String): Array<AttachmentOption>? {
        return savedStateHandle.get<Array<AttachmentOption>?>(key)
    }

    /**
     * Null gives the encoded null marker; otherwise the joined text, brackets and separators
     * included, is passed through encodeForRoute as a whole.
     */
    override fun serializeValue(value: Array<AttachmentOption>?): String = value?.let { array ->
        encodeForRoute(array.joinToString("%2C", "[", "]") { serializer.toRouteString(it) })
    } ?: "%02null%03"
}
