/*
 * Suspending predicate that is true once WorkManager work has succeeded, failed or been cancelled.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import androidx.work.WorkInfo

private val addPunchWorkFinishedPredicate: suspend (WorkInfo) -> Boolean = { it.state.isFinished }
