/*
 * Enumerates four text field type options: default, date, time and phone number.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textfield

internal enum class TextFieldTypeOption {
    Default,
    Date,
    Time,
    PhoneNumber;
}
