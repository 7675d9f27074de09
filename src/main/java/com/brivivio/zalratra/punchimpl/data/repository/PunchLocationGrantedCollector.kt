/*
 * Forwards true only when the incoming flag is exactly true and the location repository reports
 * some permission granted; null or false forward false.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import kotlinx.coroutines.flow.FlowCollector

internal class PunchLocationGrantedCollector(
    private val collector: FlowCollector<Boolean>,
    private val repository: PunchRepositoryImpl,
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // Short-circuiting means isAnyGranted is queried only for a true value.
        collector.emit(value == true && repository.locationRepository.isAnyGranted())
    }
}
