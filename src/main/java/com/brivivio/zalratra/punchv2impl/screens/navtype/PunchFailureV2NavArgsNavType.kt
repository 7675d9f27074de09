/*
 * Converts an optional PunchFailureV2NavArgs between Parcelable storage in a Bundle or
 * SavedStateHandle and a percent-encoded route string. The route serializer comes in through the
 * constructor. Null travels as a sentinel shared by serializeValue and parseValue.
 */
package com.brivivio.zalratra.punchv2impl.screens.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class PunchFailureV2NavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<PunchFailureV2NavArgs?>() {

    override fun get(bundle: Bundle, key: String): PunchFailureV2NavArgs? {
        // getParcelable infers its type from the return type, and returns null when the key is
        // missing.
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): PunchFailureV2NavArgs? {
        // The indexed read yields null for an absent key.
        return savedStateHandle[key]
    }

    override fun put(bundle: Bundle, key: String, value: PunchFailureV2NavArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): PunchFailureV2NavArgs? {
        return when {
            // serializeValue writes this sentinel percent-encoded. The route decodes it before it
            // reaches this method, so the raw control characters are compared here.
            value == "\u0002null\u0003" -> null
            else -> stringSerializer.fromRouteString(value) as PunchFailureV2NavArgs
        }
    }

    override fun serializeValue(value: PunchFailureV2NavArgs?): String {
        return when (value) {
            // The sentinel is already encoded and skips encodeForRoute; other values are
            // serialized and then encoded.
            null -> "%02null%03"
            else -> stringSerializer.let { encodeForRoute(it.toRouteString(value)) }
        }
    }
}
