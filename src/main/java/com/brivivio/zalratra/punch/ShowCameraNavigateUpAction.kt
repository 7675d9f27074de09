/*
 * Callback that launches back navigation in the coordinator's scope and returns Unit, discarding
 * the Job.
 */
package com.brivivio.zalratra.punch

import kotlinx.coroutines.launch

internal class ShowCameraNavigateUpAction(
    private val coordinator: NewPunchCoordinator,
) : () -> Unit {
    override fun invoke() = coordinator.coroutineScope.launch {
        coordinator.navigatorDelegate.navigateUp()
    }.let { Unit }
}
