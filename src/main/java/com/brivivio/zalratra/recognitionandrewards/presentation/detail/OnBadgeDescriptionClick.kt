package com.brivivio.zalratra.recognitionandrewards.presentation.detail

/**
 * Forwards a click on the badge description to the contract.
 */
internal class OnBadgeDescriptionClick(
    private val contract: RecognitionDetailContract
) : () -> Unit {
    /**
     * The call carries no argument, so it identifies no particular badge.
     */
    override fun invoke() {
        contract.onBadgeDescriptionClick()
    }
}
