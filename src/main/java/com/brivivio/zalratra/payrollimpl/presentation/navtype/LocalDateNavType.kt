/*
 * A nullable LocalDate navigation argument. Bundles and SavedStateHandle hold the date as bytes
 * from the shared serializer. Routes hold it as an encoded route string.
 */
package com.brivivio.zalratra.payrollimpl.presentation.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.payrollimpl.presentation.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import kotlinx.datetime.LocalDate

class LocalDateNavType(
    private val serializer: DefaultKtxSerializableNavTypeSerializer<LocalDate>
) : DestinationsNavType<LocalDate?>() {

    /**
     * A null value stores a null byte array; both get overloads then return null.
     */
    override fun put(bundle: Bundle, key: String, value: LocalDate?) =
        bundle.putByteArray(key, value?.toByteArray())

    /**
     * Null is written as the percent-encoded form of the sentinel that parseValue checks, so the
     * two literals must change together.
     */
    override fun serializeValue(value: LocalDate?): String =
        value?.let { encodeForRoute(serializer.toRouteString(it)) }
        ?: "%02null%03"

    /**
     * Any other string goes to the serializer, which decides how to handle bad input.
     */
    override fun parseValue(value: String): LocalDate? =
        if (value != "\u0002null\u0003") {
            serializer.fromRouteString(value)
        } else {
            null
        }

    override fun get(bundle: Bundle, key: String): LocalDate? =
        bundle.getByteArray(key)?.fromByteArray()

    override fun get(savedStateHandle: SavedStateHandle, key: String): LocalDate? =
        savedStateHandle.get<ByteArray>(key)?.fromByteArray()

    /**
     * Both helpers go through the same serializer, so a stored value reads back with the one that
     * wrote it.
     */
    private fun ByteArray.fromByteArray(): LocalDate = serializer.fromByteArray(this)
    private fun LocalDate.toByteArray(): ByteArray = serializer.toByteArray(this)
}
