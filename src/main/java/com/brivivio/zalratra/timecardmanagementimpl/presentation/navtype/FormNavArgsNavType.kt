/*
 * Converts FormNavArgs to and from navigation routes, bundles and saved state. Route strings go
 * through the injected parcelable serializer, and null travels as a fixed marker instead of
 * serialized data.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

internal class FormNavArgsNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<FormNavArgs?>() {

    @Suppress("OverridingDeprecatedMember")
    override fun get(bundle: Bundle, key: String): FormNavArgs? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: FormNavArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): FormNavArgs? {
        // This marker check must stay in step with the percent-encoded marker in serializeValue,
        // or a null argument would reach the serializer.
        if (value == "\u0002null\u0003") return null

        // If the serializer returns any other non-null type, this cast throws.
        return stringSerializer.fromRouteString(value) as FormNavArgs
    }

    override fun serializeValue(value: FormNavArgs?): String {
        if (value == null) return "%02null%03"

        // The serializer output is encoded so that it can sit inside a route.
        return encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): FormNavArgs? {
        return savedStateHandle[key]
    }
}
