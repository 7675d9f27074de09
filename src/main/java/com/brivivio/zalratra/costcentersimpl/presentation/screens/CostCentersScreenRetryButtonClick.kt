/*
 * Adapts a CostCentersContract into a no-argument callback that forwards to onRetryButtonClick.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

private class CostCentersScreenRetryButtonClick(
    private val receiver: CostCentersContract,
) : () -> Unit {
    override fun invoke() = receiver.onRetryButtonClick()
}
