package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textfield

import androidx.compose.ui.text.input.KeyboardType

/**
 * Each entry carries the Compose KeyboardType of the same name, for the text field preview's
 * keyboard dropdown.
 */
enum class KeyboardTypeOption(val keyboardType: KeyboardType) {
    Text(keyboardType = KeyboardType.Text),
    Ascii(keyboardType = KeyboardType.Ascii),
    Number(keyboardType = KeyboardType.Number),
    Phone(keyboardType = KeyboardType.Phone),
    Uri(keyboardType = KeyboardType.Uri),
    Email(keyboardType = KeyboardType.Email),
    Password(keyboardType = KeyboardType.Password),
    NumberPassword(keyboardType = KeyboardType.NumberPassword),
    Decimal(keyboardType = KeyboardType.Decimal),
}
