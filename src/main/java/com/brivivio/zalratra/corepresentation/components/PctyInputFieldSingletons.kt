/*
 * Private composable lambdas render the outlined text field and the character counter with fixed
 * sample values, and the field's callback ignores input, so its value stays at abc.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val outlinedTextFieldPreview: @Composable () -> Unit = {
    PctyOutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        textFieldModifier = Modifier.fillMaxWidth(),
        value = "abc",
        onValueChange = { }
    )
}

/**
 * Same as the preview above but with isError set, to show the error state.
 */
private val outlinedTextFieldPreviewAlt: @Composable () -> Unit = {
    PctyOutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        textFieldModifier = Modifier.fillMaxWidth(),
        isError = true,
        value = "abc",
        onValueChange = { }
    )
}

private val emptyInputFieldPreview: @Composable () -> Unit = {
}

/**
 * Sample counter at 10 of a 100 limit.
 */
private val characterCounterPreview: @Composable () -> Unit = {
    CharacterCounter(
        count = 10,
        limit = 100
    )
}
