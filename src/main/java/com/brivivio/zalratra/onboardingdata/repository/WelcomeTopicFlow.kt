/*
 * Adapts a flow of stored JSON strings into a flow of decoded welcome topic lists.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.dto.WelcomeTopicDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold [Flow] of the welcome topics deserialized from the stored JSON values.
 */
internal class WelcomeTopicFlow(private val thisUnsafeTransformInlined: Flow<String?>, private val storage: Storage<*>) :
    Flow<List<WelcomeTopicDto>?> {

    override suspend fun collect(collector: FlowCollector<List<WelcomeTopicDto>?>) {
        // Each collection subscribes to the upstream anew and wraps the downstream collector,
        // which decodes every string on the storage's default dispatcher.
        thisUnsafeTransformInlined.collect(WelcomeTopicFlowCollector(collector, storage))
    }
}
