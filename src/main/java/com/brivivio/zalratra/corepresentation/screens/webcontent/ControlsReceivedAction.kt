/*
 * Forwards each received controls string to the contract, as a one-argument function value.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

internal class ControlsReceivedAction(
    private val contract: FillableFormsWebContentContract,
) : (String) -> Unit {
    override fun invoke(controls: String) = contract.onControlsReceived(controls)
}
