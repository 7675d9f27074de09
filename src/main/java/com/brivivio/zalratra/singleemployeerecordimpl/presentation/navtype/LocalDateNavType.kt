/*
 * Converts a nullable kotlinx LocalDate navigation argument. Bundle and SavedStateHandle hold it
 * as a byte array, while routes carry a string, and one serializer produces both forms. Every
 * getter expects a ByteArray under the key, so values must be written through put rather than
 * stored in another shape.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation.navtype

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import com.brivivio.zalratra.singleemployeerecordimpl.presentation.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

import kotlinx.datetime.LocalDate

/**
 * NavType for LocalDate data type
 */
class LocalDateNavType(
    private val serializer: DefaultKtxSerializableNavTypeSerializer<LocalDate>,
) : DestinationsNavType<LocalDate?>() {

    override fun get(bundle: Bundle, key: String): LocalDate? {
        // A missing key or a null array gives null without reaching the serializer.
        return bundle.getByteArray(key)?.fromByteArray()
    }

    override fun put(bundle: Bundle, key: String, value: LocalDate?) {
        // A null date stores a null array, which get reads back as null.
        bundle.putByteArray(key, value?.toByteArray())
    }

    override fun parseValue(value: String): LocalDate? {
        // The sentinel here is the unescaped form of what serializeValue writes for null.
        return if (value == "\u0002null\u0003") null else serializer.fromRouteString(value)
    }

    override fun serializeValue(value: LocalDate?): String =
        if (value === null) "%02null%03" else encodeForRoute(serializer.toRouteString(value))

    override fun get(savedStateHandle: SavedStateHandle, key: String): LocalDate? {
        // Reads the same byte form that put writes, so both paths stay interchangeable.
        return savedStateHandle.get<ByteArray>(key)?.fromByteArray()
    }

    /**
     * These private extensions route every byte conversion through the single injected serializer.
     */
    private fun ByteArray.fromByteArray() = serializer.fromByteArray(this)
    private fun LocalDate.toByteArray() = serializer.toByteArray(this)
}

val localDateNavType = LocalDateNavType(DefaultKtxSerializableNavTypeSerializer(LocalDate.serializer()))
