package com.brivivio.zalratra.corepresentation.components

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.R

// Clickable select input with an optional value, leading icon, trailing chevron and error footer.
@Composable
private fun PctyInputSelect(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    value: String? = null,
    @DrawableRes iconRes: Int? = null,
    errorMessage: String? = null,
    showChevron:Boolean = false,
    enabled: Boolean = true,
    visible: Boolean = true,
    content: @Composable PctyInputHeader.(emphasis: InputEmphasis) -> Unit,

) {
    // Focus is kept across recompositions and updated by the cell's onFocus callback, so emphasis
    // follows focus changes.
    val isFocused = remember { mutableStateOf(false) }
    // One emphasis value is shared by cell, header and footer so all three render in the same
    // state.
    val inputEmphasis = resolveInputEmphasis(
        enabled = enabled,
        focused = isFocused.value,
        label = label,
        showChevron = showChevron
    )

    // The trailing chevron depends on visible, not on showChevron, which only feeds the emphasis.
    Input(
        modifier = modifier,
        content = {
            ClickableInputCell(
                label = label,
                emphasis = inputEmphasis,
                onClick = onClick,
                onFocus = { isFocused.value = it.isFocused },
                leadingIconId = iconRes,
                trailingIconId = if(visible) R.drawable.ic_chevron_right else null,
                inputValue = value
            )
        },
        header = {
            content(inputEmphasis)
        },
        footer = {
            ErrorInputFooter(
                errorMessage = errorMessage,
                emphasis = inputEmphasis
            )
        },


        )
}

// Clickable select input that previews an image, with an optional label above it.
@Composable
fun PctyInputSelectWithImage(
    label: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    cellModifier: Modifier = Modifier,
    bitmap: Bitmap? = null,
    @DrawableRes iconRes: Int? = null,
    errorMessage: String? = null,
    showChevron:Boolean = false,
    enabled: Boolean = true
) {
    val isFocused = remember { mutableStateOf(false) }
    // Emphasis is resolved with a null label even when a label is given, so the label never
    // affects emphasis here.
    val inputEmphasis = resolveInputEmphasis(
        enabled = enabled,
        focused = isFocused.value,
        label = null,
        showChevron = showChevron
    )

    // The trailing chevron is always shown; showChevron only feeds the emphasis.
    Input(
        modifier = modifier,
        content = {
            ClickableInputCellWithImage(
                modifier = cellModifier,
                emphasis = inputEmphasis,
                onClick = onClick,
                selectedPreviewImage = bitmap,
                onFocus = { isFocused.value = it.isFocused },
                leadingIconId = iconRes,
                trailingIconId = R.drawable.ic_chevron_right
            )
        },
        header = {
            if (isNotNull(label)) {
                // With a null label the header stays empty.
                InputLabel(
                    label = AnnotatedString(label),
                    emphasis = inputEmphasis
                )
            }
        },
        footer = {
            ErrorInputFooter(
                errorMessage = errorMessage,
                emphasis = inputEmphasis
            )
        },


        )
}
