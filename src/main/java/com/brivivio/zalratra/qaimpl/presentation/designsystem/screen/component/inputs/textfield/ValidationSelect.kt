/*
 * Click handler for a validation menu item: it writes item into validationState, then calls
 * collapse so the menu closes after the state has changed.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textfield

import androidx.compose.runtime.MutableState

import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation

class ValidationSelect(
    private val item: PctyTextInputValidation,
    private val collapse: () -> Unit,
    private val validationState: MutableState<PctyTextInputValidation>
) : () -> Unit {

    override operator fun invoke() {
        validationState.value = item
        collapse()
    }
}
