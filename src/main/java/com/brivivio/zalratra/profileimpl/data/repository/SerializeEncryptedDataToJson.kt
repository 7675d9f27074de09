/*
 * Encodes optional EncryptedData as a JSON string, choosing kotlinx serialization or Moshi by a
 * type check and wrapping any thrown failure, including the !! on Moshi's result, in a Result
 * handed to getOrNullWithLog.
 */
package com.brivivio.zalratra.profileimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.EncryptedData
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.encodeToString

private suspend fun serializeEncryptedDataToJson(value: EncryptedData?) =
    runCatching {
        // typeOf is fixed at compile time, so this check sees the same type on every call and
        // always takes the same branch whatever the value.
        if (typeOf<EncryptedData?>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.encodeToString(value)
        } else {
            // Falls back to Moshi, resolving the type from the token's generic superclass
            moshiAdapter<EncryptedData?>(
                (EncryptedDataTypeToken().javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments.first(),
            ).toJson(value)!!
        }
    }.getOrNullWithLog()
