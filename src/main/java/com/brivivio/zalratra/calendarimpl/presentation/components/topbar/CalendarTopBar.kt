/*
 * Draws the calendar screen's top bar on top of the shared top bar component: a back button at the
 * start, a text label aligned to the start, and optional caller content in the end action row. The
 * back button and label both use the theme's primary background colour so they stand out on the
 * graphite bar. Two previews show the bar with one and with two trailing actions.
 */
package com.brivivio.zalratra.calendarimpl.presentation.components.topbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.calendarimpl.presentation.components.CalendarTrailingIconWithBadge
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.zest.theme.colors

@Composable
fun CalendarTopBar(
    label: String,
    onBackButtonClick: () -> Unit,
    leadingContent: @Composable (RowScope.() -> Unit)? = null,
) {
    // The value passed as leadingContent goes into endActionRow. When it is null, an empty lambda
    // is used instead, so the end row is simply left blank.
    PctyTopBar(
        endActionRow = leadingContent ?: {},
        backgroundColor = legacyGraphite1300,
        labelAlignment = Alignment.CenterStart,
        labelContent = {
            PctyTopBarTextLabel(
                text = label,
                color = colors.background.primary,
            )
        },
        startAction = {
            PctyTopBarBackButton(
                onClick = onBackButtonClick,
                tint = colors.background.primary,
            )
        },
    )
}

@Preview
@Composable
private fun CalendarTopBarOneActionPreview() {
    CalendarTopBar(
        label = "label",
        onBackButtonClick = {},
        leadingContent = { CalendarTrailingIconWithBadge(count = 5, onClick = {}) },
    )
}

@Preview
@Composable
private fun CalendarTopBarTwoActionsPreview() {
    // Both items are placed in the same RowScope in this order, so the assistant button comes
    // before the badge icon.
    CalendarTopBar(
        label = "label",
        onBackButtonClick = {},
        leadingContent = {
            val aiAssistantLaunchContext = AiAssistantLaunchContext.Calendar
            PctyAiAssistantButton(aiAssistantLaunchContext, {}, null, null)
            CalendarTrailingIconWithBadge(count = 5, onClick = {})
        },
    )
}
