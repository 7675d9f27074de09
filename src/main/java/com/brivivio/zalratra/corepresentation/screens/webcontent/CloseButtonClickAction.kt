/*
 * Wraps the contract's close-button handler as a no-argument function value to pass around.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

internal class CloseButtonClickAction(
    private val contract: FillableFormsWebContentContract,
) : () -> Unit {
    override fun invoke() = contract.onCloseButtonClick()
}
