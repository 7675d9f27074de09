/*
 * Previews the comment row of a single time card entry in two forms that share the same header and
 * body text. The first is teal with no trailing content. The second is graphite, drawn on a
 * background, with a trailing icon taken from the design system's drawables.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite8
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal1

/**
 * The screen-sizes annotation renders this one function at several device sizes, so the teal row
 * can be checked for wrapping at each width.
 */
@PreviewScreenSizes
@Composable
private fun SingleEntryRowCommentPreview() {
    LegacyBrivivioTheme {
        SingleEntryRowComment(
            color = teal1,
            header = headerPreview,
            text = contentPreview
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SingleEntryRowCommentTrailingContentPreview() {
    LegacyBrivivioTheme {
        SingleEntryRowComment(
            color = graphite8,
            header = headerPreview,
            text = contentPreview,
            trailingContent = { SingleEntryRowTrailingIcon(painter = painterResource(id = R.drawable.hours_to_wages_s)) }
        )
    }
}
