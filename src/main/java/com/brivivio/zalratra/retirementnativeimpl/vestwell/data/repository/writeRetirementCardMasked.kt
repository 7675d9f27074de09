/*
 * Encodes a nullable Boolean to JSON, using kotlinx.serialization when the type counts as
 * kotlinx-serializable and otherwise Moshi. It is the write-side counterpart of
 * readRetirementCardMasked, with its own token, RetirementCardMaskedWriteTypeToken. Encoding
 * exceptions are caught by runCatching before getOrNullWithLog.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter

import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

internal inline fun writeRetirementCardMasked(value: Boolean?): String? = runCatching {
    if (typeOf<Boolean?>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.encodeToString(Boolean.serializer().nullable,value)
    } else {
        val type = (RetirementCardMaskedWriteTypeToken::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
        type.moshiAdapter<Boolean>().toJson(value)
    }
}.getOrNullWithLog()
