/*
 * Draws one day of a set-availability list as a calendar card, and previews it with a fixed date.
 * DayCard holds no state: it takes date, availability, time range, enabled and selected flags, and
 * sends taps out through onClick, onRemove and onChange. Its ListItem shows month and day as the
 * headline and either the time range or an unavailable message as supporting text. Trailing
 * content is chosen first by isEnabled, then by isAvailable: action labels with a checkbox, an
 * available badge, or nothing. The unavailable text and the Add label both compare the date with
 * TimeZoneProvider.currentDate.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import org.koin.androidx.compose.koinViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.format as formatDate
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.calendar.utils.format as formatRange
import com.brivivio.zalratra.corepresentation.calendar.utils.hoursDurationTo
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.models.TimeRange
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.LocalDateNavArgs
import com.brivivio.zalratra.corepresentation.utils.LocalDateResult
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.destructive.PctyDestructiveButton
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.components.calendar.week.getDaysOfWeek
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItemPlacement
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemTextRole
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.stringResource
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityStateHandler.UiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityStateHandler.UiState.ModeUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.description
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time.AvailabilityTimeNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityDateScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityNoteScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityRepeatScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityTimeScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.utils.daysOfWeekSet
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import java.time.DayOfWeek
import java.time.LocalDate as JavaLocalDate
import java.util.Locale
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toKotlinLocalDate
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The caller owns availability and selection and must feed back what onChange reports. For
 * example, tapping an unchecked box calls onChange(true). Only once the caller passes isAvailable
 * true back does the box show as checked and Edit and Remove appear; otherwise the next
 * composition keeps the old value.
 */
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
    // PaddingValues() is zero on every side, so the card adds no inner spacing around the list
    // item. The card's secondary background matches the item's container colour set below.
    CalendarCard(
        backgroundColor = colors.background.secondary,
        contentPadding = PaddingValues()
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
                    // Joins start and end with a spaced hyphen, using each value's own string form
                    // rather than a locale time format. For LocalTime values of 16:30 and 19:45 it
                    // reads "16:30 - 19:45".
                    Text(
                        text = "${range.start} - ${range.end}",
                        style = typography.caption.xSmall,
                        color = colors.text.primary
                    )
                } else {
                    // Both date tests read TimeZoneProvider.currentDate during composition. Which
                    // text appears therefore depends on the current day and can change if the card
                    // recomposes on a later one.
                    Text(
                        text = when {
                            // A future weekday that fails isMondayFuture gets the named day-off
                            // text, with the weekday name turned from TUESDAY into "Tuesday".
                            // Every other unavailable day gets the generic unavailable text.
                            date.dayOfWeek.isFutureWeekDay(TimeZoneProvider.currentDate)
                                    && !date.isMondayFuture(TimeZoneProvider.currentDate) -> {
                                // The weekday name is the resource's format argument, so the
                                // string must hold a placeholder for it. Kotlin's lowercase() and
                                // uppercase() are locale-invariant, so the name is cased the same
                                // whatever the device language.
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
                        // The Row centres the action labels and the checkbox on one vertical line.
                        // The labels come first and the checkbox always comes last.
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // This when has no else branch, so an unavailable day for which
                            // isMondayFuture is false shows the checkbox alone.
                            when {
                                // An available day gets Edit and then Remove, both ahead of the
                                // checkbox.
                                isAvailable -> {
                                    // Tapping Edit calls onClick without a ripple; what editing
                                    // opens is left to the caller.
                                    Text(
                                        modifier = Modifier.clickableNoRipple { onClick() },
                                        text = stringResource(R.string.scheduling_common_edit),
                                        style = typography.body.small,
                                        color = colors.action.basic,
                                    )
                                    // Remove calls onRemove, again without a ripple. No spacer
                                    // separates it from Edit in this Row.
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
                                    // Add is a plain label with start padding and no click
                                    // modifier. On such a day, the checkbox and its onChange carry
                                    // the only input.
                                    Text(
                                        modifier = Modifier.padding(start = spacing.space_md),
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
                        // The badge text uses the inverse primary colour over a noneActive
                        // background drawn in the theme's small shape. It has md padding
                        // horizontally and sm padding vertically.
                        Text(
                            text = stringResource(R.string.scheduling_set_availability_non_recurring_available),
                            style = typography.body.small,
                            color = colors.text.primaryInverse,
                            modifier = Modifier
                                .background(color = colors.background.noneActive, shape = MaterialTheme.shapes.small)
                                .padding(horizontal = spacing.space_md, vertical = spacing.space_sm)
                        )
                    }
                }
            },
            backgroundColor = ListItemDefaults.colors(containerColor = colors.background.secondary),
        )
    }
}

/**
 * Shows a checked, editable day with no time range and no exception flag. Every callback is empty,
 * as in all the day-card previews.
 */
@Preview
@Composable
private fun CheckedDayCardPreview() {
    val date = LocalDate(2025, 9, 26)
    DayCard(
        date = date,
        checked = true,
        timeRange = null,
        exceptionDay = false,
        editable = true,
        onClick = { },
        onClickTimeDetail = { },
        onCheck = { },
    )
}

/**
 * Shows an unchecked, editable day with no range and no error. Each preview below changes one or
 * two of these arguments.
 */
@DayAvailabilityPreview
@Composable
private fun UncheckedDayCardPreview() {
    // A fixed date keeps this preview's output the same on every render, which a current-date
    // value would not.
    val date = LocalDate(2025, 9, 26)
    // Callbacks are no-ops because previews are not interactive.
    DayCard(
        date = date,
        isChecked = false,
        range = null,
        isEditable = true,
        hasError = false,
        onEditClick = {},
        onDeleteClick = {},
        onCheckedChange = {},
    )
}

/**
 * Adds a time range to the unchecked case but leaves the card unchecked, so the range is set
 * without the checked flag.
 */
@DayAvailabilityPreview
@Composable
private fun DayCardWithTimePreview() {
    val date = LocalDate(2025, 9, 26)
    // The range is built with startTime and endTime and runs from 16:30 to 19:45, which is three
    // and a quarter hours.
    DayCard(
        date = date,
        isChecked = false,
        range = TimeRange(
            startTime = LocalTime(16, 30),
            endTime = LocalTime(19, 45),
        ),
        isEditable = true,
        hasError = false,
        onEditClick = {},
        onDeleteClick = {},
        onCheckedChange = {},
    )
}

/**
 * Same range as DayCardWithTimePreview, with only isEditable changed, so the two previews compare
 * editable and view-only cards.
 */
@DayAvailabilityPreview
@Composable
private fun ViewDayCardWithTimePreview() {
    val date = LocalDate(2025, 9, 26)
    DayCard(
        date = date,
        isChecked = false,
        range = TimeRange(
            startTime = LocalTime(16, 30),
            endTime = LocalTime(19, 45),
        ),
        isEditable = false,
        hasError = false,
        onEditClick = {},
        onDeleteClick = {},
        onCheckedChange = {},
    )
}

/**
 * Shows a checked, view-only day with no range. It differs from the unchecked case in two
 * arguments, isChecked and isEditable.
 */
@DayAvailabilityPreview
@Composable
private fun CheckedViewDayCardPreview() {
    val date = LocalDate(2025, 9, 26)
    DayCard(
        date = date,
        isChecked = true,
        range = null,
        isEditable = false,
        hasError = false,
        onEditClick = {},
        onDeleteClick = {},
        onCheckedChange = {},
    )
}

/**
 * Differs from UncheckedDayCardPreview only by hasError, isolating the error styling.
 */
@DayAvailabilityPreview
@Composable
private fun ErrorDayCardPreview() {
    // Every day-card preview uses this same fixed date, so differences between their renders come
    // only from the flags and the range.
    val date = LocalDate(2025, 9, 26)
    DayCard(
        date = date,
        isChecked = false,
        range = null,
        isEditable = true,
        hasError = true,
        onEditClick = {},
        onDeleteClick = {},
        onCheckedChange = {},
    )
}
