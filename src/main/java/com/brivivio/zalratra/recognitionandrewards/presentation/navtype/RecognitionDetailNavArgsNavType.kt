/*
 * Maps an optional RecognitionDetailNavArgs between navigation forms. In memory it is a Parcelable
 * inside a Bundle or SavedStateHandle; in a route it is encoded text, and a marker stands for null
 * in both the parse and serialize directions.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class RecognitionDetailNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<RecognitionDetailNavArgs?>() {

    override fun get(bundle: Bundle, key: String): RecognitionDetailNavArgs? {
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): RecognitionDetailNavArgs? {
        return savedStateHandle[key]
    }

    /**
     * putParcelable accepts null, so a null value is still stored under the key rather than
     * skipped.
     */
    override fun put(bundle: Bundle, key: String, value: RecognitionDetailNavArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): RecognitionDetailNavArgs? {
        return if (value == "\u0002null\u0003") null
        else stringSerializer.fromRouteString(value) as RecognitionDetailNavArgs
    }

    /**
     * Only non-null values reach toRouteString, and its output passes through encodeForRoute
     * before it is placed in the route.
     */
    override fun serializeValue(value: RecognitionDetailNavArgs?): String {
        return if (value == null) "%02null%03"
        else encodeForRoute(stringSerializer.toRouteString(value))
    }

}
