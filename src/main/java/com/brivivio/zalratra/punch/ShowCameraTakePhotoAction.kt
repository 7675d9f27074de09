/*
 * Callback that launches the coordinator's photo capture in its scope, discarding the returned
 * Job.
 */
package com.brivivio.zalratra.punch

import kotlinx.coroutines.launch

internal class ShowCameraTakePhotoAction(
    private val coordinator: NewPunchCoordinator,
) : () -> Unit {
    override fun invoke() = coordinator.coroutineScope.launch {
        coordinator.takePhoto()
    }.let { Unit }
}
