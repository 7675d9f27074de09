package com.brivivio.zalratra.onboardingpresentation.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass

/**
 * Flow decorator that forwards to the downstream collector only the values of the upstream [Flow]
 * that are instances of [type].
 *
 * @property upstream The source flow to filter.
 * @property type The type of the values to emit.
 */
class TrackedPresentationFlow<T : Any>(
    private val upstream: Flow<*>,
    private val type: KClass<T>,
) : Flow<T> {

    /**
     * Collects values from the upstream flow, emitting only those of type [T].
     *
     * @param collector The [FlowCollector] receiving filtered values.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect {
            // KClass.isInstance is false for null, so null upstream values are dropped, and the
            // check makes the unchecked cast below hold at runtime.
            if (type.isInstance(it)) {
                @Suppress("UNCHECKED_CAST")
                collector.emit(it as T)
            }
        }
    }
}
