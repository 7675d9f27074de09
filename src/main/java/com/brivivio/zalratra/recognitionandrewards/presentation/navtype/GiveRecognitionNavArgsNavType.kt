/*
 * Carries an optional GiveRecognitionNavArgs as a navigation argument, kept as a Parcelable under
 * its key in a Bundle or SavedStateHandle. For routes, the injected serializer produces the text,
 * which is then route-encoded, and a fixed marker stands for null.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class GiveRecognitionNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<GiveRecognitionNavArgs?>() {

    override fun put(bundle: Bundle, key: String, value: GiveRecognitionNavArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): GiveRecognitionNavArgs? {
        return bundle.getParcelable(key)
    }

    /**
     * The decoded null marker maps back to null; any other string is handed to the serializer and
     * the result is cast to GiveRecognitionNavArgs.
     */
    override fun parseValue(value: String): GiveRecognitionNavArgs? =
        if (value == "\u0002null\u0003") null
        else stringSerializer.fromRouteString(value) as GiveRecognitionNavArgs

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): GiveRecognitionNavArgs? {
        return savedStateHandle.get(key)
    }

    /**
     * Serializer output is wrapped in encodeForRoute, and null falls back to the percent-encoded
     * marker that parseValue recognises.
     */
    override fun serializeValue(value: GiveRecognitionNavArgs?): String = value?.let {
        encodeForRoute(
            stringSerializer.toRouteString(it)
        )
    } ?: "%02null%03"
}
