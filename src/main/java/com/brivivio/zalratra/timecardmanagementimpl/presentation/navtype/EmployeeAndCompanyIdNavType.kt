/*
 * Moves an optional EmployeeAndCompanyId between navigation routes and saved state. A non-null
 * value is turned into a string by the injected parcelable serializer and URL-encoded, and
 * parseValue turns it back through the same serializer. Null travels as "%02null%03", the
 * percent-encoded form of the control-character marker that parseValue checks. Bundle and
 * SavedStateHandle access store the value as a Parcelable with no string step.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class EmployeeAndCompanyIdNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) : DestinationsNavType<EmployeeAndCompanyId?>() {

    override fun get(bundle: Bundle, key: String): EmployeeAndCompanyId? {
        return bundle.getParcelable(key)
    }

    override fun parseValue(value: String): EmployeeAndCompanyId? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            @Suppress("UNCHECKED_CAST")
            stringSerializer.fromRouteString(value) as EmployeeAndCompanyId
        }
    }

    override fun put(bundle: Bundle, key: String, value: EmployeeAndCompanyId?) {
        bundle.putParcelable(key, value)
    }

    override fun serializeValue(value: EmployeeAndCompanyId?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): EmployeeAndCompanyId? {
        return savedStateHandle[key]
    }
}
