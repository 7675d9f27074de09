package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.dto.WelcomeTopicDto
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Deserializes each stored value on the storage's default dispatcher; a missing value is emitted as null.
 */
internal class WelcomeTopicFlowCollector(
    private val thisUnsafeFlow: FlowCollector<List<WelcomeTopicDto>?>,
    private val storage: Storage<*>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Only the parsing moves to the storage's dispatcher. The emit stays in the collector's
        // own context, as Flow requires.
        thisUnsafeFlow.emit(
            value?.let {
                withContext(storage.defaultDispatcher) {
                    it.deserializeWelcomeTopics()
                }
            }
        )
    }
}
