/*
 * Wraps an InvestmentsScreenContract so that invoking it calls onManageMenuItemClick on that
 * contract each time.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list

private class InvestmentsScreenContentManageMenuItemClick(
    private val receiver: InvestmentsScreenContract,
) : () -> Unit {
    override fun invoke() {
        receiver.onManageMenuItemClick()
    }
}
