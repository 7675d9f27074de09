package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.brivivio.zalratra.base.extensions.isNotNull

@Composable
fun PctyInputSelect(
    label: AnnotatedString?,
    value: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    hint: String? = null,
    count: Int? = null,
    footer: String? = null,
    isSelected: Boolean = false,
    isEnabled: Boolean = true,
    isRequired: Boolean = true
) {
    // Arguments are passed by position to the slot-based overload, so their order must match its
    // parameter list. The lambda receives the emphasis to use for the label.
    PctyInputSelect(value, onClick, modifier, hint, count, footer, isSelected, isEnabled, isRequired) { emphasis ->
        label?.let {
            // A null label leaves the label slot empty.
            InputLabel(it, emphasis)
        }
    }
}

@Composable
fun PctyInputSelectWithTooltip(
    label: AnnotatedString?,
    value: String,
    onClick: () -> Unit,
    // Event Callbacks
    onTooltipClick: () -> Unit,
    // Modifiers
    modifier: Modifier = Modifier,
    // Resources
    hint: String? = null,
    count: Int? = null,
    footer: String? = null,
    // State
    isSelected: Boolean = false,
    isEnabled: Boolean = true
) {
    // Same positional call as above, but isRequired is not passed, so the overload's own default
    // applies.
    PctyInputSelect(value, onClick, modifier, hint, count, footer, isSelected, isEnabled) { emphasis ->
        label?.let {
            // isSelected is passed here as well as to the outer input, so the label can react to
            // the selection.
            InputInformativeLabel(
                label = it,
                emphasis = emphasis,
                isSelected = isSelected,
                onTooltipClick = onTooltipClick
            )
        }
    }
}

/**********************************************************************************************************************
 * Inputs Utilities
 **********************************************************************************************************************/

// Label content of a text input cell; draws nothing when there is no label.
@Composable
internal fun PctyInputTextLabel(label: AnnotatedString?, emphasis: InputEmphasis, textInputCell: PctyInputHeader) {
    if (label.isNotNull()) {
        textInputCell.InputLabel(label, emphasis)
    }
}

@Composable
internal fun PctyInputTextFooter(message: String, emphasis: InputEmphasis, textInputCell: PctyInputFooter) {
    textInputCell.ErrorInputFooter(message, emphasis)
}
