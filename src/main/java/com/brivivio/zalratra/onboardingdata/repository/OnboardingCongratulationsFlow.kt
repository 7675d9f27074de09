/*
 * Turns a flow of stored strings into a flow of decoded CongratulationsShownData. Each collect
 * collects the upstream again and wraps the downstream collector, so every value passes through
 * OnboardingCongratulationsFlowCollector first.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.storage.CongratulationsShownData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OnboardingCongratulationsFlow(
    private val unsafeTransform: Flow<@JvmSuppressWildcards String?>,
    private val storage: Storage<*>
): Flow<CongratulationsShownData?> {
    override suspend fun collect(collector: FlowCollector<CongratulationsShownData?>) {
        unsafeTransform.collect(OnboardingCongratulationsFlowCollector(collector, storage))
    }
}
