/*
 * Delegates refreshing the punch state to the view model's punch repository, suspending.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

internal suspend fun PunchFlowViewModel.trackRefreshPunchState() = punchRepository.refreshPunchState()
