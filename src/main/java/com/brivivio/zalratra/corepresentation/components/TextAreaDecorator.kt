/*
 * Draws the frame around a text-area editor: a header, an outlined and padded box holding the
 * editable field, and an optional footer, stacked top to bottom. The editor calls Decoration with
 * its inner field, and the rest of the layout comes from constructor values. The column's
 * intrinsic-minimum height lets the weighted box fill whatever height is left between header and
 * footer.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * text is used only to decide whether the placeholder shows; the field's actual content is drawn
 * by innerTextField, so text must be kept in step with it by whoever builds this decorator.
 */
internal class TextAreaDecorator(
    private val modifier: Modifier,
    private val header: @Composable PctyInputHeader.() -> Unit,
    private val textContainerModifier: Modifier,
    private val emphasis: InputEmphasis,
    private val footer: (@Composable PctyInputFooter.() -> Unit)?,
    private val text: String?,
    private val placeholderText: String?,
) : TextFieldDecorator {

    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        Column(
            modifier = modifier.height(IntrinsicSize.Min),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            header(PctyInputHeader)
            // weight(1f) gives the box the column height left after header and footer, while
            // defaultMinSize keeps it at least TextFieldDefaults size even when empty.
            Box(
                modifier = textContainerModifier
                    .weight(1f)
                    .inputOutline(emphasis)
                    .padding(spacing.space_lg)
                    .defaultMinSize(
                        minWidth = TextFieldDefaults.MinWidth,
                        minHeight = TextFieldDefaults.MinHeight,
                    )
                    .fillMaxWidth(),
            ) {
                // Placeholder is drawn beneath the field only while there is no text
                if (text.isNullOrEmpty() && placeholderText != null) {
                    Text(
                        text = placeholderText,
                        color = legacyTextDisabled,
                    )
                }
                // Placed after the placeholder so the editable text stacks on top of it inside the
                // Box.
                innerTextField()
            }

            // When footer is null nothing is added below the box.
            footer?.invoke(PctyInputFooter)
        }
    }
}
