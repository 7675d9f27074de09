/*
 * Shows a filter sheet where the user picks a preset date range or a custom range, and reports the
 * choice through onResult only when Apply is pressed. DateRangeFilterSheet wraps the content in
 * ModalFilterSheetWithNav. The content keeps a pending selection apart from the caller's
 * selectedOption, and Apply stays disabled while the two are equal. Tapping the custom row
 * overlays a full-screen range picker. Its OK button writes the picked range into both the pending
 * selection and the remembered custom range, then hides the picker. Dates move between LocalDate
 * and epoch millis at UTC midnight in both directions.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.DateRangePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue200
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.list.PctySelectableListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctySelectableListItemType
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.retirementnative.R
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.model.DateFilterOption
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.model.description
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.model.titleResId

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn

/**
 * Passes title and onDismiss straight to ModalFilterSheetWithNav. onResult is forwarded as is, so
 * this function does not dismiss anything after a result.
 */
@Composable
fun DateRangeFilterSheet(
    title: String,
    onDismiss: () -> Unit,
    selectedOption: DateFilterOption,
    onResult: (DateFilterOption) -> Unit
) {
    ModalFilterSheetWithNav(title, onDismiss) {
        DateRangeFilterSheetContent(
            selectedOption = selectedOption,
            onResult = onResult,
        )
    }
}

@Composable
fun DateRangeFilterSheetContent(
    selectedOption: DateFilterOption,
    onResult: (DateFilterOption) -> Unit,
    showCustomPicker: Boolean = false,
) {

    // Remembered without a key, so showCustomPicker only sets the first visibility. Later changes
    // to that argument are ignored.
    val showCustom = remember { mutableStateOf(showCustomPicker) }
    // Keyed on selectedOption. When the caller passes a new option, the pending selection resets
    // to it and any unapplied choice is dropped.
    val selected = remember(selectedOption) { mutableStateOf(selectedOption) }
    // Rebuilt on every recomposition, and its order is the display order. Custom is left out
    // because it has its own row and opens the picker instead of selecting directly.
    val options = listOf(
        DateFilterOption.AllTime,
        DateFilterOption.Last30Days,
        DateFilterOption.Last90Days,
        DateFilterOption.Last6Months,
        DateFilterOption.YearToDate
    )

    // Seeded with the caller's Custom value, so reopening the picker shows the previous range. For
    // any preset it starts as an empty Custom(null, null), and it resets on the same key as
    // selected.
    val customRange = remember(selectedOption) {
        mutableStateOf(selected.value as? DateFilterOption.Custom ?: DateFilterOption.Custom(null, null))
    }

    // Recreated whenever either key changes, and compares by equality. Example: the caller passes
    // Last30Days and the user taps Last30Days, so Apply stays disabled. Tapping AllTime instead
    // enables it.
    val isSameAsOption = remember(selected.value, selectedOption) {
        derivedStateOf { selected.value == selectedOption }
    }

    // Box stacks the picker, declared last, on top of the list and Apply button while it is
    // visible.
    Box {
        Column(
            modifier = Modifier.padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl)
        ) {
            // weight(1f) gives the list all height left over after the button, so the list scrolls
            // while Apply stays at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(spacing.space_lg)
            ) {
                // Tapping a preset changes only the pending selection and does not call onResult.
                options.forEach { preset ->
                    PctySelectableListItem(
                        heading = stringResource(preset.titleResId),
                        type = PctySelectableListItemType.RadioButton,
                        isSelected = preset == selected.value,
                        onClick = { selected.value = preset },
                    )
                }
                // The description text is recomputed only when the remembered custom range
                // changes.
                val customDescription = remember(customRange.value) { customRange.value.description }
                // Selected only when the pending value equals the remembered range. Tapping opens
                // the picker, so Custom becomes selected only after OK in the picker.
                PctySelectableListItem(
                    heading = stringResource(customRange.value.titleResId),
                    type = PctySelectableListItemType.RadioButton,
                    isSelected = customRange.value == selected.value,
                    onClick = { showCustom.value = true },
                    description = customDescription
                )
            }
            // Sends the pending selection. This is the only place onResult is called from this
            // content.
            PctyButton(
                text = stringResource(id = R.string.vestwell_filter_apply),
                type = PctyButtonType.Common.Primary,
                onClick = { onResult(selected.value) },
                width = PctyButtonWidth.Fill,
                isDisabled = isSameAsOption.value,
            )
        }
        // Cancel only hides the picker and leaves both the selection and the remembered range
        // unchanged.
        AnimatedVisibility(showCustom.value, enter = fadeIn(), exit = fadeOut()) {
            CustomDateRangePicker(
                custom = customRange.value,
                onCancel = {
                    showCustom.value = false
                },
                onResult = {
                    selected.value = it
                    customRange.value = it
                    showCustom.value = false
                }
            )
        }
    }
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun CustomDateRangePicker(
    custom: DateFilterOption.Custom,
    onCancel: () -> Unit,
    onResult: (DateFilterOption.Custom) -> Unit,
) {
    // Each LocalDate becomes millis at UTC midnight, which matches how the OK button turns millis
    // back into dates. A null bound leaves that end unselected.
    val state = rememberDateRangePickerState(
        initialSelectedStartDateMillis = custom.from?.atStartOfDayIn(TimeZone.UTC)?.toEpochMilliseconds(),
        initialSelectedEndDateMillis = custom.to?.atStartOfDayIn(TimeZone.UTC)?.toEpochMilliseconds(),
        // Future dates cannot be picked
        selectableDates = object: SelectableDates {
            // Clock is read on every call, and a day is allowed when its UTC millis value is at or
            // before the current instant.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                val now = Clock.System.now()
                return utcTimeMillis <= now.toEpochMilliseconds()
            }
        }
    )
    // Remembered so the formatter is built once. The "MMM d" skeleton formats the selected dates
    // shown in the headline.
    val formatter = remember {
        DatePickerDefaults.dateFormatter(selectedDateSkeleton = "MMM d")
    }

    Column(
        modifier = Modifier.background(legacyWhite).fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) lets the calendar fill the height above the divider and buttons. title = null
        // removes the title slot, and the headline is replaced to apply custom padding.
        DateRangePicker(
            state = state,
            modifier = Modifier.weight(1f),
            title = null,
            headline = {
                DateRangePickerDefaults.DateRangePickerHeadline(
                    state.selectedStartDateMillis,
                    state.selectedEndDateMillis,
                    state.displayMode,
                    formatter,
                    Modifier.padding(start = spacing.space_3xl, end = spacing.space_lg)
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
                dayInSelectionRangeContainerColor = legacyBlue200
            )
        )

        PctyDivider(PctyDividerType.Cell())

        Row(
            modifier = Modifier.fillMaxWidth().padding(spacing.space_xl),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
            verticalAlignment = Alignment.Top
        ) {
            // Both dates must be set and start must not be after end. Example: only a start picked
            // gives false and OK stays disabled. Start equal to end gives true, a one-day range.
            fun areSelectedDatesValid(start: Long?, end: Long?): Boolean {
                if (start != null && end != null) {
                    return start <= end
                }
                return false
            }

            // Calls onCancel directly, which in the content only hides the overlay.
            PctyButton(
                text = stringResource(R.string.vestwell_filter_cancel),
                type = PctyButtonType.Common.Default,
                onClick = onCancel,
                modifier = Modifier.weight(1f)
            )

            // copy keeps any other fields of custom and replaces from and to with the picked
            // millis read back as UTC dates. This button is enabled only when
            // areSelectedDatesValid sees both values set.
            PctyButton(
                text = stringResource(R.string.vestwell_filter_ok),
                type = PctyButtonType.Common.Primary,
                onClick = {
                    onResult(
                        custom.copy(
                            from = Instant.fromEpochMilliseconds(state.selectedStartDateMillis ?: 0L)
                                .toLocalDate(TimeZone.UTC),
                            to = Instant.fromEpochMilliseconds(state.selectedEndDateMillis ?: 0L).toLocalDate(TimeZone.UTC)
                        )
                    )
                },
                modifier = Modifier.weight(1f),
                isDisabled = !areSelectedDatesValid(state.selectedStartDateMillis, state.selectedEndDateMillis)
            )
        }
    }

}

/**
 * Renders the full sheet once for each option the provider supplies.
 */
@Preview
@Composable
private fun DefaultPreview(@PreviewParameter(DatePickerOptionProvider::class) option: DateFilterOption) {
    LegacyBrivivioTheme {
        DateRangeFilterSheet(
            title = "Select Date Range",
            onDismiss = { },
            selectedOption = option,
            onResult = {},
        )
    }
}

/**
 * Opens with the custom picker already shown by passing showCustomPicker = true, which only sets
 * the initial state.
 */
@Preview
@Composable
private fun CustomPickingPreview(@PreviewParameter(DatePickerCustomOptionProvider::class) option: DateFilterOption) {
    LegacyBrivivioTheme {
        ModalFilterSheetWithNav(
            title = "Select Date Range",
            onDismiss = { },
        ) {
            DateRangeFilterSheetContent(
                selectedOption = option,
                onResult = {},
                showCustomPicker = true
            )
        }
    }
}
