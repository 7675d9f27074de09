/*
 * Turns a contract receiver into a plain function that invokes onRetryButtonClick each call.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

internal class OnRetryButtonClickAction(
    private val receiver: CostCenterAssignmentsContract
) : () -> Unit {
    override operator fun invoke() {
        receiver.onRetryButtonClick()
    }
}
