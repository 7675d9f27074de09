/*
 * Sits between the raw stored-string flow and its collector and decodes each value before passing
 * it on, one emission out for each emission in, in the same order.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.storage.CongratulationsShownData
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class OnboardingCongratulationsFlowCollector<T>(
    private val collector: FlowCollector<CongratulationsShownData?>,
    private val storage: Storage<*>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only non-null stored values are deserialized, on the storage's default dispatcher
        val converted = (value as String?)?.let {
            withContext(storage.defaultDispatcher) {
                it.deserializeCongratulationsShownData()
            }
        }
        collector.emit(converted)
    }
}
