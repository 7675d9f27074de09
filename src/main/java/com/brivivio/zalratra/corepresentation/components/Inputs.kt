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
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.list.PctyLeadingContent
import com.brivivio.zalratra.corepresentation.components.list.PctyTrailingContent

/**
 * Null text stays null, so the other overload draws no header label.
 */
@Composable
fun PctyInputText(
    text: String?,
    label: String?,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    supportingText: String? = null,
    isRequired: Boolean = false,
    isEnabled: Boolean = true,
    leadingContent: (@Composable PctyLeadingContent.() -> Unit)? = null,
    trailingContent: (@Composable PctyTrailingContent.() -> Unit)? = null,
    transformation: VisualTransformation = VisualTransformation.None,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
    maxLength: Int? = null,
    onFocus: (FocusState) -> Unit = {}
) = PctyInputText(
    text = text?.let { AnnotatedString(it) },
    label = label,
    onValueChange = onValueChange,
    modifier = modifier,
    placeholder = placeholder,
    supportingText = supportingText,
    isRequired = isRequired,
    isEnabled = isEnabled,
    leadingContent = leadingContent,
    trailingContent = trailingContent,
    transformation = transformation,
    options = options,
    actions = actions,
    maxLength = maxLength,
    onFocus = onFocus
)

@Composable
fun PctyInputText(
    text: AnnotatedString?,
    label: String?,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    supportingText: String? = null,
    isRequired: Boolean = false,
    isEnabled: Boolean = true,
    leadingContent: (@Composable PctyLeadingContent.() -> Unit)? = null,
    trailingContent: (@Composable PctyTrailingContent.() -> Unit)? = null,
    transformation: VisualTransformation = VisualTransformation.None,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
    maxLength: Int? = null,
    onFocus: (FocusState) -> Unit = {}
) {
    // Starts unfocused and changes only through onFocusChanged below, so the emphasis is
    // recomputed on each focus change.
    var isFocused by remember { mutableStateOf(false) }

    val inputEmphasis = resolveInputEmphasis(
        isEnabled,
        isFocused,
        label,
        isRequired
    )

    // Edits reach the caller through this wrapper rather than directly, so that maxLength is
    // applied.
    val onValueChangeWithLengthCheck =
        rememberOnValueChangeWithLengthCheck(maxLength, onValueChange)

    // Tracks focus for the emphasis and forwards the event to the caller.
    val onFocusChanged = remember(onFocus) {
        { focusState: FocusState ->
            isFocused = focusState.isFocused
            // Local focus state is set before the caller's callback runs, and it is remembered
            // only per onFocus, so a new lambda replaces the old one.
            onFocus(focusState)
        }
    }

    // The header is empty when text is null.
    val header: @Composable PctyInputHeader.() -> Unit = {
        if (text != null) {
            PctyInformativeLabel(text, {}, inputEmphasis, false, Modifier)
        }
    }

    // The footer is empty when supportingText is null.
    val footer: @Composable PctyInputFooter.() -> Unit = {
        if (supportingText != null) {
            PctyInformativeLabel(supportingText, {}, inputEmphasis, false, Modifier)
        }
    }

    // Arguments are positional, so their order must match TextInputCell's parameters. isEnabled
    // and isRequired reach it only through inputEmphasis.
    TextInputCell(
        label,
        inputEmphasis,
        onFocusChanged,
        onValueChangeWithLengthCheck,
        header,
        modifier,
        placeholder,
        footer,
        leadingContent,
        trailingContent,
        transformation,
        options,
        actions
    )
}

private val inputCellHeight = 48.dp

const val DEFAULT_MULTILINE_TEXT_INPUT_MAX_LENGTH = 2000
