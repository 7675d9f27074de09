/*
 * Carries an android.net.Uri as a navigation argument. In a Bundle or SavedStateHandle it is
 * stored directly as a Parcelable; in a route string it passes through the injected serializer and
 * is then encoded for the route.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens.navtype

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * The serializer is typed on Parcelable, so parseValue casts its result back to Uri.
 */
class UriNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<Uri>() {

    override fun put(bundle: Bundle, key: String, value: Uri?) = bundle.putParcelable(key, value)

    override fun get(bundle: Bundle, key: String): Uri? = bundle.getParcelable(key)

    override fun get(savedStateHandle: SavedStateHandle, key: String): Uri? = savedStateHandle.get(key)

    // A decoded null marker in the route maps back to null
    override fun parseValue(value: String): Uri? =
        if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as Uri

    /**
     * A null Uri skips the serializer and is written as a fixed percent-encoded marker, which
     * parseValue recognises once the route has been decoded.
     */
    override fun serializeValue(value: Uri?): String =
        if (value == null) "%02null%03" else encodeForRoute(stringSerializer.toRouteString(value))
}
