package com.brivivio.zalratra.designsystem.zest.components.inputs.text

/**
 * Represents the message to display when the [PctyTextInput] is in a [PctyTextInputValidation] state
 *
 * @param message The message to display
 * @param validation The validation to display
 */
data class PctyTextInputValidationMessage(
    val message: String,
    val validation: PctyTextInputValidation,
)
