/*
 * Wraps a contract receiver as a no-argument function that delegates to onSaveButtonClick.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

internal class OnSaveButtonClickAction(
    private val receiver: CostCenterAssignmentsContract
) : () -> Unit {
    override operator fun invoke() {
        receiver.onSaveButtonClick()
    }
}
