/*
 * No-argument callback that forwards the completion dialog's confirm click to the screen contract,
 * unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement

internal class OnCompletionConfirmationConfirmButtonClick(
    private val contract: AssetManagementScreenContract
) : () -> Unit {
    override fun invoke() {
        contract.onCompletionConfirmationConfirmButtonClick()
    }
}
