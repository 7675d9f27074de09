package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.VisualTransformation
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.list.PctyLeadingContent
import com.brivivio.zalratra.corepresentation.components.list.PctyTrailingContent

@Composable
fun PctyInputTextArea(
    label: AnnotatedString?,
    value: String?,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    cellModifier: Modifier = Modifier,
    fieldModifier: Modifier = Modifier,
    placeholder: String? = null,
    errorText: String? = null,
    isError: Boolean = false,
    isEnabled: Boolean = true,
    maxLength: Int? = null,
    keyboardOptions: KeyboardOptions = PctyInputTextAreaDefaults.keyboardOptions
) {
    // Focus is tracked locally, so emphasis can react to it without the caller holding focus
    // state.
    var isFocused by remember { mutableStateOf(false) }
    // Emphasis is recomputed on every recomposition and shared by the label, field and footer, so
    // they change style together.
    val emphasis = resolveInputEmphasis(isEnabled, isFocused, value, isError)

    TextAreaInputCell(
        value = value,
        emphasis = emphasis,
        header = { if (label.isNotNull()) InputLabel(label, emphasis) },
        onFocusStateChanged = remember { { focusState: FocusState -> isFocused = focusState.isFocused } },
        onValueChange = onValueChange,
        keyboardOptions = keyboardOptions,
        modifier = modifier,
        cellModifier = cellModifier,
        fieldModifier = fieldModifier,
        // The counter shows the current length against the optional maximum
        footer = { ErrorAndCharacterCounterInputFooter(errorText, value?.length ?: 0, maxLength, emphasis) },
        placeholder = placeholder,
        maxLength = maxLength
    )
}

@Composable
fun PctyInputInformativeText(
    label: String?,
    value: String?,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    errorText: String? = null,
    isError: Boolean = false,
    isEnabled: Boolean = true,
    leadingContent: @Composable (PctyLeadingContent.() -> Unit)? = null,
    trailingContent: @Composable (PctyTrailingContent.() -> Unit)? = null,
    onHeaderAction: (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLength: Int? = null
) {
    var isFocused by remember { mutableStateOf(false) }
    val emphasis = resolveInputEmphasis(isEnabled, isFocused, value, isError)
    // The informative field never passes maxLength to TextInputCell, so the length limit is
    // applied only through this wrapped callback.
    val onValueChangeWrapper = rememberOnValueChangeWithLengthCheck(maxLength, onValueChange)

    // The header also receives isError, unlike the text area's label.
    TextInputCell(
        value = value,
        emphasis = emphasis,
        onFocusStateChanged = remember { { focusState: FocusState -> isFocused = focusState.isFocused } },
        onValueChange = onValueChangeWrapper,
        header = { informativeHeader(label, onHeaderAction, emphasis, isError) },
        modifier = modifier,
        placeholder = placeholder,
        footer = { informativeFooter(errorText, emphasis) },
        leadingContent = leadingContent,
        trailingContent = trailingContent,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions
    )
}
