/*
 * Serializes a nullable PunchTimeCardCorrectionSettingsDto to JSON when invoked within a coroutine
 * scope. A TypeToken subclass supplies the DTO type through reflection. Any failure while getting
 * the adapter or writing yields null through runCatching and getOrNullWithLog.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punch.data.dto.PunchTimeCardCorrectionSettingsDto
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope

class `PunchRepositoryImpl$refreshEssentialStates_IoAF18A$lambda$6$$inlined$store$3$1` :
    TypeToken<PunchTimeCardCorrectionSettingsDto>()

/**
 * Serializes the time card correction settings to JSON, logging and returning null on failure.
 */
class `PunchRepositoryImpl$refreshEssentialStates_IoAF18A$lambda$6$$inlined$store$3`(
    private val model: PunchTimeCardCorrectionSettingsDto?
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = runCatching {
        // The generic superclass here is TypeToken<PunchTimeCardCorrectionSettingsDto>, so its
        // first type argument is the DTO type that is handed to moshiAdapter.
        val type: Type = (`PunchRepositoryImpl$refreshEssentialStates_IoAF18A$lambda$6$$inlined$store$3$1`()
            .javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
        moshiAdapter<PunchTimeCardCorrectionSettingsDto>(type).toJson(model)
    }.getOrNullWithLog()
}
