/*
 * Calls the same contract close-button handler as CloseButtonClickAction, as a function value.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

internal class OtherCloseButtonClickAction(
    private val contract: FillableFormsWebContentContract,
) : () -> Unit {
    override fun invoke() = contract.onCloseButtonClick()
}
