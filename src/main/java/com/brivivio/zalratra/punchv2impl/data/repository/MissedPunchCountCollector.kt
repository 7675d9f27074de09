/*
 * Forwards an Int count into the repository's _missedPunchCount flow via a suspending emit.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

private class MissedPunchCountCollector(private val repository: PunchRepositoryImpl) {

    suspend operator fun invoke(value: Int) =
        repository._missedPunchCount.emit(value)
}
