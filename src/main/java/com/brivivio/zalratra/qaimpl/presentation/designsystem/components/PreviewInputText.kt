/*
 * Shows PctyInputText as a stateless text field whose width follows its content, kept between 80
 * and 160 dp. The caller holds the text and applies each change itself. A preview drives it with
 * its own remembered state.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyInputText

/**
 * The width(IntrinsicSize.Min) request sits inside the widthIn bounds, so short text gives 80 dp
 * and long text stops at 160 dp.
 */
@Composable
fun PreviewInputText(
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
) = PctyInputText(
    label = label,
    text = value,
    onValueChange = onValueChange,
    modifier = Modifier
        .widthIn(min = 80.dp, max = 160.dp)
        .width(IntrinsicSize.Min),
)

@Composable
@Preview
private fun Preview() {
    // Remembered state, written back in the lambda, lets typing in the preview change the shown
    // text.
    val text = remember { mutableStateOf("text_value") }
    PreviewInputText(text.value, "label_value") { text.value = it }
}
