/*
 * Delegates invalidating missed punches to the view model's punch repository, suspending.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

internal suspend fun PunchFlowViewModel.invalidateMissedPunches() = punchRepository.invalidateMissedPunches()
