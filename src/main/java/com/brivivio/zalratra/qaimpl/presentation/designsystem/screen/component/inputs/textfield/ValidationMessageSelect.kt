/*
 * Click handler that replaces one entry of validationMessages with a copy of validationMessage
 * whose validation is item, then calls collapse.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textfield

import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidationMessage

class ValidationMessageSelect(
    private val item: PctyTextInputValidation,
    private val collapse: () -> Unit,
    private val validationMessages: MutableList<PctyTextInputValidationMessage>,
    private val index: Int,
    private val validationMessage: PctyTextInputValidationMessage
) : () -> Unit {

    /**
     * index must be within validationMessages' bounds, or set throws. Every other field of
     * validationMessage carries over unchanged into the copy.
     */
    override operator fun invoke() {
        validationMessages[index] = validationMessage.copy(validation = item)
        collapse()
    }
}
