/*
 * Presents a note input through PctyOutlinedTextField, with space_xl padding on the outer modifier
 * and a full-width, fixed 217 dp height on the field itself. The caller owns the text and must
 * feed each onValueChange result back as value, and maxLength = 500 is passed on to the wrapped
 * field.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyOutlinedTextField
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun NoteTextField(value: String, label: String, onValueChange: (String) -> Unit) {
    PctyOutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.padding(all = spacing.space_xl),
        textFieldModifier = Modifier
            .fillMaxWidth()
            .height(217.dp),
        label = label,
        maxLength = 500
    )
}
