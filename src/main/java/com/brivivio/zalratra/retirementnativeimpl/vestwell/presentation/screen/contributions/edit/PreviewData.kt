/*
 * Fixed sample state for previews of the loaded contribution edit screen. It sets a pretax
 * percentage election and two amount elections, Roth and after-tax, with the same value. Only the
 * Roth election carries an Invalid validation message, so the error and normal input states can be
 * seen side by side.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidationMessage
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit.ContributionEditViewModel.ElectionInput
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit.ContributionEditViewModel.InputType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit.ContributionEditViewModel.UiState.Loaded
import java.math.BigDecimal
import kotlinx.collections.immutable.persistentListOf

/**
 * IgnoreByKover marks this object, so its sample values are kept apart from the tested code.
 */
@IgnoreByKover
internal object PreviewData {
    /**
     * BigDecimal values come from strings so they keep their written scale, for example 5.0 with
     * scale 1 and 15.23 with scale 2, without the binary rounding a Double would add.
     */
    val dummyLoadedState: Loaded =
        Loaded(
            preTax = ElectionInput(
                type = InputType.Percentage,
                value = BigDecimal("5.0"),
            ),
            roth = ElectionInput(
                type = InputType.Amount,
                value = BigDecimal("15.23"),
                validationMessages = persistentListOf(
                    PctyTextInputValidationMessage("Value exceeds maximum allowed contribution", PctyTextInputValidation.Invalid),
                ),
            ),
            afterTax = ElectionInput(
                type = InputType.Amount,
                value = BigDecimal("15.23"),
            ),
        )
}
