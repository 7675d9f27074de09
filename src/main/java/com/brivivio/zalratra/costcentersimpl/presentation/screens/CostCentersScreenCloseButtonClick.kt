/*
 * Adapts a CostCentersContract into a no-argument callback that forwards to onCloseButtonClick.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

private class CostCentersScreenCloseButtonClick(
    private val receiver: CostCentersContract,
) : () -> Unit {
    override fun invoke() = receiver.onCloseButtonClick()
}
