/*
 * Parses a JSON string into a RetirementCardDto, using kotlinx.serialization or a Moshi adapter as
 * the run-time check on RetirementCardDto? decides; any thrown exception becomes null.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.RetirementCardDto
import kotlinx.serialization.builtins.nullable
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

// Uses kotlinx.serialization when possible, otherwise falls back to Moshi; failures are logged and yield null.
internal suspend fun DeserializeRetirementCardDto(value: String): RetirementCardDto? =
    runCatching {
        if (typeOf<RetirementCardDto?>().isKotlinXSerializableRecursive()) {
            // Needs the serializer() generated for RetirementCardDto, and the JSON literal null
            // decodes to a null result instead of failing.
            KotlinxSerializerFactory.json.decodeFromString(RetirementCardDto.serializer().nullable, value)
        } else {
            val genericSuperclass = object : TypeToken<RetirementCardDto>() {}.javaClass.genericSuperclass
            // Reading the anonymous TypeToken's superclass argument gives the RetirementCardDto
            // type object the Moshi adapter is built for.
            val type = (genericSuperclass as ParameterizedType).actualTypeArguments.first()
            moshiAdapter<RetirementCardDto?>(type).fromJson(value)
        }
    }.getOrNullWithLog()
