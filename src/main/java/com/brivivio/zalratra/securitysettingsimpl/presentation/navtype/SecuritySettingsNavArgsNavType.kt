/*
 * Converts SecuritySettingsNavArgs between its Parcelable form in a Bundle or SavedStateHandle and
 * a string form carried in a navigation route. Route strings go through the injected serializer,
 * and encodeForRoute escapes the result. Null is handled here before the serializer ever sees a
 * value. The top-level instance wraps a default Parcelable serializer and is the one the
 * destination uses.
 */
package com.brivivio.zalratra.securitysettingsimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.navargs.securitysettings.SecuritySettingsNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class SecuritySettingsNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<SecuritySettingsNavArgs?>() {
    override fun get(
        bundle: Bundle,
        key: String
    ): SecuritySettingsNavArgs? {
        return bundle.getParcelable(key)
    }

    override fun put(
        bundle: Bundle,
        key: String,
        value: SecuritySettingsNavArgs?
    ) {
        bundle.putParcelable(key, value)
    }

    // A null value travels through the route as a marker string
    override fun parseValue(value: String): SecuritySettingsNavArgs? {
        if (value == "\u0002null\u0003") {
            return null
        }
        // The cast relies on the serializer being built for SecuritySettingsNavArgs, as the
        // top-level instance is. Any string other than the marker is treated as a real value.
        return stringSerializer.fromRouteString(value) as SecuritySettingsNavArgs
    }

    override fun serializeValue(value: SecuritySettingsNavArgs?): String {
        if (value == null) {
            return "%02null%03"
        }
        return encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): SecuritySettingsNavArgs? {
        return savedStateHandle.get(key)
    }
}

val securitySettingsNavArgsNavType: SecuritySettingsNavArgsNavType = SecuritySettingsNavArgsNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(SecuritySettingsNavArgs::class.java)
)
