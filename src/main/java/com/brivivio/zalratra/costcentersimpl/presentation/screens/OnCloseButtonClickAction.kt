/*
 * Adapts a contract receiver into a no-argument function that forwards to onCloseButtonClick.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

internal class OnCloseButtonClickAction(
    private val receiver: CostCenterAssignmentsContract
) : () -> Unit {
    override operator fun invoke() {
        receiver.onCloseButtonClick()
    }
}
