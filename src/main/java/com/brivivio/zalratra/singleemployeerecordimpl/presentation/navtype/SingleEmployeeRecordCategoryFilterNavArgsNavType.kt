/*
 * Converts a nullable SingleEmployeeRecordCategoryFilterNavArgs navigation argument between a
 * Parcelable kept in a Bundle or SavedStateHandle and a string carried in a route. Only the route
 * conversions use the injected serializer; storage reads and writes pass the Parcelable through
 * unchanged. The top-level instance binds that serializer to the argument's class.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordCategoryFilterNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * stringSerializer is typed to any Parcelable, so parseValue narrows its result with a cast.
 */
class SingleEmployeeRecordCategoryFilterNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<SingleEmployeeRecordCategoryFilterNavArgs?>() {

    override fun get(bundle: Bundle, key: String): SingleEmployeeRecordCategoryFilterNavArgs? =
        bundle.getParcelable(key)

    override fun put(bundle: Bundle, key: String, value: SingleEmployeeRecordCategoryFilterNavArgs?) {
        bundle.putParcelable(key, value)
    }

    /**
     * Returns null only for the sentinel. Otherwise the serializer's output is cast, and a
     * mismatched type throws ClassCastException rather than returning null.
     */
    override fun parseValue(value: String): SingleEmployeeRecordCategoryFilterNavArgs? =
        if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as SingleEmployeeRecordCategoryFilterNavArgs

    /**
     * Writes null as the escaped sentinel that parseValue matches. Any other value is serialized,
     * then escaped by encodeForRoute so it can sit in a route.
     */
    override fun serializeValue(value: SingleEmployeeRecordCategoryFilterNavArgs?): String =
        if (value === null) "%02null%03" else encodeForRoute(stringSerializer.toRouteString(value))

    /**
     * Returns whatever Parcelable was saved under the key, or null when the key is absent.
     */
    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): SingleEmployeeRecordCategoryFilterNavArgs? = savedStateHandle.get(key)
}

val singleEmployeeRecordCategoryFilterNavArgsNavType = SingleEmployeeRecordCategoryFilterNavArgsNavType(
    DefaultParcelableNavTypeSerializer(
        SingleEmployeeRecordCategoryFilterNavArgs::class.java
    )
)
