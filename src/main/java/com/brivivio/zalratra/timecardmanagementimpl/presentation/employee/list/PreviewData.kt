/*
 * Holds fixed sample data for the employee time card list: totals, a pay period header, employee
 * cards and a four-employee list. createEmployeeTimeCards is the top-level builder. It calls
 * getDummyPayPeriod for the header and createEmployeeTimeCard once per employee. These in turn
 * pull their totals from getPayPeriodSummary and getTimeCardSummary. Every value is a literal, so
 * repeated calls give equal results.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriodStatus
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNote
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNoteType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.EmployeeTimeCardTag
import java.time.Month
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.datetime.LocalDate

/**
 * A private object with no state; each function builds new instances on every call.
 */
@IgnoreByKover
private object PreviewData {
    /**
     * Pay-period-level totals, larger than the per-card totals from getTimeCardSummary
     * (payPeriodTotal 10.0 against 2.5), so the header and the cards show different figures.
     */
    fun getPayPeriodSummary(): TotalsSummary {
        return TotalsSummary(
            payPeriodTotal = 10.0,
            dayTotal = 2.5,
            isNew = true,
            isDay = true,
            periodWorkedTotal = 1.0,
            dayWorkedTotal = 1.5,
            duration = 6.0,
            durationRemaining = 1.0,
        )
    }

    /**
     * The suppression covers the literal title value 10 below.
     */
    @Suppress("MagicNumber")
    fun getDummyPayPeriod(payPeriodId: PayPeriodId): EmployeeListPayPeriodUiModel {
        // The two parsed dates span seven days inclusive (20 to 26), giving the header a one-week
        // range.
        val dummyDate = LocalDate.parse("2024-10-20")
        val dummyDate2 = LocalDate.parse("2024-10-26")
        val payPeriodSummary = getPayPeriodSummary()
        // The caller's payPeriodId is passed through unchanged, so the header matches the id given
        // to createEmployeeTimeCards.
        return EmployeeListPayPeriodUiModel(
            id = payPeriodId,
            title = 10,
            summary = payPeriodSummary,
            startDate = dummyDate,
            endDate = dummyDate2,
        )
    }

    /**
     * Per-card totals shared by every card that createEmployeeTimeCard builds.
     */
    fun getTimeCardSummary(): TotalsSummary {
        return TotalsSummary(
            payPeriodTotal = 2.5,
            dayTotal = 2.5,
            isNew = true,
            isDay = true,
            periodWorkedTotal = 0.5,
            dayWorkedTotal = 0.5,
            duration = 6.0,
            durationRemaining = 1.0,
        )
    }

    /**
     * The default tags include one of each of three kinds, a correction count of 5, an approval
     * flag and an error count of 8, so one card exercises every tag display.
     */
    fun createEmployeeTimeCard(
        employeeAndCompanyId: EmployeeAndCompanyId,
        fullName: String,
        jobTitle: String,
        tags: List<EmployeeTimeCardTag> = listOf(
            EmployeeTimeCardTag.Correction(5),
            EmployeeTimeCardTag.RequiresApproval,
            EmployeeTimeCardTag.Error(8),
        ),
    ): EmployeeTimeCardUiItem {
        // The first avatar argument is null, so only the initials derived from fullName identify
        // the employee. The two notes cover a read clock-out note with short text and an unread
        // clock-in note with longer text. Approval is disabled while the status requires approval.
        return EmployeeTimeCardUiItem(
            avatar = EmployeeAvatar(
                null,
                initials = fullName.getInitials(),
            ),
            fullName = fullName,
            jobTitle = jobTitle,
            employeeAndCompanyId = employeeAndCompanyId,
            summary = getTimeCardSummary(),
            tags = tags.toImmutableList(),
            timeCardNotesList =
                persistentListOf(
                    TimeCardNote(
                        isRead = true,
                        content = LoremIpsum(5).asCoherentText(),
                        date = LocalDate(2024, Month.JANUARY, 10),
                        type = TimeCardNoteType.TimeEntry(punchType = PunchType.ClockOut),
                    ),
                    TimeCardNote(
                        isRead = false,
                        content = LoremIpsum(30).asCoherentText(),
                        date = LocalDate(2024, Month.JANUARY, 15),
                        type = TimeCardNoteType.TimeEntry(punchType = PunchType.ClockIn),
                    ),
                ),
            payPeriodStatus = PayPeriodStatus.RequiresApproval,
            approveTimeCardsEnabled = false,
        )
    }

    /**
     * The raw string is wrapped in PayPeriodId before use.
     */
    fun createEmployeeTimeCards(payPeriodId: String): EmployeesTimeCardsUiModel {
        val payPeriodHeader = getDummyPayPeriod(PayPeriodId(payPeriodId))
        // Four cards with distinct orgEntityId values, two under company code 1 and two under 2.
        // They rely on the default tags and share the same totals and notes. No non-timesheet
        // warnings are set.
        return EmployeesTimeCardsUiModel(
            currentPayPeriod = payPeriodHeader,
            employeesTimeCardsList = persistentListOf(
                createEmployeeTimeCard(
                    employeeAndCompanyId = EmployeeAndCompanyId(
                        orgEntityId = "101",
                        orgCompanyCode = "1",
                    ),
                    fullName = "Kat Nip",
                    jobTitle = "Engineering Manager II",
                ),
                createEmployeeTimeCard(
                    employeeAndCompanyId = EmployeeAndCompanyId(
                        orgEntityId = "102",
                        orgCompanyCode = "1",
                    ),
                    fullName = "Casey Preview",
                    jobTitle = "Marketing Specialist",
                ),
                createEmployeeTimeCard(
                    employeeAndCompanyId = EmployeeAndCompanyId(
                        orgEntityId = "103",
                        orgCompanyCode = "2",
                    ),
                    fullName = "Morgan Sample",
                    jobTitle = "Software Engineer",
                ),
                createEmployeeTimeCard(
                    employeeAndCompanyId = EmployeeAndCompanyId(
                        orgEntityId = "104",
                        orgCompanyCode = "2",
                    ),
                    fullName = "Riley Example",
                    jobTitle = "Admin",
                ),
            ),
            nonTimesheetsWarnings = listOf(),
        )
    }
}
