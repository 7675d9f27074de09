/*
 * Demonstrates the rich text editor on a screen of its own, with fixed spacing and a bordered
 * field at least 128 dp tall.
 */
package com.brivivio.zalratra.corepresentation.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.richtexteditor.model.rememberRichTextState
import com.brivivio.zalratra.corepresentation.components.richtexteditor.ui.PctyRichTextField
import com.brivivio.zalratra.corepresentation.components.richtexteditor.ui.PctyRichTextToolbar
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * The rich text editor as a screen shows it: the formatting toolbar above an editable field that
 * share one state.
 */
@Composable
fun RichTextEditorDemo() {
    // Remembered, so the state survives recomposition. Passing this one instance to both
    // composables is what ties the toolbar to the field.
    val state = rememberRichTextState()
    Column(modifier = Modifier.padding(spacing.space_xl)) {
        PctyRichTextToolbar(state)
        Spacer(Modifier.height(spacing.space_xl))
        // onValueChange ignores its argument, so this screen reads no edits out of the field.
        PctyRichTextField(
            state = state,
            onValueChange = { },
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 128.dp)
                .border(borders.weight.default, MaterialTheme.colors.onSurface, MaterialTheme.shapes.medium),
        )
    }
}
