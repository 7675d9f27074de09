/*
 * Encodes a nullable RetirementCardDto as a JSON string, choosing kotlinx.serialization or a Moshi
 * adapter by a run-time check on RetirementCardDto?; any thrown exception yields a null string.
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
internal suspend fun SerializeRetirementCardDto(value: RetirementCardDto?): String? =
    runCatching {
        if (typeOf<RetirementCardDto?>().isKotlinXSerializableRecursive()) {
            val json = KotlinxSerializerFactory.json
            // Here a null card encodes to the JSON text null, so a Kotlin null result only comes
            // from a caught exception.
            json.encodeToString(RetirementCardDto.serializer().nullable, value)
        } else {
            val genericSuperclass = object : TypeToken<RetirementCardDto>() {}.javaClass.genericSuperclass
            // Reflection on the anonymous TypeToken subclass recovers RetirementCardDto as a Type
            // for the Moshi adapter lookup.
            val type = (genericSuperclass as ParameterizedType).actualTypeArguments.first()
            moshiAdapter<RetirementCardDto?>(type).toJson(value)
        }
    }.getOrNullWithLog()
