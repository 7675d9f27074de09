/*
 * Encodes a value held as Any? into a string as a nullable Instant. It picks the same serializer
 * as the decoder: kotlinx serialization when the type supports it, and Moshi otherwise.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.datetime.Instant
import kotlinx.serialization.encodeToString

@Suppress("TooGenericExceptionCaught")
internal class AddPunchRepositoryImplStoreSerializeLambda(private val value: Any?) {
    operator fun invoke(): String? {
        return runCatching {
            if (isKotlinXSerializableRecursive(typeOf<Instant?>())) {
                // The cast sits inside runCatching, so a value of another type ends up in the
                // Result instead of escaping invoke.
                KotlinxSerializerFactory.json.encodeToString<Instant?>(value as Instant?)
            } else {
                // Uses the same token lookup as the decoder, so encoding and decoding agree on the
                // Moshi Type.
                val adapter = moshiAdapter<Instant?>(AddPunchRepositoryImplInstantTypeToken().javaClass.genericSuperclass.let { (it as ParameterizedType).actualTypeArguments.first() })
                adapter.toJson(value as Instant?)
            }
        }.getOrNullWithLog()
    }
}
