/*
 * Decodes one fixed JSON string into a nullable UserSessionEntity when invoked as a suspend lambda
 * on a CoroutineScope. It uses kotlinx.serialization if the type passes
 * isKotlinXSerializableRecursive, and the moshiAdapter path otherwise.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter

import java.lang.reflect.ParameterizedType

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializer

import kotlin.reflect.typeOf

@Suppress("FunctionName")
internal class UserSessionDeserializeBlock(private val text: String) : suspend CoroutineScope.() -> UserSessionEntity? {

    override suspend fun invoke(scope: CoroutineScope): UserSessionEntity? {
        // Any exception from either decoder is caught here and handed to getOrNullWithLog.
        return runCatching {
            val isKotlinXSerializable = isKotlinXSerializableRecursive(typeOf<UserSessionEntity?>())

            // With a nullable serializer, the JSON literal null decodes to null instead of
            // throwing.
            if (isKotlinXSerializable) KotlinxSerializerFactory.json.decodeFromString(
                serializer<UserSessionEntity>().nullable,
                text
            )
            else {
                // The anonymous TypeToken subclass records UserSessionEntity in its generic
                // superclass, so the first actual type argument is that Type.
                val type = (object : TypeToken<UserSessionEntity>() {}.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
                moshiAdapter<UserSessionEntity>(type).fromJson(text)
            }
        }.getOrNullWithLog()
    }
}
