/*
 * Renders list item titles as subtitle2 text with the weight forced to W500, while copy keeps the
 * theme's other subtitle2 settings; the preview shows it inside LegacyBrivivioTheme under the
 * WorkflowsPreviews annotation.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.workflows.presentation.utils.WorkflowsPreviews

@Composable
fun ListItemTitle(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.subtitle2.copy(fontWeight = FontWeight.W500)
    )
}

@WorkflowsPreviews
@Composable
private fun ListItemTitlePreview() {
    LegacyBrivivioTheme {
        ListItemTitle("PREVIEW")
    }
}
