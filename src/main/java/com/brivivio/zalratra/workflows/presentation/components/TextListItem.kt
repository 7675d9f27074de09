/*
 * Lays out a titled block of text: a column filling the available width, with the title drawn by
 * ListItemTitle above a body in the theme's body1 style. A single preview renders it inside
 * LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.workflows.presentation.utils.WorkflowsPreviews

@Composable
fun TextListItem(
    title: String,
    text: String,
) {
    // Filling the width together with Alignment.Start pins both texts to the leading edge, however
    // short they are.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Column places children in call order, so the title must stay before the body to remain
        // on top.
        ListItemTitle(text = title)
        // The body1 style is read from MaterialTheme, so the look depends on the enclosing theme,
        // as the preview's LegacyBrivivioTheme shows.
        Text(
            text = text,
            style = MaterialTheme.typography.body1,
        )
    }
}

@WorkflowsPreviews
@Composable
private fun TextListItemPreview() {
    // The theme wrapper is what supplies the typography that body1 is read from.
    LegacyBrivivioTheme {
        TextListItem(
            title = "Feedback",
            text = "Sed viverra tellus in hac habitasse platea dictumst vestibulum rhoncus est pellentesque elit.",
        )
    }
}
