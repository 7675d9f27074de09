package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.models.TimeRange
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItemPlacement
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.scheduling.R
import kotlinx.datetime.LocalDate

/**
 * Editable mode shows a header, then "prefer to work" above "unavailable to work". Read-only mode
 * has no header and shows only the selected option, drawn as the single, Last-placed row.
 */
@Composable
fun TypeCard(isPreferred: Boolean, isEditable: Boolean, onChange: (Boolean) -> Unit) {
    CalendarCard(
        backgroundColor = colors.background.secondary,
        padding = PaddingValues()
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A read-only preferred selection shows only the "prefer to work" option.
            val isLastItemInList = !isEditable && isPreferred

            if (isEditable) {
                Text(
                    modifier = Modifier.padding(
                        start = spacing.space_xl,
                        top = spacing.space_xl,
                        end = spacing.space_xl,
                        bottom = spacing.space_xs
                    ),
                    text = stringResource(R.string.scheduling_set_availability_select_availability_type),
                    color = colors.text.primary,
                    style = typography.body.baseStrong
                )
            }

            // The prefer row is hidden only when the card is read-only and not preferred. In that
            // case the unavailable row stands alone.
            if (isEditable || isPreferred) {
                AvailabilityOption(
                    title = stringResource(R.string.scheduling_set_availability_prefer_to_work),
                    description = stringResource(R.string.scheduling_set_availability_prefer_to_work_description),
                    isSelected = isPreferred,
                    isClickable = isEditable,
                    icon = ZestIcon.CheckmarkCircle,
                    iconColor = colors.content.positive.primary,
                    placement = if (isLastItemInList) {
                        PctyContainedListItemPlacement.Last
                    } else {
                        PctyContainedListItemPlacement.Middle
                    },
                    onClick = { onChange(true) }
                )
                // A divider goes only between two visible rows. When the prefer row is the last
                // item, nothing follows it, so no divider is drawn.
                if (!isLastItemInList) {
                    PctyDivider(type = PctyDividerType.Cell(true))
                }
            }

            // Skipped only in the read-only preferred state. A read-only unavailable card shows
            // just this row.
            if (!isLastItemInList) {
                AvailabilityOption(
                    title = stringResource(R.string.scheduling_set_availability_unavailable_to_work),
                    description = stringResource(R.string.scheduling_set_availability_unavailable_to_work_description),
                    isSelected = !isPreferred,
                    isClickable = isEditable,
                    icon = ZestIcon.XCircle,
                    iconColor = colors.content.critical.primary,
                    placement = PctyContainedListItemPlacement.Last,
                    onClick = { onChange(false) }
                )
            }
        }
    }
}

/**
 * Both tap handling and the trailing selection marker depend on isClickable. A read-only row shows
 * its leading icon only and cannot be tapped.
 */
@Composable
private fun AvailabilityOption(
    title: String,
    description: String,
    isSelected: Boolean,
    isClickable: Boolean,
    icon: ZestIcon,
    iconColor: Color,
    placement: PctyContainedListItemPlacement,
    onClick: () -> Unit,
) {
    PctyContainedListItem(
        title = title,
        description = description,
        modifier = when {
            isClickable -> Modifier.clickable(onClick = onClick)
            else -> Modifier
        },
        placement = placement,
        backgroundColor = Color.Transparent,
        leadingContent = PctyListItemLeadingContent.Icon(
            PctyButtonIcon.Zest(icon),
            iconColor,
            null,
            PctyListItemLeadingContent.Icon.Size.Medium
        ),
        trailingContent = PctyListItemTrailingContent.Icon(
            PctyButtonIcon.Zest(
                when {
                    // The filled check marks the chosen option and the empty circle marks the
                    // other. This marker is dropped entirely when the row is not clickable.
                    isSelected -> ZestIcon.CheckmarkCircleFill
                    else -> ZestIcon.Circle
                }
            ),
            Color.Unspecified,
            null
        ).takeIf { isClickable }
    )
}

@Composable
private fun DayCard(
    date: LocalDate,
    isAvailable: Boolean,
    range: TimeRange,
    isEnabled: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
    onRemove: () -> Unit,
    onChange: (Boolean) -> Unit,
) {
    CalendarCard(
        backgroundColor = colors.background.secondary,
        padding = PaddingValues()
    ) {
        // The headline uses the month's enum name, so March 5 shows as "MARCH 5".
        ListItem(
            headlineContent = {
                Text(
                    text = "${date.month} ${date.dayOfMonth}",
                    style = typography.body.baseStrong,
                    color = colors.text.primary
                )
            },
            supportingContent = {
                if (isAvailable) {
                    Text(
                        text = "${range.start} - ${range.end}",
                        style = typography.caption.xSmall,
                        color = colors.text.primary
                    )
                } else {
                    Text(
                        text = when {
                            // A future weekday that fails isMondayFuture gets the named day-off
                            // text, with the weekday name turned from TUESDAY into "Tuesday".
                            // Every other unavailable day gets the generic unavailable text.
                            date.dayOfWeek.isFutureWeekDay(TimeZoneProvider.currentDate)
                                    && !date.isMondayFuture(TimeZoneProvider.currentDate) -> {
                                stringResource(
                                    id = R.string.scheduling_set_availability_non_recurring_day_off,
                                    date.dayOfWeek.name.lowercase().replaceFirstChar { it.uppercase() }
                                )
                            }

                            else -> stringResource(
                                id = R.string.scheduling_set_availability_non_recurring_unavailable,
                            )
                        },
                        style = typography.body.small,
                        color = colors.text.medium
                    )
                }
            },
            modifier = Modifier.bottomLeadingBorder(
                color = if (isSelected) {
                    // The selected state uses the selection border colour.
                    colors.border.selected.primary
                } else {
                    // When unselected, the border takes the card's own background colour, which is
                    // also the container colour set below, so it does not show.
                    colors.background.secondary
                }
            ),
            trailingContent = {
                when {
                    // isEnabled is checked first. An enabled day always gets the checkbox, plus
                    // Edit and Remove when available. The "available" badge appears only on a
                    // disabled, available day. A disabled, unavailable day gets no trailing
                    // content.
                    isEnabled -> {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            when {
                                isAvailable -> {
                                    Text(
                                        modifier = Modifier.clickableNoRipple { onClick() },
                                        text = stringResource(R.string.scheduling_common_edit),
                                        style = typography.body.small,
                                        color = colors.action.basic,
                                    )
                                    Text(
                                        modifier = Modifier.clickableNoRipple { onRemove() },
                                        text = stringResource(R.string.scheduling_common_remove),
                                        style = typography.body.small,
                                        color = colors.action.basic,
                                    )
                                }

                                // Reached only for an unavailable day. The Add label appears only
                                // when isMondayFuture holds for the current date.
                                date.isMondayFuture(TimeZoneProvider.currentDate) -> {
                                    Text(
                                        modifier = Modifier.padding(start = spacing.space_m),
                                        text = stringResource(R.string.scheduling_common_add),
                                        style = typography.body.small,
                                        color = colors.action.basic,
                                    )
                                }
                            }
                            // Shown on every enabled day. Its checked state mirrors isAvailable,
                            // and toggling passes the new value to onChange instead of changing
                            // local state.
                            PctyCheckbox(
                                modifier = Modifier.padding(start = spacing.space_xs, end = spacing.space_xs),
                                checked = isAvailable,
                                onCheckedChange = onChange
                            )
                        }
                    }

                    // Reached only when the day is not enabled, so this is a non-interactive
                    // label.
                    isAvailable -> {
                        Text(
                            text = stringResource(R.string.scheduling_set_availability_non_recurring_available),
                            style = typography.body.small,
                            color = colors.text.primaryInverse,
                            modifier = Modifier
                                .background(color = colors.background.noneActive, shape = MaterialTheme.shapes.small)
                                .padding(horizontal = spacing.space_m, vertical = spacing.space_s)
                        )
                    }
                }
            },
            colors = ListItemDefaults.colors(containerColor = colors.background.secondary),
        )
    }
}
