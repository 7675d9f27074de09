/*
 * Carries an optional AddNoteData as a navigation argument, both as a route string and as a
 * Parcelable. serializeValue writes null as "%02null%03", which is the percent-encoded form of the
 * marker parseValue compares against. Otherwise it URL-encodes the injected serializer's output,
 * and parseValue reverses that through the same serializer. The Bundle and SavedStateHandle
 * overloads skip the string form and store the parcelable directly, so a null value reaches them
 * as a plain null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.AddNoteData
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class AddNoteDataNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) : DestinationsNavType<AddNoteData?>() {

    override fun get(bundle: Bundle, key: String): AddNoteData? {
        return bundle.getParcelable(key)
    }

    override fun parseValue(value: String): AddNoteData? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            @Suppress("UNCHECKED_CAST")
            stringSerializer.fromRouteString(value) as AddNoteData
        }
    }

    override fun put(bundle: Bundle, key: String, value: AddNoteData?) {
        bundle.putParcelable(key, value)
    }

    override fun serializeValue(value: AddNoteData?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): AddNoteData? {
        return savedStateHandle[key]
    }
}
