/*
 * Adapts the contract's exit-dialog confirm handler into a no-argument function value.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

internal class ConfirmExitDialogAction(
    private val contract: FillableFormsWebContentContract,
) : () -> Unit {
    override fun invoke() = contract.onConfirmExitDialog()
}
