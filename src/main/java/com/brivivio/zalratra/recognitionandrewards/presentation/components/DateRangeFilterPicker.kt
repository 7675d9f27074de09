/*
 * Shows a filter sheet where the user picks one date range option, with a full-screen calendar
 * overlay for choosing a custom range. DateRangeFilterPicker keeps three pieces of remembered
 * state: the current selection, the custom range, and whether the overlay is visible. Tapping a
 * preset row changes the selection, while tapping the custom row only opens CustomDateRangePicker
 * stacked on top in the same Box. Confirming there writes the chosen dates into both the custom
 * state and the selection, notifies the caller and hides the overlay. Dates move between LocalDate
 * and epoch milliseconds through UTC in both directions.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.DateRangePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.corepresentation.components.picker.PctyPicker
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRow
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue200
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.DateRangeOptionUiModel
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn

/**
 * Renders the options list and the custom-range overlay. initiallySelectedOption and options seed
 * state only on first composition, because the remember blocks below have no keys. A custom range
 * is confirmed immediately through onCustomDateRangeOptionSelected, while onApplyButtonClick is
 * handed straight to the picker's bottom button.
 */
@Composable
fun DateRangeFilterPicker(
    options: List<DateRangeOptionUiModel>,
    initiallySelectedOption: DateRangeOptionUiModel,
    onCustomDateRangeOptionSelected: (DateRangeOptionUiModel.Custom) -> Unit,
    onApplyButtonClick: (DateRangeOptionUiModel) -> Unit,
    onCloseButtonClick: () -> Unit
) {
    // Without a key, a new initiallySelectedOption passed on recomposition does not reset this
    // selection.
    val selectedOption = remember { mutableStateOf(initiallySelectedOption) }
    val isCustomDateRangePickerVisible = remember { mutableStateOf(false) }
    // Seeds the custom range from the first Custom item in options, copying only its two dates. If
    // options holds no Custom item, both dates start as null.
    val customDateRangeOption = remember {
        val custom = options.filterIsInstance<DateRangeOptionUiModel.Custom>().firstOrNull()
        mutableStateOf(
            DateRangeOptionUiModel.Custom(
                startDate = custom?.startDate,
                endDate = custom?.endDate,
            ),
        )
    }

    // Children are stacked in order, so the overlay declared after PctyPicker draws over it.
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // The picker's model is the live selection, so the apply button works with whatever row or
        // custom range was chosen last.
        PctyPicker(
            bottomButtonText = stringResource(com.brivivio.zalratra.corepresentation.R.string.components_filter_apply),
            header = stringResource(R.string.rnr_filter_date_range_picker_header),
            model = selectedOption.value,
            onBottomButtonClick = onApplyButtonClick,
            onCloseButtonClick = onCloseButtonClick,
            isEmpty = options.isEmpty(),
            optionsContent = {
                items(options) { option ->
                    when (option) {
                        is DateRangeOptionUiModel.Custom -> {
                            // The custom row is matched against the remembered custom state, not
                            // the list item, because confirming creates a new Custom with new
                            // dates. Its description also comes from that state, so it shows the
                            // latest confirmed range. Tapping this row does not select it; it only
                            // opens the overlay, and selection happens on confirm.
                            PctyPickerRow(
                                selected = customDateRangeOption.value == selectedOption.value,
                                onClick = remember {
                                    { isCustomDateRangePickerVisible.value = true }
                                },
                                title = stringResource(R.string.rnr_filter_date_range_custom),
                                enabled = true,
                                description = customDateRangeOption.value.description?.asString(),
                            )
                        }

                        else -> {
                            // Preset rows select themselves on tap. The lambda is keyed on option
                            // so each row captures its own item.
                            PctyPickerRow(
                                selected = option == selectedOption.value,
                                onClick = remember(option) {
                                    { selectedOption.value = option }
                                },
                                title = option.title.asString(),
                                enabled = true,
                                description = option.description?.asString(),
                            )
                        }
                    }
                }
            },
        )

        // The overlay only fades in and out; the state it edits lives in this composable, so
        // hiding it loses nothing already confirmed.
        AnimatedVisibility(
            visible = isCustomDateRangePickerVisible.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Dismissing only hides the overlay and leaves the selection and custom range
            // unchanged.
            CustomDateRangePicker(
                custom = customDateRangeOption.value,
                onDismiss = remember { { isCustomDateRangePickerVisible.value = false } },
                onConfirm = remember(onCustomDateRangeOptionSelected) {
                    { selected ->
                        customDateRangeOption.value = selected
                        // Storing the same instance as the custom state keeps the custom row's
                        // selected check true after a confirm.
                        selectedOption.value = selected
                        onCustomDateRangeOptionSelected(selected)
                        // The overlay is hidden last, after the caller has been told about the new
                        // range.
                        isCustomDateRangePickerVisible.value = false
                    }
                },
            )
        }
    }
}

/**
 * Full-screen calendar for a range, seeded from custom's dates and returning a copy of custom with
 * the chosen dates. Only today and earlier days can be picked, and confirm stays disabled until a
 * valid range exists.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CustomDateRangePicker(
    custom: DateRangeOptionUiModel.Custom,
    onDismiss: () -> Unit,
    onConfirm: (DateRangeOptionUiModel.Custom) -> Unit,
) {
    // The Material3 picker state works in UTC epoch milliseconds, so each LocalDate becomes its
    // UTC midnight. For example, epoch day 1 becomes 86,400,000. A null date leaves that end of
    // the range unselected.
    val state = rememberDateRangePickerState(
        initialSelectedStartDateMillis = custom.startDate?.atStartOfDayIn(TimeZone.UTC)?.toEpochMilliseconds(),
        initialSelectedEndDateMillis = custom.endDate?.atStartOfDayIn(TimeZone.UTC)?.toEpochMilliseconds(),
        selectableDates = object : SelectableDates {
            // Keeps the default behaviour, so no year is excluded.
            override fun isSelectableYear(year: Int): Boolean = super.isSelectableYear(year)

            // Future dates cannot be selected.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                // Each day arrives as its UTC midnight. Today's midnight is at or before now and
                // stays selectable, while tomorrow's midnight is later than now and is rejected.
                return utcTimeMillis <= Clock.System.now().toEpochMilliseconds()
            }
        },
    )
    // Formats the headline dates with the month abbreviation and day only. It is remembered so a
    // new formatter is not built on every recomposition.
    val formatter = remember { DatePickerDefaults.dateFormatter(selectedDateSkeleton = "MMM d") }

    Column(
        modifier = Modifier
            .background(legacyWhite)
            .fillMaxSize(),
    ) {
        // The close icon dismisses exactly like the Dismiss button.
        IconButton(
            modifier = Modifier.padding(top = spacing.space_lg),
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_x),
                    contentDescription = null,
                    tint = legacyTextDark,
                )
            },
            onClick = onDismiss,
        )

        // weight(1f) gives the calendar the height left after the close icon and the button row,
        // keeping the buttons on screen.
        DateRangePicker(
            state = state,
            modifier = Modifier.weight(1f),
            title = {
                Text(
                    text = stringResource(R.string.rnr_filter_date_range_picker_custom_title),
                )
            },
            headline = {
                DateRangePickerDefaults.DateRangePickerHeadline(
                    selectedStartDateMillis = state.selectedStartDateMillis,
                    selectedEndDateMillis = state.selectedEndDateMillis,
                    displayMode = state.displayMode,
                    dateFormatter = formatter,
                    modifier = Modifier.padding(start = spacing.space_7xl, end = spacing.space_lg),
                )
            },
            colors = DatePickerDefaults.colors(
                containerColor = legacyWhite,
                headlineContentColor = legacyTextDark,
                weekdayContentColor = legacyTextDark,
                dayContentColor = legacyTextDark,
                selectedDayContentColor = legacyTextWhite,
                selectedDayContainerColor = legacyTextLinkDefault,
                todayContentColor = legacyTextDark,
                todayDateBorderColor = legacyTextDark,
                dayInSelectionRangeContentColor = legacyTextDark,
                dayInSelectionRangeContainerColor = legacyBlue200,
            ),
        )

        HorizontalDivider()

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            PctyButton(
                type = PctyButtonType.Common.Tertiary,
                text = stringResource(R.string.rnr_filter_date_range_picker_custom_dismiss),
                onClick = onDismiss,
            )

            // Confirm is enabled only when areSelectedDatesValid accepts the current selection.
            // The click lambda reads the state when tapped, so it uses the dates shown at that
            // moment.
            PctyButton(
                type = PctyButtonType.Common.Tertiary,
                text = stringResource(R.string.rnr_filter_date_range_picker_custom_confirm),
                isDisabled = !areSelectedDatesValid(state.selectedStartDateMillis, state.selectedEndDateMillis),
                onClick = remember(state, onConfirm, custom) {
                    {
                        // Converts the UTC milliseconds back to LocalDate in UTC, reversing the
                        // seeding step so the same calendar day comes back. copy keeps every other
                        // field of custom.
                        onConfirm(
                            custom.copy(
                                startDate = Instant.fromEpochMilliseconds(
                                    state.selectedStartDateMillis ?: 0,
                                ).toLocalDate(TimeZone.UTC),
                                endDate = Instant.fromEpochMilliseconds(
                                    state.selectedEndDateMillis ?: 0,
                                ).toLocalDate(TimeZone.UTC),
                            ),
                        )
                    }
                },
            )
        }
    }
}

/**
 * Returns true only when both ends are set and start is not after end. A single-day range with
 * equal values is accepted, and a half-picked range with one null value returns false.
 */
private fun areSelectedDatesValid(startDateMillis: Long?, endDateMillis: Long?): Boolean {
    return when {
        startDateMillis != null && endDateMillis != null -> {
            startDateMillis <= endDateMillis
        }

        else -> {
            false
        }
    }
}

/**
 * Previews the overlay with no initial range, so nothing is selected and confirm starts disabled.
 */
@Preview
@Composable
private fun CustomDateRangePickerPreview() {
    LegacyBrivivioTheme {
        Surface(modifier = Modifier.size(400.dp, 700.dp)) {
            CustomDateRangePicker(
                custom = DateRangeOptionUiModel.Custom(
                    startDate = null,
                    endDate = null,
                ),
                onDismiss = {},
                onConfirm = {},
            )
        }
    }
}
