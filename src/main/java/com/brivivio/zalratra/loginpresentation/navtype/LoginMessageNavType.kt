/*
 * Converts LoginMessage navigation arguments between bundles, saved state and route strings.
 * Non-null values pass through the injected serializer, while null travels as a fixed sentinel
 * string, so parseValue and serializeValue must keep that sentinel in step.
 */
package com.brivivio.zalratra.loginpresentation.navtype

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * Custom nav type for [LoginMessage] models.
 */
class LoginMessageNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<LoginMessage?>() {

    override fun get(bundle: Bundle, key: String): LoginMessage? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: LoginMessage?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): LoginMessage? {
        // Matches the percent-decoded form of the sentinel that serializeValue writes as
        // "%02null%03".
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // The cast expects the serializer to return a LoginMessage; any other Parcelable
            // throws ClassCastException.
            stringSerializer.fromRouteString(value) as LoginMessage
        }
    }

    override fun serializeValue(value: LoginMessage?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            // Escapes the serializer output so it can sit inside a route string.
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): LoginMessage? {
        return savedStateHandle[key]
    }
}
