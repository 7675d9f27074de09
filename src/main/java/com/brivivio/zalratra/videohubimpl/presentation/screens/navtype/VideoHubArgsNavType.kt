/*
 * Lets navigation carry an optional VideoHubArgs. Bundles hold it as a Parcelable, routes hold the
 * injected serializer's text, and null travels as a fixed marker that parseValue turns back into
 * null.
 */
package com.brivivio.zalratra.videohubimpl.presentation.screens.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.navargs.videohub.VideoHubArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * Carries VideoHubArgs as a Parcelable in bundles and as a serializer-built string in routes.
 */
class VideoHubArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<VideoHubArgs>,
) : DestinationsNavType<VideoHubArgs?>() {

    override fun get(bundle: Bundle, key: String): VideoHubArgs? {
        // A missing key gives null.
        return bundle.getParcelable(key) as VideoHubArgs?
    }

    override fun put(bundle: Bundle, key: String, value: VideoHubArgs?) {
        // The cast requires a VideoHubArgs value to be Parcelable at runtime. A null passes
        // through and is stored as null.
        bundle.putParcelable(key, value as Parcelable?)
    }

    override fun parseValue(value: String): VideoHubArgs? {
        // The percent-decoded form of the null marker that serializeValue writes.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value)
        }
    }

    override fun serializeValue(value: VideoHubArgs?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            // encodeForRoute percent-encodes the serializer's text for use in a route. parseValue
            // receives it already decoded.
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): VideoHubArgs? {
        return savedStateHandle.get<VideoHubArgs?>(key)
    }
}
