/*
 * Draws a permission prompt as one centered column: the caller's icon on top, then the title, then
 * the description, then any extra content. The caller's modifier is applied only to the outer
 * column, so its size and placement come from the caller.
 */
package com.brivivio.zalratra.corepresentation.permissions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.legacy.color.legacyTextMidtonesBlack
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PermissionAccessScreenContent(
    title: String,
    description: String,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (() -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        icon()
        Text(
            modifier = Modifier.padding(top = spacing.space_3xl, bottom = spacing.space_lg),
            text = title,
            style = MaterialTheme.typography.h6,
            color = legacyTextMidtonesBlack,
        )
        // The description is centered and limited to three lines, so longer text is cut off rather
        // than growing the column.
        Text(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = spacing.space_lg),
            text = description,
            textAlign = TextAlign.Center,
            maxLines = 3,
            style = MaterialTheme.typography.body2,
        )
        // Nothing is drawn here when no content is passed.
        content?.invoke()
    }
}
