/*
 * Builds a deferred encoder that serializes PunchTimeCardCorrectionSettingsDto to a JSON string.
 * It uses kotlinx.serialization when isKotlinXSerializableRecursive accepts the nullable type and
 * Moshi otherwise, and it sends every failure to getOrNullWithLog instead of throwing.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punchimpl.data.dto.PunchTimeCardCorrectionSettingsDto
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.nullable
import kotlin.reflect.typeOf

/**
 * On the Moshi path, actualTypeArguments.first() on the token's
 * TypeToken<PunchTimeCardCorrectionSettingsDto> superclass gives
 * PunchTimeCardCorrectionSettingsDto, the type moshiAdapter is built for. A value of any other
 * class fails the cast inside runCatching.
 */
fun storeTimeCardCorrectionSettings(value: Any?): suspend CoroutineScope.() -> String? =
        { runCatching { if (isKotlinXSerializableRecursive(typeOf<PunchTimeCardCorrectionSettingsDto?>())) KotlinxSerializerFactory.json.encodeToString(PunchTimeCardCorrectionSettingsDto.serializer().nullable, value as PunchTimeCardCorrectionSettingsDto?) else moshiAdapter<PunchTimeCardCorrectionSettingsDto?>((PunchRepositoryImplRefreshEssentialStatesTimeCardCorrectionToken().javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()).toJson(value as PunchTimeCardCorrectionSettingsDto?)!! }.getOrNullWithLog() }
