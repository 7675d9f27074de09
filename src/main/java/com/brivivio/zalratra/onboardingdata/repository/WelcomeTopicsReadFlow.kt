/*
 * Exposes stored welcome-topics-read data as a flow. Each collect subscribes to the upstream and
 * wraps the collector, so raw values arrive decoded and absent values arrive as null.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.storage.WelcomeTopicsReadData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WelcomeTopicsReadFlow(
    private val upstream: Flow<Any?>,
    private val storage: Storage<*>,
) : Flow<WelcomeTopicsReadData?> {
    override suspend fun collect(collector: FlowCollector<WelcomeTopicsReadData?>) {
        upstream.collect(WelcomeTopicsReadDecodingCollector(collector, storage))
    }
}
