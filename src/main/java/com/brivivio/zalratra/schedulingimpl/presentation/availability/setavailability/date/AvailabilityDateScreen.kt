/*
 * Lets the user pick a date for availability and return it to the previous screen. The destination
 * reads the initial date from navigation arguments and passes it, along with navigation callbacks,
 * to a stateless content composable. That composable builds picker state from the date and a
 * selectable-dates rule, then renders a title bar, the picker and a save button. Saving sends the
 * picked date back as a LocalDateResult. Back returns with no result, and close leaves the whole
 * set-availability flow.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.date

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.LocalDateNavArgs
import com.brivivio.zalratra.corepresentation.utils.LocalDateResult
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.components.DatePicker
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.components.rememberPctyDatePickerState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.components.rememberSelectableDates
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.SetAvailabilityScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlinx.datetime.LocalDate

/**
 * The navArgsDelegate makes the library build navArgs from the route's arguments. The content
 * composable receives only plain callbacks, so it never touches navigators and previews can drive
 * it with no-op lambdas.
 */
@RootNavGraph
@Destination(navArgsDelegate = LocalDateNavArgs::class)
@Composable
fun AvailabilityDateScreen(
    navArgs: LocalDateNavArgs,
    resultNavigator: ResultBackNavigator<LocalDateResult>,
    navigator: ScreenNavigator
) {
    AvailabilityDateContent(
        initialDate = navArgs.date,
        onCloseButtonClick = { navigator.popUpTo(route = SetAvailabilityScreenDestination.route, inclusive = true) },
        onSaveButtonClick = { selectedDate ->
            resultNavigator.navigateBack(result = LocalDateResult(date = selectedDate))
        },
        onBackButtonClick = resultNavigator::navigateBack
    )
}

@Composable
fun AvailabilityDateContent(
    initialDate: LocalDate,
    onCloseButtonClick: () -> Unit,
    onSaveButtonClick: (selectedDate: LocalDate) -> Unit,
    onBackButtonClick: () -> Unit
) {
    // Only today and later dates (and current or later years) can be picked
    val dateSelectableDates = rememberSelectableDates(
        isSelectableDate = { it >= today },
        isSelectableYear = { it >= today.year }
    )
    // The initial date is not checked against the selectable rule here, so a seeded selection can
    // fall outside it.
    val state = rememberPctyDatePickerState(
        initialSelectedDate = initialDate,
        selectableDates = dateSelectableDates
    )

    PctyScaffold(
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(
                    stringResource(id = R.string.scheduling_availability_date_title)
                ),
                leading = { PctyBackButton(onClick = onBackButtonClick) },
                trailing = { PctyCloseButton(onClick = onCloseButtonClick) }
            )
        },
        bottomBar = {
            PctyButtonDock {
                PctyButton(
                    text = stringResource(id = R.string.scheduling_availability_date_save),
                    type = PctyButtonType.Common.Primary,
                    onClick = { state.selectedDate?.let { onSaveButtonClick(it) } },
                    width = PctyButtonWidth.Fill,
                    isDisabled = !state.isSelectedDateSelectable
                )
            }
        },
        backgroundColor = colors.background.primary
    ) {
        DatePicker(state = state)
    }
}

/**
 * Both previews pass no-op callbacks by position and differ only in the fixed initial date, one in
 * 2050 and one in 2000.
 */
@Preview
@Composable
private fun FuturePreview() {
    val date = LocalDate(2050, 2, 15)
    AvailabilityDateContent(initialDate = date, {}, {}, {})
}

@Preview
@Composable
private fun PastPreview() {
    val date = LocalDate(2000, 2, 15)
    AvailabilityDateContent(initialDate = date, {}, {}, {})
}
