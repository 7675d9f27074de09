/*
 * Declares the four card actions as callbacks: retry, setting up retirement, viewing details, and
 * toggling data visibility with the new value.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.card

interface RetirementCardContract {
    fun onRetryButtonClick()
    fun onSetupRetirementButtonClick()
    fun onViewDetailsButtonClick()
    fun onShowDataToggleChanged(visible: Boolean)
}
