/*
 * Writes a nullable MobilePolicyResponse to a JSON string when invoked within a coroutine scope.
 * The TypeToken subclass below supplies the reflected type for moshiAdapter, and runCatching with
 * getOrNullWithLog turns any failure into a null result.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punch.data.model.MobilePolicyResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope

/**
 * Subclassing fixes MobilePolicyResponse in the generic superclass, where reflection can still
 * read it despite erasure.
 */
class `PunchRepositoryImpl$refreshEssentialStates_IoAF18A$lambda$6$$inlined$store$2$1` :
    TypeToken<MobilePolicyResponse>()

/**
 * Serializes the mobile punch policy to JSON, logging and returning null on failure.
 */
class `PunchRepositoryImpl$refreshEssentialStates_IoAF18A$lambda$6$$inlined$store$2`(
    private val model: MobilePolicyResponse?
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = runCatching {
        val type: Type = (`PunchRepositoryImpl$refreshEssentialStates_IoAF18A$lambda$6$$inlined$store$2$1`()
            .javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
        moshiAdapter<MobilePolicyResponse>(type).toJson(model)
    }.getOrNullWithLog()
}
