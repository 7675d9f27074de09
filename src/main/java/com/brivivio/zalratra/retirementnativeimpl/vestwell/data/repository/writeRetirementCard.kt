/*
 * Encodes a nullable RetirementCardDto to JSON. It uses the DTO's kotlinx serializer when the type
 * counts as kotlinx-serializable, and otherwise Moshi. runCatching catches any encoding exception,
 * and the Result goes to getOrNullWithLog.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.RetirementCardDto

import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

import kotlinx.serialization.builtins.nullable

internal inline fun writeRetirementCard(value: RetirementCardDto?): String? = runCatching {
    if (typeOf<RetirementCardDto?>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.encodeToString(RetirementCardDto.serializer().nullable,value)
    } else {
        // The subclass keeps RetirementCardDto in its generic superclass signature, where
        // reflection can read it for the Moshi adapter.
        val type = (RetirementCardDtoTypeToken::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
        type.moshiAdapter<RetirementCardDto>().toJson(value)
    }
}.getOrNullWithLog()
