/*
 * Reports whether a WorkManager work item's state is terminal, as a suspend predicate.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import androidx.work.WorkInfo

private class AddPunchIsFinishedLambda : suspend (WorkInfo) -> Boolean {
    override suspend operator fun invoke(workInfo: WorkInfo): Boolean =
        workInfo.state.isFinished
}
