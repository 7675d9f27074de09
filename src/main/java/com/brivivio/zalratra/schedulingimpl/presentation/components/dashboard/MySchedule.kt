/*
 * Renders a clickable dashboard card that shows scheduled hours for the current and the next pay
 * period. MySchedule draws the outer card, which holds a header row and an inner card. The inner
 * card turns each EventDuration into text and lays it out in two label/value rows split by a
 * divider. Nothing is remembered here: all data comes in through MyScheduleUiState, and the only
 * interaction is the outer card's onClick. Two previews supply mock durations, and one of them
 * wraps the card in the legacy theme.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.corepresentation.calendar.utils.format
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.components.ListItem
import com.brivivio.zalratra.schedulingimpl.presentation.dashboard.DashboardStateHandler.UiState.Loaded.MyScheduleUiState

@Composable
fun MySchedule(uiState: MyScheduleUiState, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Empty PaddingValues gives the outer card zero content padding. All inset therefore comes
    // from the header row and from the inner card's own padding modifiers.
    CalendarCard(
        color = colors.background.secondary,
        onClick = onClick,
        modifier = modifier,
        contentPadding = PaddingValues()
    ) {
        Column {
            Header()
            // Only the two pay period durations are read from the UI state; both must be present.
            PayPeriodsInfo(uiState.currentPayPeriodDuration, uiState.nextPayPeriodDuration)
        }
    }
}

@Composable
private fun Header() {
    // A transparent background lets the outer card's secondary background color show through
    // behind the header row.
    ListItem(
        title = stringResource(R.string.scheduling_dashboard_my_schedule),
        icon = ZestIcon.CalendarDay,
        iconColor = PctyFeaturedIconColor.Iris,
        backgroundColor = Color.Transparent
    )
}

@Composable
private fun PayPeriodsInfo(
    currentDuration: EventDuration,
    nextDuration: EventDuration,
    modifier: Modifier = Modifier
) {
    // The outer padding insets it by space_xl from the bottom and sides of the outer card.
    CalendarCard(
        color = colors.background.primary,
        modifier = modifier
            .padding(bottom = spacing.space_xl)
            .padding(horizontal = spacing.space_xl),
        contentPadding = PaddingValues(spacing.space_xl)
    ) {
        Column {
            // Bottom padding on this row and top padding on the second row put space_xl on each
            // side of the divider between them.
            PayPeriodsInfoRow(
                label = stringResource(R.string.scheduling_dashboard_current_pay_period),
                value = currentDuration.format().asString(),
                modifier = Modifier.padding(bottom = spacing.space_xl)
            )
            Divider()
            PayPeriodsInfoRow(
                label = stringResource(R.string.scheduling_dashboard_next_pay_period),
                value = nextDuration.format().asString(),
                modifier = Modifier.padding(top = spacing.space_xl)
            )
        }
    }
}

@Composable
private fun PayPeriodsInfoRow(label: String, value: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier) {
        // weight(1f) gives the label all width the value does not take, so the value is pushed to
        // the row's end edge.
        Text(
            text = label,
            style = typography.label.baseStrong,
            color = colors.text.primary,
            modifier = Modifier.weight(1f).shimmerable()
        )
        // The value reserves at least 64dp of width and keeps a space_xl gap from the label. End
        // alignment keeps short values flush right.
        Text(
            text = value,
            textAlign = TextAlign.End,
            style = typography.label.base,
            color = colors.text.primary,
            modifier = Modifier.defaultMinSize(minWidth = 64.dp).padding(start = spacing.space_xl).shimmerable()
        )
    }
}

@Preview
@Composable
fun MyScheduleWithMockData() {
    // Mock state uses 98.4 hours for the current period and 65.00 hours for the next, both in
    // EventDurationUnit.Hours.
    val state = MyScheduleUiState(
        currentPayPeriodDuration = EventDuration(98.4, EventDurationUnit.Hours),
        nextPayPeriodDuration = EventDuration(65.00, EventDurationUnit.Hours)
    )

    // An empty onClick lambda is passed, so clicking the card in a preview does nothing.
    MySchedule(uiState = state, onClick = {})
}

@Preview
@Composable
fun MySchedulePreview() {
    // This preview renders the mock card inside LegacyBrivivioTheme.
    LegacyBrivivioTheme {
        MyScheduleWithMockData()
    }
}
