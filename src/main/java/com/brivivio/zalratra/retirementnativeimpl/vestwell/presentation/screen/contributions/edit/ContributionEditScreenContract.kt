/*
 * Lists the actions the contribution edit screen reports: retry, back, exit, continue and submit
 * clicks, plus value and input-type changes for the pretax, Roth and after-tax elections, where
 * each value may be null.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit

import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit.ContributionEditViewModel.InputType
import java.math.BigDecimal

internal interface ContributionEditScreenContract {
    fun onRetryButtonClick()
    fun onNavigateBack()
    fun onPretaxValueChange(value: BigDecimal?)
    fun onPretaxTypeChange(type: InputType)
    fun onRothValueChange(value: BigDecimal?)
    fun onRothTypeChange(type: InputType)
    fun onAfterTaxValueChange(value: BigDecimal?)
    fun onAfterTaxTypeChange(type: InputType)
    fun onContinueButtonClick()
    fun onSubmitButtonClick()
    fun onExitButtonClick()
}
