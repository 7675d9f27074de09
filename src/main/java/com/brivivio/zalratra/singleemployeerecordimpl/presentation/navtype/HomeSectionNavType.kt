/*
 * Converts a nullable HomeSection navigation argument between two forms: a Parcelable stored
 * directly in a Bundle or SavedStateHandle, and a route string made by the injected serializer.
 * The shared homeSectionNavType instance binds that serializer to HomeSection's class.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSections.HomeSection
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class HomeSectionNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<HomeSection?>() {

    override fun get(bundle: Bundle, key: String): HomeSection? = bundle.getParcelable(key)

    override fun put(bundle: Bundle, key: String, value: HomeSection?) {
        bundle.putParcelable(key, value)
    }

    /**
     * Only the exact sentinel yields null. Any other text goes to the serializer and is cast, so a
     * string that decodes to a different Parcelable throws ClassCastException.
     */
    override fun parseValue(value: String): HomeSection? =
        if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as HomeSection

    /**
     * Null becomes the percent-escaped spelling of the sentinel that parseValue checks, so the two
     * must change together. Real values are escaped with encodeForRoute so they fit inside a
     * route.
     */
    override fun serializeValue(value: HomeSection?): String =
        if (value === null) "%02null%03" else encodeForRoute(stringSerializer.toRouteString(value))

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): HomeSection? = savedStateHandle.get(key)
}

val homeSectionNavType =
    HomeSectionNavType(DefaultParcelableNavTypeSerializer(HomeSection::class.java))
