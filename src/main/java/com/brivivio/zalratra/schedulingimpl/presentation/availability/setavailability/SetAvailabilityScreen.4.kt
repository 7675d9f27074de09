package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.base.format as formatDate
import com.brivivio.zalratra.corepresentation.calendar.utils.format as formatRange
import com.brivivio.zalratra.corepresentation.calendar.utils.hoursDurationTo
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemTextRole
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState

@Suppress("LongParameterList")
@Composable
private fun DayCard(
    isEditable: Boolean,
    onDateClick: () -> Unit,
    isTimeRequired: Boolean,
    modifier: Modifier = Modifier,
    onAllDayChanged: (Boolean) -> Unit,
    onTimeClick: () -> Unit,
    state: SetAvailabilityUiState.SetAvailabilityDayUi,
) {
    // Zero padding lets each list item supply its own spacing.
    CalendarCard(
        modifier = modifier,
        padding = PaddingValues(),
    ) {
        Column {
            // The all-day row always appears while editing; read-only, it appears only for an
            // all-day entry, so a timed day shows just date and time.
            if (isEditable || state.isAllDay) {
                PctyContainedListItem(
                    text = stringResource(R.string.scheduling_set_availability_all_day),
                    leadingContent = PctyListItemLeadingContent.Icon(
                        icon = PctyButtonIcon.Zest(ZestIcon.Clock),
                    ),
                    trailingContent = if (!isEditable) {
                        null
                    } else {
                        PctyListItemTrailingContent.Switch(
                            checked = state.isAllDay,
                            onCheckedChange = onAllDayChanged,
                        )
                    },
                    containerColor = Color.Transparent,
                )
                // This divider belongs to the all-day row, so it appears and disappears with that
                // row.
                PctyDivider(
                    dividerType = PctyDividerType.Cell(cellVerticalSpace = true),
                )
            }
            // The date row is clickable only while editing and shows the abbreviated weekday,
            // short month and day of month.
            PctyContainedListItem(
                text = stringResource(R.string.scheduling_set_availability_date),
                modifier = if (isEditable) Modifier.clickable(onClick = onDateClick) else Modifier,
                description = state.date.formatDate(format = "E, MMM d"),
                leadingContent = PctyListItemLeadingContent.Icon(
                    icon = PctyButtonIcon.Zest(ZestIcon.CalendarDay),
                ),
                trailingContent = if (!isEditable) null else PctyListItemTrailingContent.Chevron,
                containerColor = Color.Transparent,
            )
            // Hiding the divider together with the time row keeps the card from ending in a stray
            // divider when all day is on.
            AnimatedVisibility(!state.isAllDay) {
                PctyDivider(
                    dividerType = PctyDividerType.Cell(cellVerticalSpace = true),
                )
                PctyContainedListItem(
                    text = stringResource(R.string.scheduling_set_availability_time),
                    modifier = if (isEditable) Modifier.clickable(onClick = onTimeClick) else Modifier,
                    description = when (val timeRange = state.time) {
                        // With no time chosen, the description falls back to an empty string
                        // through the trailing orEmpty.
                        null -> null
                        else -> {
                            val formattedTimeRange = timeRange.formatRange(context = LocalContext.current)
                            // The description is the formatted range, followed by a comma and the
                            // duration text when hoursDurationTo returns one; a null duration adds
                            // nothing.
                            formattedTimeRange + hoursDurationTo(from = timeRange.from, to = timeRange.to)?.let {
                                ", ${it.asString()}"
                            }.orEmpty()
                        }
                    }.orEmpty(),
                    leadingContent = PctyListItemLeadingContent.Icon(
                        icon = PctyButtonIcon.Zest(ZestIcon.Clock),
                    ),
                    trailingContent = if (!isTimeRequired) {
                        // Without the required warning, the chevron marks the row as tappable, so
                        // it appears only while editing.
                        if (!isEditable) {
                            null
                        } else {
                            PctyListItemTrailingContent.Chevron
                        }
                    } else {
                        // The required warning takes priority over editability, so the critical
                        // text and chevron show even when the row cannot be clicked.
                        PctyListItemTrailingContent.TextPlusChevron(
                            text = stringResource(R.string.scheduling_set_availability_time_is_required),
                            textRole = PctyListItemTextRole.Critical,
                        )
                    },
                    containerColor = Color.Transparent,
                )
            }
        }
    }
}

@Composable
private fun RepeatCard(
    state: RepeatUiState,
    isEditable: Boolean,
    onClick: () -> Unit,
) {
    // A null onClick leaves the card not clickable, so repeat settings cannot be opened while
    // read-only.
    CalendarCard(
        onClick = if (isEditable) onClick else null,
        containerColor = colors.background.secondary,
        padding = PaddingValues(),
    ) {
        PctyContainedListItem(
            text = stringResource(R.string.scheduling_set_availability_repeat),
            description = state.description.asString(),
            leadingContent = PctyListItemLeadingContent.Icon(
                icon = PctyButtonIcon.Zest(ZestIcon.Redo),
            ),
            trailingContent = if (!isEditable) null else PctyListItemTrailingContent.Chevron,
            containerColor = Color.Transparent,
        )
    }
}

@Composable
private fun NoteCard(text: String, onNoteClick: () -> Unit) {
    // Unlike the other cards, the note card stays clickable whatever the editable state.
    CalendarCard(
        onClick = onNoteClick,
        containerColor = colors.background.secondary,
        padding = PaddingValues(),
    ) {
        // An empty note shows a placeholder string, and longer notes are cut to one line.
        PctyContainedListItem(
            text = stringResource(R.string.scheduling_set_availability_note),
            description = text.ifEmpty { stringResource(id = R.string.scheduling_set_availability_empty_note) },
            descriptionMaxLines = 1,
            leadingContent = PctyListItemLeadingContent.Icon(
                icon = PctyButtonIcon.Zest(ZestIcon.PenWriting),
            ),
            trailingContent = PctyListItemTrailingContent.Chevron,
            containerColor = Color.Transparent,
        )
    }
}
