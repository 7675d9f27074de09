/*
 * Adapts a CostCentersContract into a no-argument callback that forwards to onSaveButtonClick.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

private class CostCentersScreenSaveButtonClick(
    private val receiver: CostCentersContract,
) : () -> Unit {
    override fun invoke() = receiver.onSaveButtonClick()
}
