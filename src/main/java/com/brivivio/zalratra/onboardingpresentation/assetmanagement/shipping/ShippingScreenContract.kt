package com.brivivio.zalratra.onboardingpresentation.assetmanagement.shipping

/**
 * Contract defining the interface for [ShippingScreen] interactions.
 */
interface ShippingScreenContract {
    fun onCloseButtonClick()

    fun onConfirmClick()

    /**
     * Kept apart from onConfirmClick, so a confirm tap and a successful submit are separate
     * events.
     */
    fun onSubmitSuccess()
}
