/*
 * Decodes each raw value from an upstream storage flow into WelcomeTopicsReadData and re-emits it
 * to a wrapped collector, and WelcomeTopicsReadFlow installs it around the upstream. Decoding runs
 * on the storage's default dispatcher. The result is emitted after returning to the caller's
 * context.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.storage.WelcomeTopicsReadData
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.serializer
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * T is not checked at compile time, so emit only works for values that are null or are Strings
 * holding JSON.
 */
class WelcomeTopicsReadDecodingCollector<T>(
    private val collector: FlowCollector<WelcomeTopicsReadData?>,
    private val storage: Storage<*>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val decoded = (value as String?)?.let {
            withContext(storage.defaultDispatcher) {
                runCatching {
                    // This check runs on every emit. If it passes, kotlinx.serialization decodes
                    // the value; otherwise a Moshi adapter is built for the reflected type.
                    if (isKotlinXSerializableRecursive(typeOf<WelcomeTopicsReadData?>())) {
                        KotlinxSerializerFactory.json.decodeFromString(serializer<WelcomeTopicsReadData?>(), it)
                    } else {
                        val token = object : TypeToken<WelcomeTopicsReadData?>() {}
                        // Resolve the generic argument captured by the anonymous TypeToken subclass
                        val type = (token.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
                        moshiAdapter<WelcomeTopicsReadData?>(type).fromJson(it)
                    }
                }.getOrNullWithLog()
            }
        }
        collector.emit(decoded)
    }
}
