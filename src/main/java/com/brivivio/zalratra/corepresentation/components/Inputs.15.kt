package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.legacy.color.getLegacyTextDisabled
import com.brivivio.zalratra.designsystem.zest.theme.getSpacing

// Decoration content of the text area input cell: header, outlined input box with placeholder, optional footer.
@Composable
internal fun textAreaInputCellContent(
    modifier: Modifier,
    header: @Composable PctyInputHeader.() -> Unit,
    modifierInputRow: Modifier,
    emphasis: InputEmphasis,
    footer: (@Composable PctyInputFooter.() -> Unit)?,
    textFieldValue: String?,
    placeholder: String?,
    innerTextField: @Composable (() -> Unit)
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PctyInputHeader.header()
        Box(
            modifier = modifierInputRow.inputOutline(emphasis)
                .padding(getSpacing().space_lg)
                .defaultMinSize(
                    minWidth = TextFieldDefaults.MinWidth,
                    minHeight = TextFieldDefaults.MinHeight
                )
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {

            // The placeholder shows only while the value is null or empty. It is placed before the
            // inner text field so the field draws on top of it.
            if (textFieldValue.isNullOrEmpty() && placeholder != null) {
                Text(
                    text = placeholder,
                    color = getLegacyTextDisabled()
                )
            }

            // The inner text field must be invoked here, or the field shows no editable text.
            innerTextField.invoke()
        }


        // When footer is null, no footer is laid out below the box.
        if (footer.isNotNull()) {
            PctyInputFooter.footer()
        }
    }
}

@Composable
private fun rememberOnValueChangeWithLengthCheck(
    maxLength: Int?,
    onValueChange: (String) -> Unit
): (String) -> Unit {
    // We remember the OnValueChange if the onValueChange callback or maxLength change.
    return remember(maxLength, onValueChange) {
        // With a non-null maxLength, input is cut to its first maxLength characters before
        // reaching onValueChange, so 5 turns "abcdefg" into "abcde". With null, the original
        // callback is returned unchanged. A negative maxLength makes take throw.
        maxLength?.let { length ->
            { text: String ->
                onValueChange(text.take(length))
            }
        } ?: onValueChange
    }
}

@Composable
fun Modifier.inputOutline(emphasis: InputEmphasis): Modifier {

    val backgroundColor = emphasis.customBackgroundColor
        ?: MaterialTheme.colors.surface

    val shape = MaterialTheme.shapes.medium

    // Background, then border, then clip, all with the same theme shape. Content added after this
    // modifier is clipped to that shape.
    return this.background(color = backgroundColor, shape = shape)
        .border(
            width = emphasis.outlineWidth,
            color = emphasis.highlightColor,
            shape = shape
        ).clip(shape = MaterialTheme.shapes.medium)
}
