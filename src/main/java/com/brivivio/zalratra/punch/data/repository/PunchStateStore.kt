/*
 * Produces the JSON text of a nullable PunchStateResponse when invoked within a coroutine scope,
 * and returns null rather than throwing if serialization fails.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punch.data.model.PunchStateResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope

/**
 * Carries PunchStateResponse as its superclass type argument, which invoke reads back to build the
 * adapter.
 */
class `PunchRepositoryImpl$refreshEssentialStates_IoAF18A$lambda$6$$inlined$store$1$1` :
    TypeToken<PunchStateResponse>()

/**
 * Serializes the punch state to JSON, logging and returning null on failure.
 */
class `PunchRepositoryImpl$refreshEssentialStates_IoAF18A$lambda$6$$inlined$store$1`(
    private val model: PunchStateResponse?
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = runCatching {
        // The first actual type argument of TypeToken<PunchStateResponse> is the
        // PunchStateResponse type.
        val type: Type = (`PunchRepositoryImpl$refreshEssentialStates_IoAF18A$lambda$6$$inlined$store$1$1`()
            .javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
        moshiAdapter<PunchStateResponse>(type).toJson(model)
    }.getOrNullWithLog()
}
