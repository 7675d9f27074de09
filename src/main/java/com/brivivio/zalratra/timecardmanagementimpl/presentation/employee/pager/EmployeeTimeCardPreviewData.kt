/*
 * Supplies five fixed, fully built EmployeeTimeCardUiState.Loaded values for previews of the
 * employee time card pager, exposed as public vals on one object. Each val lists its calendar days
 * as DayState entries, two breakdown rows that are identical across samples, and an
 * EmployeeTimeCardUiItem. That item comes from createEmployeeItem, which adds the parts every
 * sample shares: the single private TotalsSummary, generated notes and a fixed pair of approval
 * groups. Tag lists are filled through createStatus, which maps a requested tag class to one
 * sample instance. Object properties initialize top to bottom, so summary must stay declared above
 * the samples that read it through createEmployeeItem.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.base.extensions.initials
import com.brivivio.zalratra.coredomain.model.HttpMethod
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Link
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriodStatus
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.ApprovalActionState
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardApprovals
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardDetailsApproval
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNote
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNoteType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeeAvatar
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeeTimeCardUiItem
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.BreakdownValue
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.EmployeeTimeCardTag
import java.time.Month
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.datetime.LocalDate

/**
 * As a data object, it has exactly one instance, so each sample val is built once when the object
 * initializes and every later read returns those same instances. Being a data object also gives it
 * a readable toString, with no class hash in it.
 */
@IgnoreByKover
internal data object EmployeeTimeCardPreviewData {

    /**
     * One summary instance is passed to every item that createEmployeeItem builds. All five
     * samples therefore show the same totals whatever their days and tags hold, and changing a
     * figure here changes it in every preview. It must stay declared before employeeTimeCard1: the
     * vals below call createEmployeeItem while the object is still initializing, and a summary
     * declared after them would not yet be set when they read it.
     */
    private val summary = TotalsSummary(
        totalHours = 160.30,
        overtimeHours = 8.89,
        isTimeframeComplete = true,
        isSummaryAccurate = true,
        deviceHours = 22.5,
        managerSetHours = 13.3,
        correctionHours = 0.0,
        officiallyMisplacedPunchesCount = 1.0,
    )

    // Builds a sample tag instance for the requested tag type
    private inline fun <reified T : EmployeeTimeCardTag> createStatus(): EmployeeTimeCardTag {
        // Because the type parameter is reified, T's class object is available at run time and can
        // be compared in the when. The match uses exact class equality, so only the three classes
        // listed get their own instance. Approved, or any other subtype passed in, falls to the
        // else branch and yields Approved.
        return when (T::class) {
            // Error and Correction take a fixed Int argument, so every Error tag in these samples
            // carries 5 and every Correction tag carries 10. RequiresApproval and Approved are
            // used as-is, without constructor arguments.
            EmployeeTimeCardTag.Error::class -> EmployeeTimeCardTag.Error(5)
            EmployeeTimeCardTag.RequiresApproval::class -> EmployeeTimeCardTag.RequiresApproval
            EmployeeTimeCardTag.Correction::class -> EmployeeTimeCardTag.Correction(10)
            else -> EmployeeTimeCardTag.Approved
        }
    }

    /**
     * First sample: twenty days, and every working day is Working.Approved with isInCurrentMonth
     * true. The second working day carries 9999.99 hours instead of 8.00. The item has five
     * generated notes and a single Approved tag, and it pairs PayPeriodStatus.Approved with
     * ApprovalActionState.AlreadyApproved. The same EmployeeAndCompanyId is written twice, once
     * for the state and once for the item. These are separate arguments, so editing one does not
     * update the other.
     */
    val employeeTimeCard1 =
        EmployeeTimeCardUiState.Loaded(
            employeeId = EmployeeAndCompanyId(employeeId = "1", companyId = "1"),
            days = persistentListOf(
                DayState.NonWorking(LocalDate(2024, 7, 2), false),
                DayState.Working.Approved(LocalDate(2024, 7, 3), 34.97, true),
                DayState.Working.Approved(LocalDate(2024, 7, 4), 9999.99, true),
                DayState.Working.Approved(LocalDate(2024, 7, 5), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 6), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 7), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 8), 8.00, true),
                DayState.NonWorking(LocalDate(2024, 7, 9), false),
                DayState.NonWorking(LocalDate(2024, 7, 10), false),
                DayState.Working.Approved(LocalDate(2024, 7, 11), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 12), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 13), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 14), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 15), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 16), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 17), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 18), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 19), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 20), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 21), 8.00, true),
            ),
            breakdownItems = persistentListOf(
                BreakdownValue(title = UiText.DynamicString("Regular"), value = UiText.DynamicString("40.00h")),
                BreakdownValue(title = UiText.DynamicString("Overtime"), value = UiText.DynamicString("5.25h"))
            ),
            employeeItem = createEmployeeItem(
                employeeAndCompanyId = EmployeeAndCompanyId(employeeId = "1", companyId = "1"),
                fullName = "Jeremy Clarkson",
                jobTitle = "Senior Product Designer",
                noteCount = 5,
                tags = persistentListOf(createStatus<EmployeeTimeCardTag.Approved>()),
                status = PayPeriodStatus.Approved,
                approvalActionState = ApprovalActionState.AlreadyApproved,
            ),
            isRefreshing = false,
        )

    /**
     * Second sample: it mixes Working.Correction, Working.Plain and Working.Approved days, and one
     * Correction day has 2.39 hours instead of 8.00. The item has no notes, because a noteCount of
     * 0 gives an empty range. It has one Error tag and pairs RequiresApproval with the Ready
     * action state.
     */
    val employeeTimeCard2 =
        EmployeeTimeCardUiState.Loaded(
            employeeId = EmployeeAndCompanyId(employeeId = "2", companyId = "1"),
            days = persistentListOf(
                DayState.NonWorking(LocalDate(2024, 7, 2), false),
                DayState.Working.Approved(LocalDate(2024, 7, 3), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 4), 8.00, true),
                DayState.Working.Correction(LocalDate(2024, 7, 5), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 6), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 7), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 8), 8.00, true),
                DayState.NonWorking(LocalDate(2024, 7, 9), false),
                DayState.NonWorking(LocalDate(2024, 7, 10), false),
                DayState.Working.Correction(LocalDate(2024, 7, 11), hours = 2.39, isInCurrentMonth = true),
                DayState.Working.Plain(LocalDate(2024, 7, 12), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 13), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 14), 8.00, true),
                DayState.Working.Correction(LocalDate(2024, 7, 15), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 16), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 17), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 18), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 19), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 20), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 21), 8.00, true),
            ),
            breakdownItems = persistentListOf(
                BreakdownValue(title = UiText.DynamicString("Regular"), value = UiText.DynamicString("40.00h")),
                BreakdownValue(title = UiText.DynamicString("Overtime"), value = UiText.DynamicString("5.25h"))
            ),
            employeeItem = createEmployeeItem(
                employeeAndCompanyId = EmployeeAndCompanyId(employeeId = "2", companyId = "1"),
                fullName = "Alan Rickman",
                jobTitle = "Engineer Software",
                noteCount = 0,
                tags = persistentListOf(createStatus<EmployeeTimeCardTag.Error>()),
                status = PayPeriodStatus.RequiresApproval,
                approvalActionState = ApprovalActionState.Ready,
            ),
            isRefreshing = false,
        )

    /**
     * Third sample: the Correction days of the second sample become Working.Error. The first Plain
     * day has isInCurrentMonth set to false while its neighbours are true. Its tag list is empty,
     * and the action state is CanNotApprove.
     */
    val employeeTimeCard3 =
        EmployeeTimeCardUiState.Loaded(
            employeeId = EmployeeAndCompanyId(employeeId = "3", companyId = "1"),
            days = persistentListOf(
                DayState.NonWorking(LocalDate(2024, 7, 2), false),
                DayState.Working.Approved(LocalDate(2024, 7, 3), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 4), 8.00, true),
                DayState.Working.Error(LocalDate(2024, 7, 5), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 6), 8.00, false),
                DayState.Working.Plain(LocalDate(2024, 7, 7), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 8), 8.00, true),
                DayState.NonWorking(LocalDate(2024, 7, 9), false),
                DayState.NonWorking(LocalDate(2024, 7, 10), false),
                DayState.Working.Error(LocalDate(2024, 7, 11), hours = 2.39, isInCurrentMonth = true),
                DayState.Working.Plain(LocalDate(2024, 7, 12), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 13), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 14), 8.00, true),
                DayState.Working.Error(LocalDate(2024, 7, 15), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 16), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 17), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 18), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 19), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 20), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 21), 8.00, true),
            ),
            breakdownItems = persistentListOf(
                BreakdownValue(title = UiText.DynamicString("Regular"), value = UiText.DynamicString("40.00h")),
                BreakdownValue(title = UiText.DynamicString("Overtime"), value = UiText.DynamicString("5.25h"))
            ),
            employeeItem = createEmployeeItem(
                employeeAndCompanyId = EmployeeAndCompanyId(employeeId = "3", companyId = "1"),
                fullName = "Matthew Perry",
                jobTitle = "Principal Engineer Software",
                noteCount = 0,
                tags = persistentListOf(),
                status = PayPeriodStatus.RequiresApproval,
                approvalActionState = ApprovalActionState.CanNotApprove,
            ),
            isRefreshing = false,
        )


    /**
     * Fourth sample: this is the first one under companyId "2". Its days mix Error and Correction
     * entries. The item has eight notes and all three non-approved tags, built in the order Error,
     * Correction, RequiresApproval, together with the PendingErrors action state.
     */
    val employeeTimeCard4 =
        EmployeeTimeCardUiState.Loaded(
            employeeId = EmployeeAndCompanyId(employeeId = "4", companyId = "2"),
            days = persistentListOf(
                DayState.NonWorking(LocalDate(2024, 7, 2), false),
                DayState.Working.Approved(LocalDate(2024, 7, 3), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 4), 8.00, true),
                DayState.Working.Error(LocalDate(2024, 7, 5), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 6), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 7), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 8), 8.00, true),
                DayState.NonWorking(LocalDate(2024, 7, 9), false),
                DayState.NonWorking(LocalDate(2024, 7, 10), false),
                DayState.Working.Correction(LocalDate(2024, 7, 11), hours = 2.39, isInCurrentMonth = true),
                DayState.Working.Plain(LocalDate(2024, 7, 12), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 13), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 14), 8.00, true),
                DayState.Working.Error(LocalDate(2024, 7, 15), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 16), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 17), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 18), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 19), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 20), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 21), 8.00, true),
            ),
            breakdownItems = persistentListOf(
                BreakdownValue(title = UiText.DynamicString("Regular"), value = UiText.DynamicString("40.00h")),
                BreakdownValue(title = UiText.DynamicString("Overtime"), value = UiText.DynamicString("5.25h"))
            ),
            employeeItem = createEmployeeItem(
                employeeAndCompanyId = EmployeeAndCompanyId(employeeId = "4", companyId = "2"),
                fullName = "Jana Proudmoore",
                jobTitle = "Manager Engineering II",
                noteCount = 8,
                tags = persistentListOf(
                    createStatus<EmployeeTimeCardTag.Error>(),
                    createStatus<EmployeeTimeCardTag.Correction>(),
                    createStatus<EmployeeTimeCardTag.RequiresApproval>(),
                ),
                status = PayPeriodStatus.RequiresApproval,
                approvalActionState = ApprovalActionState.PendingErrors,
            ),
            isRefreshing = false,
        )

    /**
     * Fifth sample: this has the same day pattern and tags as the fourth, with three Placeholder
     * days from the previous month put in front of it. Its list therefore holds 23 entries,
     * against 20 in each other sample. All Placeholder entries pass false for the current-month
     * flag. Some Approved days here name hours and isInCurrentMonth explicitly, while the rest
     * pass them by position.
     */
    val employeeTimeCard5 =
        EmployeeTimeCardUiState.Loaded(
            employeeId = EmployeeAndCompanyId(employeeId = "5", companyId = "2"),
            days = persistentListOf(
                DayState.Placeholder(LocalDate(2024, 6, 29), false),
                DayState.Placeholder(LocalDate(2024, 6, 30), false),
                DayState.Placeholder(LocalDate(2024, 7, 1), false),
                DayState.NonWorking(LocalDate(2024, 7, 2), false),
                DayState.Working.Approved(LocalDate(2024, 7, 3), hours = 8.00, isInCurrentMonth = true),
                DayState.Working.Approved(LocalDate(2024, 7, 4), hours = 8.00, isInCurrentMonth = true),
                DayState.Working.Error(LocalDate(2024, 7, 5), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 6), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 7), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 8), 8.00, true),
                DayState.NonWorking(LocalDate(2024, 7, 9), false),
                DayState.NonWorking(LocalDate(2024, 7, 10), false),
                DayState.Working.Correction(LocalDate(2024, 7, 11), hours = 2.39, isInCurrentMonth = true),
                DayState.Working.Plain(LocalDate(2024, 7, 12), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 13), 8.00, true),
                DayState.Working.Plain(LocalDate(2024, 7, 14), 8.00, true),
                DayState.Working.Error(LocalDate(2024, 7, 15), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 16), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 17), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 18), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 19), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 20), 8.00, true),
                DayState.Working.Approved(LocalDate(2024, 7, 21), 8.00, true),
            ),
            breakdownItems = persistentListOf(
                BreakdownValue(title = UiText.DynamicString("Regular"), value = UiText.DynamicString("40.00h")),
                BreakdownValue(title = UiText.DynamicString("Overtime"), value = UiText.DynamicString("5.25h"))
            ),
            employeeItem = createEmployeeItem(
                employeeAndCompanyId = EmployeeAndCompanyId(employeeId = "5", companyId = "2"),
                fullName = "Jane Doe",
                jobTitle = "Senior Manager Engineering",
                noteCount = 5,
                tags = persistentListOf(
                    createStatus<EmployeeTimeCardTag.Error>(),
                    createStatus<EmployeeTimeCardTag.Correction>(),
                    createStatus<EmployeeTimeCardTag.RequiresApproval>(),
                ),
                status = PayPeriodStatus.RequiresApproval,
                approvalActionState = ApprovalActionState.PendingErrors,
            ),
            isRefreshing = false,
        )

    /**
     * Builds a list item from the arguments given for one sample. Everything not taken from a
     * parameter is identical on each call. The avatar has no uri, and its initials are derived
     * from fullName by the initials extension. The number of generated notes is set by noteCount.
     * Each note's day of month is 10 plus its index, and the month used has 31 days, so noteCount
     * must stay at 21 or below, or LocalDate will reject the day.
     */
    private fun createEmployeeItem(
        employeeAndCompanyId: EmployeeAndCompanyId,
        fullName: String,
        jobTitle: String,
        noteCount: Int,
        tags: ImmutableList<EmployeeTimeCardTag>,
        status: PayPeriodStatus,
        approvalActionState: ApprovalActionState,
    ): EmployeeTimeCardUiItem {
        // Only the avatar, names, id, tags, notes, action state and status vary between calls. The
        // summary is the shared instance, and isExpanded always starts false. Both approval groups
        // are rebuilt on each call with the same content. Time entries use a Patch link, and
        // adjustments use a Put link, each with its own rel. Each group holds two
        // TimeCardDetailsApproval entries, one true and one false, in opposite order between the
        // two groups.
        return EmployeeTimeCardUiItem(
            avatar = EmployeeAvatar(uri = null, initials = fullName.initials),
            fullName = fullName,
            jobTitle = jobTitle,
            employeeAndCompanyId = employeeAndCompanyId,
            totalsSummary = summary,
            tags = tags,
            notes = (1..noteCount).map { day ->
                val message = LoremIpsum(day).asCoherentText()
                // Each note gets the index-sized LoremIpsum text as its message. For example, a
                // noteCount of 3 produces notes built from LoremIpsum(1), LoremIpsum(2) and
                // LoremIpsum(3), with days of month 11, 12 and 13. Every note is unread and typed
                // as a ClockOut time entry, so these samples never show read notes or other note
                // types.
                TimeCardNote(
                    isRead = false,
                    message = message,
                    date = LocalDate(2024, Month.JANUARY, 10 + day),
                    type = TimeCardNoteType.TimeEntry(PunchType.ClockOut)
                )
            }.toPersistentList(),
            approvalActionState = approvalActionState,
            timeEntriesApprovals = TimeCardApprovals.TimeEntry(
                link = Link(
                    href = "href",
                    rel = "approvals.timeEntries",
                    method = HttpMethod.Patch
                ),
                entries = listOf(
                    TimeCardDetailsApproval("entryId", true),
                    TimeCardDetailsApproval("entryId2", false)
                )
            ),
            adjustmentApprovals = TimeCardApprovals.Adjustment(
                link = Link(
                    href = "href2",
                    rel = "approvals.adjustments",
                    method = HttpMethod.Put
                ),
                entries = listOf(
                    TimeCardDetailsApproval("adjustmentId", false),
                    TimeCardDetailsApproval("adjustmentId2", true)
                )
            ),
            status = status,
            isExpanded = false,
        )
    }
}
