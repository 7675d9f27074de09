/*
 * Adapts the screen contract's retry button handler into a no-argument callback.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

private class ObdaviaProfileRetryButtonClick(
    private val contract: ObdaviaProfileScreenContract
) : () -> Unit {
    override fun invoke() {
        contract.onRetryButtonClick()
    }
}
