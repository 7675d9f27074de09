/*
 * Decodes a JSON string into a nullable Boolean. It uses kotlinx.serialization when the nullable
 * Boolean type counts as kotlinx-serializable, and otherwise a Moshi adapter for the type held by
 * a type token. Any exception is caught by runCatching, and the Result is handed to
 * getOrNullWithLog.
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

internal inline fun readRetirementCardMasked(deserialize: String): Boolean? = runCatching {
    if (typeOf<Boolean?>().isKotlinXSerializableRecursive()) {
        KotlinxSerializerFactory.json.decodeFromString(Boolean.serializer().nullable, deserialize)
    } else {
        // The token's superclass is TypeToken<Boolean>, so its first type argument is Boolean.
        val type = (RetirementCardMaskedReadTypeToken::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
        type.moshiAdapter<Boolean>().fromJson(deserialize)
    }
}.getOrNullWithLog()
