/*
 * Converts a nullable RefineAIAssistNavArgs for navigation. Bundle and SavedStateHandle storage
 * treat it as a Parcelable, while route strings are produced and parsed by the serializer passed
 * in, with a fixed marker in place of null.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RefineAIAssistNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class RefineAIAssistNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<RefineAIAssistNavArgs?>() {

    /**
     * Reads back what put stored, and returns null both for a stored null and for a missing key.
     */
    override fun get(bundle: Bundle, key: String): RefineAIAssistNavArgs? {
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): RefineAIAssistNavArgs? {
        return savedStateHandle[key]
    }

    override fun put(bundle: Bundle, key: String, value: RefineAIAssistNavArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): RefineAIAssistNavArgs? {
        return if (value == "\u0002null\u0003") null
        else stringSerializer.fromRouteString(value) as RefineAIAssistNavArgs
    }

    /**
     * A non-null value's serialized text is run through encodeForRoute. For null, the marker is
     * returned as it is with no further encoding.
     */
    override fun serializeValue(value: RefineAIAssistNavArgs?): String {
        return if (value == null) "%02null%03"
        else encodeForRoute(stringSerializer.toRouteString(value))
    }

}
