/*
 * Turns a nullable PunchTimeCardCorrectionSettingsDto into JSON. When the recursive check accepts
 * the DTO type, the serializer is resolved from the shared Json instance's serializersModule.
 * Otherwise the Java Type is pulled from an anonymous TypeToken and handed to moshiAdapter.
 * runCatching captures any exception, and getOrNullWithLog converts the Result into the returned
 * String?.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punchv2impl.data.dto.PunchTimeCardCorrectionSettingsDto
import kotlinx.serialization.serializer
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

private suspend fun serializeTimeCardCorrectionSettings(value: PunchTimeCardCorrectionSettingsDto?): String? = runCatching {
    when {
        // The recursive check looks at the DTO type itself. This decides whether the serializer
        // lookup below can be used for it.
        isKotlinXSerializableRecursive(typeOf<PunchTimeCardCorrectionSettingsDto?>()) -> {
            val serializer = KotlinxSerializerFactory.json
            val module = serializer.serializersModule
            // module.serializer resolves the DTO's serializer through the module, so lookup
            // happens on every call rather than being cached here.
            val kotlinXSerializer = module.serializer<PunchTimeCardCorrectionSettingsDto?>()
            serializer.encodeToString(kotlinXSerializer, value)
        }
        else -> {
            val type = object : TypeToken<PunchTimeCardCorrectionSettingsDto>() {}
            val actualType = type.javaClass.genericSuperclass
            // actualTypeArguments holds exactly one entry, the DTO class, because TypeToken is
            // given a single type parameter.
            val typeOfT = (actualType as ParameterizedType).actualTypeArguments
            val moshiAdapter = typeOfT.first().moshiAdapter<PunchTimeCardCorrectionSettingsDto?>()
            moshiAdapter.toJson(value)
        }
    }
}.getOrNullWithLog()
