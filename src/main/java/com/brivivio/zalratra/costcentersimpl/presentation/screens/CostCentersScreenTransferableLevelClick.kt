/*
 * Adapts a CostCentersContract into an Int callback that passes the clicked level to
 * onTransferableLevelClick.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

private class CostCentersScreenTransferableLevelClick(
    private val receiver: CostCentersContract,
) : (Int) -> Unit {
    override fun invoke(level: Int) = receiver.onTransferableLevelClick(level)
}
