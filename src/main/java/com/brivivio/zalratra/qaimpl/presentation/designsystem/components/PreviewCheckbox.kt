/*
 * Gives QA preview screens a checkbox with a plain Boolean interface: the Boolean is turned into a
 * ToggleableState for the design-system checkbox, and the result is turned back into a Boolean,
 * with the label placed to the right of the box.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.state.ToggleableState

import com.brivivio.zalratra.designsystem.zest.components.checkbox.PctyCheckbox
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

@Composable
fun PreviewCheckbox(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_sm)
    ) {
        PctyCheckbox(
            state = if (checked) ToggleableState.On else ToggleableState.Off,
            onCheckedChange = { onCheckedChange(it == ToggleableState.On) }
        )
        Text(
            text = label,
            color = colors.text.primary,
            style = typography.body.base
        )
    }
}
