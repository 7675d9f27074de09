/*
 * Turns each nullable JSON string from the upstream flow into an OnboardingFilesData value.
 * Decoding runs on the storage's default dispatcher. It uses kotlinx serialization when the type
 * supports it and a Moshi adapter otherwise. Decoding failures are caught by runCatching and
 * passed to getOrNullWithLog. Each upstream value leads to exactly one emission, in the same
 * order.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.storage.OnboardingFilesData
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

/**
 * The [flow] is decorated by serialization to the [OnboardingFilesData] type.
 */
internal class OnboardingFilesFlow(
    private val flow: Flow<String?>,
    private val storage: Storage<*>,
) : Flow<OnboardingFilesData?> {

    /**
     * The reflected type is computed once per instance and reused for both the serializability
     * check and the kotlinx serializer lookup.
     */
    private val type = typeOf<OnboardingFilesData?>()

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<OnboardingFilesData?>) {
        flow.collect {
            val result = it?.let { jsonString ->
                withContext(storage.defaultDispatcher) {
                    runCatching {
                        if (isKotlinXSerializableRecursive(type)) {
                            KotlinxSerializerFactory.json.decodeFromString(
                                deserializer = serializer(type = type) as KSerializer<OnboardingFilesData?>,
                                string = jsonString,
                            )
                        } else {
                            // The Java type is read from the generic superclass of an anonymous type token.
                            val genericSuperclass = object : TypeToken<OnboardingFilesData?>() {}
                                .javaClass.genericSuperclass as ParameterizedType
                            // The single type argument is OnboardingFilesData, and its nullability
                            // is lost because Java types carry none.
                            val javaType = genericSuperclass.actualTypeArguments.first()
                            moshiAdapter<OnboardingFilesData?>(javaType).fromJson(jsonString)
                        }
                    }.getOrNullWithLog()
                }
            }
            // A null string is emitted as null directly, without switching dispatcher.
            collector.emit(value = result)
        }
    }
}
