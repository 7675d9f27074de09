/*
 * Shows a year-and-month picker inside a modal bottom sheet that a controller drives. The sheet is
 * composed only while the controller holds a request. It seeds a remembered selection from that
 * request's initial date and passes the request's dates and periods into a shared content layout.
 * It then sends either a dismissal or the chosen YearMonth back to the controller. The content
 * stacks a title bar with a close button, the picker, and a select button. A preview renders that
 * content alone with fixed dates.
 */
package com.brivivio.zalratra.designsystem.zest.components.yearmonthpicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import java.time.Month
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PctyYearMonthPickerBottomSheet(
    controller: PctyYearMonthPickerController,
    modifier: Modifier = Modifier,
) {
    // When the controller has no request, nothing below is composed, not even the sheet state, so
    // the sheet appears only once a request is set.
    val request = controller.request ?: return
    val sheetState = rememberModalBottomSheetState()
    // Keyed on the request, so a new request resets the selection to its initial date while
    // recompositions within one request keep the user's choice; an initial date of 2026-04-10
    // starts the selection at YearMonth(2026, APRIL).
    val selectedMonth = remember(request) {
        mutableStateOf(
            YearMonth(
                year = request.initialSelectedDate.year,
                month = request.initialSelectedDate.month,
            ),
        )
    }

    // Swiping or tapping outside the sheet calls the same controller.dismiss as the close button.
    ModalBottomSheet(
        onDismissRequest = controller::dismiss,
        modifier = modifier,
        sheetState = sheetState,
    ) {
        // The select callback reads selectedMonth at click time, so it submits the latest month
        // reported through onMonthSelected.
        YearMonthPickerContent(
            state = YearMonthPickerState(
                referenceDate = request.referenceDate,
                initialSelectedDate = request.initialSelectedDate,
                timeToFuture = request.timeToFuture,
                timeToPast = request.timeToPast,
                selectedYearMonth = selectedMonth.value,
            ),
            onCloseClick = controller::dismiss,
            onSelectClick = { controller.submit(selectedMonth.value) },
            onMonthSelected = { month -> selectedMonth.value = month },
        )
    }
}

@Composable
private fun YearMonthPickerContent(
    state: YearMonthPickerState,
    onCloseClick: () -> Unit,
    onSelectClick: () -> Unit,
    onMonthSelected: (YearMonth) -> Unit,
) {
    // Fills the width, stays at least 320dp tall and uses the theme's primary background.
    Column(
        modifier = Modifier
            .background(colors.background.primary)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 320.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PctyTitleBar(
            modifier = Modifier.padding(spacing.space_md),
            text = PctyTitleBarText.Title(stringResource(R.string.design_system_year_month_picker_title)),
            trailing = {
                PctyCloseButton(onClick = onCloseClick)
            },
        )

        // Month changes leave the picker only through onYearMonthChange; the caller decides where
        // the selection is stored.
        PctyYearMonthPicker(
            referenceDate = state.referenceDate,
            initialSelectedDate = state.initialSelectedDate,
            timeToPast = state.timeToPast,
            timeToFuture = state.timeToFuture,
            onYearMonthChange = onMonthSelected,
        )

        PctyButtonDock {
            // The button only fires onSelectClick; what gets submitted is decided by the caller's
            // callback.
            PctyButton(
                text = stringResource(R.string.design_system_year_month_picker_button_select),
                type = PctyButtonType.Common.Primary,
                onClick = onSelectClick,
                width = PctyButtonWidth.Fill,
            )
        }
    }
}

@PreviewLightDark
@Composable
fun YearMonthPickerScreenPreview() {
    // A fixed date keeps the preview output the same on every render, with two years of past and
    // three of future periods.
    val referenceDate = LocalDate(2026, 4, 10)

    YearMonthPickerContent(
        state = YearMonthPickerState(
            referenceDate = referenceDate,
            initialSelectedDate = referenceDate,
            timeToFuture = DatePeriod(years = 3),
            timeToPast = DatePeriod(years = 2),
            selectedYearMonth = YearMonth(2026, Month.APRIL),
        ),
        onCloseClick = {},
        onSelectClick = {},
        onMonthSelected = {},
    )
}
