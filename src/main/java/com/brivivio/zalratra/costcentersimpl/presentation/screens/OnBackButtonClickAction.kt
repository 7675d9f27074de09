/*
 * Wraps a contract receiver as a no-argument function that calls onBackButtonClick.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

internal class OnBackButtonClickAction(
    private val receiver: CostCenterAssignmentsContract
) : () -> Unit {
    override operator fun invoke() {
        receiver.onBackButtonClick()
    }
}
