/*
 * Converts a nullable Uri navigation argument between its Bundle, SavedStateHandle and
 * route-string forms. String encoding is left to the injected Parcelable serializer, and null
 * travels through routes as a marker string that parseValue maps back to null.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens.navtype

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class UriNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<Uri?>() {

    override fun get(bundle: Bundle, key: String): Uri? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: Uri?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): Uri? {
        // Any string other than the null marker is cast to Uri, so the serializer must yield a Uri
        // for every such value.
        return when (value) {
            "\u0002null\u0003" -> null
            else -> stringSerializer.fromRouteString(value) as Uri
        }
    }

    override fun serializeValue(value: Uri?): String {
        return when (value) {
            // Written already percent-encoded; once decoded it reads back as the marker that
            // parseValue checks.
            null -> "%02null%03"
            else -> encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): Uri? {
        return savedStateHandle[key]
    }
}
