package com.brivivio.zalratra.punchimpl.data.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each missed-punch count into the repository's missed punch count flow.
 */
internal class MissedPunchCountCollector(private val repository: PunchRepositoryImpl) : FlowCollector<Int> {
    /**
     * The count is non-null and unchecked, so any Int value reaches observers.
     */
    override suspend fun emit(count: Int) {
        repository._missedPunchCount.emit(count)
    }
}
