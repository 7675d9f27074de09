/*
 * Delegates invalidating activities to the view model's punch repository, as a suspend call.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

internal suspend fun PunchFlowViewModel.invalidateActivities() = punchRepository.invalidateActivities()
