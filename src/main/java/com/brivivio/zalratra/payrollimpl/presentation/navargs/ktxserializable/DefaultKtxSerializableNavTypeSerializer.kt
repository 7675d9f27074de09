package com.brivivio.zalratra.payrollimpl.presentation.navargs.ktxserializable

import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.base64ToByteArray
import com.ramcosta.composedestinations.navargs.utils.toBase64Str
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * Carries a kotlinx-serializable navigation argument: as JSON bytes in a Bundle, and as those bytes
 * in Base64 in a route.
 */
class DefaultKtxSerializableNavTypeSerializer<T : Any>(
    private val serializer: KSerializer<T>,
) : DestinationsNavTypeSerializer<T> {

    override fun toRouteString(value: T): String = toByteArray(value).toBase64Str()

    override fun fromRouteString(routeStr: String): T = fromByteArray(routeStr.base64ToByteArray())

    fun toByteArray(value: T): ByteArray = Json.encodeToString(serializer, value).encodeToByteArray()

    fun fromByteArray(bytes: ByteArray): T = Json.decodeFromString(serializer, bytes.decodeToString())
}
