/*
 * Builds one fixed, fully loaded employee time card state as preview data, mixing ordinary values
 * with edge cases such as zero hours, fractional hours, day totals above 24 hours, a four-digit
 * error tag count and a failed approval. The object is private, so only this file can reach it. A
 * single shared date iterator hands one date to each day entry. Because Kotlin runs object
 * property initializers in declaration order, the summary and the iterator must stay declared
 * above the state that reads them.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriodStatus
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNote
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNoteType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeeAvatar
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeeTimeCardUiItem
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.BreakdownValue
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.EmployeeTimeCardTag
import java.time.Month
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

/**
 * IgnoreByKover is applied to the whole object, so the annotation covers every value built inside
 * it.
 */
@IgnoreByKover
private object EmployeeTimeCardPreviewData {

    /**
     * The flags isRegularInfinity and isRegularRateInfinity are set to true while the regular
     * totals beside them stay finite, and totalOvertimeRate is 0.0, so both the flagged case and
     * the zero-rate case reach the UI. The employee item below reuses this summary, so it has to
     * be initialized before employeeTimeCard. If it were declared after employeeTimeCard, it would
     * still be null when that state is built.
     */
    val summary = TotalsSummary(
        totalRegularInHours = 160.30,
        totalRegularRate = 8.89,
        isRegularInfinity = true,
        isRegularRateInfinity = true,
        totalUnpaidInHours = 22.5,
        totalOvertimeInHours = 13.3,
        totalOvertimeRate = 0.0,
        totalErrors = 1.0
    )

    /**
     * This is a lazy, stateful iterator over consecutive days, starting from the seed date. Each
     * next() call moves it forward, so the first call returns the seed, the second returns the
     * seed plus one day, and so on. It must be declared before employeeTimeCard, because that
     * state calls next() while it is being built.
     */
    val date = generateSequence(LocalDate(2024, 7, 2)) {
        // kotlinx.datetime adds the one-day period on the calendar, so the sequence rolls over
        // into the next month and the next year correctly.
        it.plus(DatePeriod(days = 1))
    }.iterator()

    /**
     * Kotlin evaluates the list arguments left to right, so the 24 date.next() calls give the 24
     * day entries 24 consecutive dates in list order. Reordering the entries therefore moves the
     * day kinds to different dates but leaves the dates themselves in sequence. The list includes
     * every DayState kind used here: NonWorking, Approved, PayType, Plain, Correction, Error and
     * Pending. Its totals include 0.0, 8.1234, 34.97 and 99.0. The approve state is set to Error,
     * so a preview built from this data shows the approval-failure case.
     */
    val employeeTimeCard = EmployeeTimeCardUiState.Loaded(
        employeeAndCompanyId = EmployeeAndCompanyId(employeeId = "1", companyId = "1"),
        timeCardItems = persistentListOf(
            DayState.NonWorking(date = date.next(), isEditable = false),
            DayState.Working.Approved(date = date.next(), totalHours = 8.0, isEditable = true),
            DayState.Working.Approved(date = date.next(), totalHours = 8.1234, isEditable = true),
            DayState.Working.Approved(date = date.next(), totalHours = 8.0, isEditable = true),
            DayState.Working.Approved(date = date.next(), totalHours = 0.0, isEditable = true),
            DayState.Working.Approved(date = date.next(), totalHours = 8.0, isEditable = true),
            DayState.Working.Approved(date = date.next(), totalHours = 34.97, isEditable = true),
            DayState.NonWorking(date = date.next(), isEditable = false),
            DayState.Working.PayType(date = date.next(), totalHours = 8.0, isEditable = true),
            DayState.Working.Approved(date = date.next(), totalHours = 8.0, isEditable = true),
            DayState.Working.Approved(date = date.next(), totalHours = 8.0, isEditable = true),
            DayState.Working.Approved(date = date.next(), totalHours = 8.0, isEditable = true),
            DayState.Working.Plain(date = date.next(), totalHours = 8.0, isEditable = false),
            DayState.Working.Plain(date = date.next(), totalHours = 8.0, isEditable = false),
            DayState.Working.Approved(date = date.next(), totalHours = 8.0, isEditable = true),
            DayState.Working.Approved(date = date.next(), totalHours = 8.0, isEditable = true),
            DayState.Working.Correction(date = date.next(), totalHours = 8.0, isEditable = true),
            DayState.Working.Correction(date = date.next(), totalHours = 0.0, isEditable = true),
            DayState.Working.Approved(date = date.next(), totalHours = 99.0, isEditable = true),
            DayState.Working.Approved(date = date.next(), totalHours = 8.0, isEditable = true),
            DayState.Working.Error(date = date.next(), totalHours = 8.0, isEditable = true),
            DayState.Working.Error(date = date.next(), totalHours = 8.0, isEditable = true),
            DayState.Working.Approved(date = date.next(), totalHours = 8.0, isEditable = true),
            DayState.Working.Pending(date = date.next(), totalHours = 8.0, isEditable = true),
        ),
        breakdown = persistentListOf(
            BreakdownValue(title = UiText.DynamicString("Regular"), value = UiText.DynamicString("40.00h")),
            BreakdownValue(title = UiText.DynamicString("Overtime"), value = UiText.DynamicString("5.25h")),
            BreakdownValue(title = UiText.DynamicString("Unpaid"), value = UiText.DynamicString("2.5h"))
        ),
        employeeTimeCardUiItem = EmployeeTimeCardUiItem(
            employeeAvatar = EmployeeAvatar(url = null, title = "JC"),
            employeeName = "Jeremy Clarkson",
            employeePosition = "Senior Product Designer",
            employeeAndCompanyId = EmployeeAndCompanyId("1", "1"),
            totalsSummary = summary,
            tags = persistentListOf(
                EmployeeTimeCardTag.Correction(totalCorrections = 5),
                EmployeeTimeCardTag.RequiresApproval,
                EmployeeTimeCardTag.Error(totalErrors = 5000),
                EmployeeTimeCardTag.Approved
            ),
            notes = persistentListOf(
                TimeCardNote(
                    hasUnreadMessages = false,
                    dueText = LoremIpsum(1).asCoherentText(),
                    dueDate = LocalDate(2024, Month.JANUARY, 10),
                    noteType = TimeCardNoteType.TimeEntry(PunchType.ClockOut)
                )
            ),
            payPeriodStatus = PayPeriodStatus.RequiresApproval,
            isEdited = false
        ),
        timeCardApproveState = EmployeeTimeCardUiState.Loaded.TimeCardApproveState.Error(
            errorMessage = UiText.DynamicString("Approving error")
        ),
        isSwipeRefreshing = false
    )
}
