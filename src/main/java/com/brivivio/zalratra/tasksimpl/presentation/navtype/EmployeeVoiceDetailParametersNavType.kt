/*
 * Converts EmployeeVoiceDetailParameters between route strings and Bundle or SavedStateHandle
 * storage for compose-destinations. A non-null value goes through the injected Parcelable
 * serializer and is route-encoded, while null travels as a fixed marker that parseValue turns back
 * into null.
 */
package com.brivivio.zalratra.tasksimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.tasksimpl.presentation.screens.EmployeeVoiceDetailParameters
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class EmployeeVoiceDetailParametersNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<EmployeeVoiceDetailParameters?>() {

    override fun get(bundle: Bundle, key: String): EmployeeVoiceDetailParameters? =
        bundle.getParcelable(key)

    // Route strings mark a null argument with "\u0002null\u0003" once decoded
    override fun parseValue(value: String): EmployeeVoiceDetailParameters? = if (value == "\u0002null\u0003") {
        null
    } else {
        // The cast throws ClassCastException if the serializer returns a different Parcelable
        // type.
        stringSerializer.fromRouteString(value) as EmployeeVoiceDetailParameters
    }

    override fun put(bundle: Bundle, key: String, value: EmployeeVoiceDetailParameters?) =
        bundle.putParcelable(key, value)

    /**
     * Null is written in percent-encoded form, so after route decoding it matches the marker that
     * parseValue checks for.
     */
    override fun serializeValue(value: EmployeeVoiceDetailParameters?): String = if (value == null) {
        "%02null%03"
    } else {
        // encodeForRoute escapes the serialized text so that it can sit inside a route.
        encodeForRoute(stringSerializer.toRouteString(value))
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): EmployeeVoiceDetailParameters? = savedStateHandle[key]
}
