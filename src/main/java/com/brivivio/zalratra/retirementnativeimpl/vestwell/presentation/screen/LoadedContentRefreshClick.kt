/*
 * Wraps the refresh click as a no-argument function that calls the receiver's onRefresh.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

internal class LoadedContentRefreshClick(
    private val receiver: VestwellScreenContract,
) : () -> Unit {
    override fun invoke() = receiver.onRefresh()
}
