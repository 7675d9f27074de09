/*
 * Provides the Compose Destinations conversions for a nullable MultiSelectFlowParameters argument.
 * Bundle storage is a plain Parcelable put and get, while route transport serializes through
 * stringSerializer and encodes the result, and parsing reverses that after checking for the null
 * marker. The two route methods must change together, since parseValue recognises only the decoded
 * form of the marker that serializeValue writes.
 */
package com.brivivio.zalratra.onboardingpresentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectFlowParameters
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class MultiSelectFlowParametersNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<MultiSelectFlowParameters?>() {

    override fun get(bundle: Bundle, key: String): MultiSelectFlowParameters? {
        // Returns null when the key is absent.
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: MultiSelectFlowParameters?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): MultiSelectFlowParameters? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // The cast assumes the serializer was built for MultiSelectFlowParameters, as it is in
            // the instance below.
            stringSerializer.fromRouteString(value) as MultiSelectFlowParameters
        }
    }

    override fun serializeValue(value: MultiSelectFlowParameters?): String {
        return if (value == null) "%02null%03" else encodeForRoute(
            stringSerializer.toRouteString(
                value
            )
        )
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): MultiSelectFlowParameters? {
        return savedStateHandle.get(key)
    }
}

val multiSelectFlowParametersNavType = MultiSelectFlowParametersNavType(
    DefaultParcelableNavTypeSerializer(MultiSelectFlowParameters::class.java)
)
