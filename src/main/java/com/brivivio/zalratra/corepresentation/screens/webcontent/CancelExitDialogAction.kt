/*
 * Adapts the contract's exit-dialog cancel handler into a no-argument function value.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

internal class CancelExitDialogAction(
    private val contract: FillableFormsWebContentContract,
) : () -> Unit {
    override fun invoke() = contract.onCancelExitDialog()
}
