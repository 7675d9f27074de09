/*
 * Converts a nullable SingleEmployeeRecordNavArgs navigation argument to and from its route string
 * and its stored Parcelable form. Routes rely on the injected Parcelable serializer plus a fixed
 * null sentinel, while Bundle and SavedStateHandle hold the object itself. The top-level instance
 * is built with a serializer bound to SingleEmployeeRecordNavArgs.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import com.brivivio.zalratra.corepresentation.navigation.navargs.singleemployeerecord.SingleEmployeeRecordNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * NavType for SingleEmployeeRecordNavArgs data type
 */
class SingleEmployeeRecordNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<SingleEmployeeRecordNavArgs?>() {

    /**
     * Reads the Parcelable that put stored, with no serializer involved.
     */
    override fun get(bundle: Bundle, key: String): SingleEmployeeRecordNavArgs? =
        bundle.getParcelable(key)

    override fun put(bundle: Bundle, key: String, value: SingleEmployeeRecordNavArgs?) {
        bundle.putParcelable(key, value)
    }

    /**
     * The sentinel check must match serializeValue's null output. Non-null text is deserialized
     * and cast, which throws ClassCastException if another Parcelable comes back.
     */
    override fun parseValue(value: String): SingleEmployeeRecordNavArgs? =
        if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as SingleEmployeeRecordNavArgs

    /**
     * Null maps to the escaped sentinel. Values pass through the serializer and encodeForRoute so
     * their characters survive in a route.
     */
    override fun serializeValue(value: SingleEmployeeRecordNavArgs?): String =
        if (value === null) "%02null%03" else encodeForRoute(stringSerializer.toRouteString(value))

    /**
     * Yields null when the key is missing, mirroring the Bundle getter.
     */
    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): SingleEmployeeRecordNavArgs? = savedStateHandle.get(key)
}

val singleEmployeeRecordNavArgsNavType = SingleEmployeeRecordNavArgsNavType(
    DefaultParcelableNavTypeSerializer(
        SingleEmployeeRecordNavArgs::class.java
    )
)
