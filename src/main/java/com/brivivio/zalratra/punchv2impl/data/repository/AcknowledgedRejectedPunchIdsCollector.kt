/*
 * Forwards a list of IDs into the repository's _acknowledgedRejectedPunchIds flow, suspending
 * while emit runs.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

private class AcknowledgedRejectedPunchIdsCollector(private val repository: PunchRepositoryImpl) {

    suspend operator fun invoke(value: List<String>) =
        repository._acknowledgedRejectedPunchIds.emit(value)
}
