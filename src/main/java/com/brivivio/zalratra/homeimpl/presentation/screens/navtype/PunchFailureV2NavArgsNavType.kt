/*
 * Converts a nullable PunchFailureV2NavArgs for navigation. Bundles and SavedStateHandle hold it
 * as a Parcelable under the given key, while routes hold a string produced by the injected
 * serializer. A null value becomes a fixed text marker, which parseValue recognises and turns back
 * into null.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class PunchFailureV2NavArgsNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) : DestinationsNavType<PunchFailureV2NavArgs?>() {

    override fun get(bundle: Bundle, key: String): PunchFailureV2NavArgs? {
        return bundle.getParcelable(key) as PunchFailureV2NavArgs?
    }

    override fun put(bundle: Bundle, key: String, value: PunchFailureV2NavArgs?) {
        bundle.putParcelable(key, value as Parcelable?)
    }

    override fun parseValue(value: String): PunchFailureV2NavArgs? {
        // Text equal to the marker gives null; anything else must deserialize to
        // PunchFailureV2NavArgs, or the cast fails.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as PunchFailureV2NavArgs
        }
    }

    override fun serializeValue(value: PunchFailureV2NavArgs?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            // Encoding keeps the serialized value usable as part of a route.
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): PunchFailureV2NavArgs? {
        return savedStateHandle.get<PunchFailureV2NavArgs?>(key)
    }
}
