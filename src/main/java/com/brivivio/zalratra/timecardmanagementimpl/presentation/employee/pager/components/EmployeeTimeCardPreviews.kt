/*
 * Renders EmployeeTimeCard twice from literal EmployeeTimeCardUiState.Loaded values. Both share
 * the same seven DayState entries, the same hours, pay rate and date range strings, and an empty
 * breakdown. They differ in employeeName, isDateNavigationEnabled, the notes list, the approve
 * button flags and headerAddAction, so each one fixes a single combination of those inputs. Both
 * pass PreviewEmployeeTimeCardContract and EmptyAddActionContract, and every value reaches the
 * card as written, with no view model between.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.ApproveButton
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.breakdown.BreakdownRow
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.AddActionContract
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionMenu
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.ApproveButtonUiState
import com.brivivio.zalratra.timecardmanagement.R as TimeCardR
import kotlinx.collections.immutable.persistentListOf

/**
 * Has no notes, a visible approve button and a hidden header action, so the note count and the add
 * icon are both absent.
 */
@Preview
@Composable
private fun SupervisorTimeCardPreview() {
    // The card is wrapped in the app theme, as in every preview in this package.
    LegacyBrivivioTheme {
        // hoursFormatted, payRate and dateRange are ready-made strings, so the card shows them as
        // given and hoursFormatted is not computed from the day entries. The seven days are
        // numbered 4 through 10 to match the dateRange text. Saturday passes timeOff by name and
        // Sunday passes only the first two arguments, so both rely on pctyDayUiState's defaults
        // for the rest. isDateNavigationEnabled is true here and false in the employee preview.
        EmployeeTimeCard(
            timeCard = EmployeeTimeCardUiState.Loaded(
                info = TimeCardInfoUiState.Loaded(
                    employeeName = "Supervisor Doe",
                    hoursFormatted = UiText.DynamicString("36h"),
                    payRate = "$23.00",
                    dateRange = "June 4 – 10",
                    isDateNavigationEnabled = true,
                    notes = listOf(),
                    approveButtonUiState = ApproveButtonUiState(
                        isVisible = true,
                        isEnabled = true,
                    ),
                ),
                breakdown = persistentListOf(),
                days = persistentListOf(
                    DayState(pctyDayUiState("Mon", "4", "9:00 AM", "6:00 PM", "9h")),
                    DayState(pctyDayUiState("Tue", "5", "9:00 AM", "6:00 PM", "9h")),
                    DayState(pctyDayUiState("Wed", "6", "9:00 AM", "6:00 PM", "9h")),
                    DayState(pctyDayUiState("Thu", "7", "9:00 AM", "6:00 PM", "9h")),
                    DayState(pctyDayUiState("Fri", "8", "9:00 AM", "4:00 PM", "7h")),
                    DayState(pctyDayUiState("Sat", "9", timeOff = "PTO")),
                    DayState(pctyDayUiState("Sun", "10")),
                ),
            ),
            employeeTimeCardContract = PreviewEmployeeTimeCardContract,
            addTimeContract = EmptyAddActionContract,
            headerAddAction = AddActionState.Hidden,
        )
    }
}

/**
 * Has one note, a hidden approve button and an enabled header action, so the note count reads 1,
 * the add icon can be pressed and there is no approve button.
 */
@Preview
@Composable
private fun EmployeeTimeCardPreview() {
    // Uses the same theme wrapper as the supervisor preview, so the two differ only in the state
    // passed to the card.
    LegacyBrivivioTheme {
        // Same days, hours, pay rate and date range as the supervisor preview, with
        // isDateNavigationEnabled false. TimeCardNoteUiState is built positionally with "Test" and
        // two empty strings. headerAddAction is Shown with isEnabled true and isLoading false,
        // while scheduledShiftsAndPtoUiState and content are both null, so the action is built
        // with no extra content attached.
        EmployeeTimeCard(
            timeCard = EmployeeTimeCardUiState.Loaded(
                info = TimeCardInfoUiState.Loaded(
                    employeeName = "Employee Doe",
                    hoursFormatted = UiText.DynamicString("36h"),
                    payRate = "$23.00",
                    dateRange = "June 4 – 10",
                    isDateNavigationEnabled = false,
                    notes = listOf(
                        TimeCardNoteUiState("Test", "", ""),
                    ),
                    approveButtonUiState = ApproveButtonUiState(
                        isVisible = false,
                        isEnabled = false,
                    ),
                ),
                breakdown = persistentListOf(),
                days = persistentListOf(
                    DayState(pctyDayUiState("Mon", "4", "9:00 AM", "6:00 PM", "9h")),
                    DayState(pctyDayUiState("Tue", "5", "9:00 AM", "6:00 PM", "9h")),
                    DayState(pctyDayUiState("Wed", "6", "9:00 AM", "6:00 PM", "9h")),
                    DayState(pctyDayUiState("Thu", "7", "9:00 AM", "6:00 PM", "9h")),
                    DayState(pctyDayUiState("Fri", "8", "9:00 AM", "4:00 PM", "7h")),
                    DayState(pctyDayUiState("Sat", "9", timeOff = "PTO")),
                    DayState(pctyDayUiState("Sun", "10")),
                ),
            ),
            employeeTimeCardContract = PreviewEmployeeTimeCardContract,
            addTimeContract = EmptyAddActionContract,
            headerAddAction = AddActionState.Shown(
                isEnabled = true,
                isLoading = false,
                scheduledShiftsAndPtoUiState = null,
                content = null,
            ),
        )
    }
}
