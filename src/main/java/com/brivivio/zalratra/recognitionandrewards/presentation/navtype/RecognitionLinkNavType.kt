/*
 * Handles RecognitionLink as a nullable destination argument. It reads and writes the value as a
 * Parcelable for Bundle and SavedStateHandle access, and converts it to and from route text
 * through the injected serializer.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * The serializer is typed on Parcelable rather than RecognitionLink, so parseValue's cast is what
 * narrows its results.
 */
class RecognitionLinkNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<RecognitionLink?>() {

    override fun get(bundle: Bundle, key: String): RecognitionLink? {
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): RecognitionLink? {
        return savedStateHandle[key]
    }

    override fun put(bundle: Bundle, key: String, value: RecognitionLink?) {
        bundle.putParcelable(key, value)
    }

    /**
     * Returns null for the marker. Otherwise it deserializes, and a result of an unexpected type
     * fails the cast.
     */
    override fun parseValue(value: String): RecognitionLink? {
        return if (value == "\u0002null\u0003") null
        else stringSerializer.fromRouteString(value) as RecognitionLink
    }

    override fun serializeValue(value: RecognitionLink?): String {
        return if (value == null) "%02null%03"
        else encodeForRoute(stringSerializer.toRouteString(value))
    }

}
