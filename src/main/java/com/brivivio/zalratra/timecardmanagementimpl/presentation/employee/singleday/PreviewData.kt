/*
 * Builds a fixed set of sample values for the single-day employee time card screen, with
 * placeholder text from the Compose preview tooling. A private data object holds an anchor date, a
 * loaded-entries state, a selected day and a full screen UiState. The UiState embeds the loaded
 * entries, which are assembled from the adjustment and entry factory functions. Object properties
 * initialize in source order, so date must precede loadedEntries and selectedDay, and both must
 * precede uiState. The factories are functions, so the earlier initializer can call them. Each
 * factory takes permission flags that default to true, so callers can ask for restricted variants.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.coredomain.model.HttpMethod
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Day
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Link
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.ApprovalActionState
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardApprovals
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardDetailsApproval
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.singleday.DayStatus
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.AdjustmentUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EventUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.BreakdownValue
import java.math.BigDecimal
import java.time.Month
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus

/**
 * As a data object this is a single instance. Its properties are computed once, when the object is
 * first initialized, and every reader then shares the same values.
 */
@IgnoreByKover
private data object PreviewData {

    /**
     * Anchor date, 7 July 2024, for the week strip and for loadedEntries.currentDate. The entry
     * times (June 2024) and adjustment dates (August 2024) are set separately and do not derive
     * from it.
     */
    val date = LocalDate(2024, Month.JULY, 7)

    /**
     * Calls both factories with their defaults, so every entry and adjustment here allows editing
     * and deletion. totalAdjustmentsDisplay matches the two adjustments: 22.3 + 72.0 = 94.30.
     * totalEventsDisplay repeats the single event's 8 hr. Time-entry approvals carry a Patch link
     * and adjustment approvals a Put link, each with one approved item.
     */
    val loadedEntries = SingleDayStateHandler.EntriesUiState.Loaded(
        isCorrection = false,
        entries = createMainEntries(),
        adjustments = createAdjustments(),
        totalAdjustmentsDisplay = "$94.30",
        adjustmentsExpanded = true,
        events = persistentListOf(
            EventUiModel(
                eventCode = "1",
                hoursDisplay = UiText.DynamicString("8 hr"),
                eventName = "Note",
                eventNote = "Vacation employee note",
                canViewNote = true,
                canAddNote = true,
                canDelete = true,
                isExempt = false,
                canEnterHours = false,
                description = "Vacation",
                canEdit = true,
            )
        ),
        totalEventsDisplay = UiText.DynamicString("8 hr"),
        expanded = true,
        approvalActionState = ApprovalActionState.Ready,
        timeCardApprovalsTimeEntry = TimeCardApprovals.TimeEntry(
            Link(href = "href", rel = "approvals.timeEntries", method = HttpMethod.Patch),
            listOf(
                TimeCardDetailsApproval(id = "entryId", value = true),
            )
        ),
        timeCardApprovalsAdjustment = TimeCardApprovals.Adjustment(
            link = Link(href = "href2", rel = "approvals.adjustments", method = HttpMethod.Put),
            adjustments = listOf(
                TimeCardDetailsApproval(id = "adjustmentId", value = true),
            )
        ),
        canCreateCorrection = false,
        currentDate = date,
    )

    /**
     * This same instance is placed in the week row below, so the selected day and its cell in the
     * strip are equal by value. It is Empty and inactive.
     */
    val selectedDay = Day(
        date = date,
        status = DayStatus.Empty,
        isActive = false,
    )

    /**
     * daysForWeek is a list of rows. Here there is one row of seven consecutive days, date − 1
     * through date + 5 (6 to 12 July), with the selected day second. The row covers Filled, Empty,
     * Approved, Error, Correction and OutOfPeriod. Only the selected day and the OutOfPeriod day
     * are inactive. Breakdown titles are string resources resolved at display time, while values
     * are literal strings. totalHours is its own literal and is not summed from the breakdown
     * values.
     */
    val uiState = SingleDayStateHandler.UiState(
        employeeName = "Jaina Proudmoore",
        selectedDay = selectedDay,
        daysForWeek = persistentListOf(
            persistentListOf(
                Day(
                    date = date.minus(1, DateTimeUnit.DAY),
                    status = DayStatus.Filled,
                    isActive = true,
                ),
                selectedDay,
                Day(
                    date = date.plus(1, DateTimeUnit.DAY),
                    status = DayStatus.Approved,
                    isActive = true,
                ),
                Day(
                    date = date.plus(2, DateTimeUnit.DAY),
                    status = DayStatus.Error,
                    isActive = true,
                ),
                Day(
                    date = date.plus(3, DateTimeUnit.DAY),
                    status = DayStatus.Correction,
                    isActive = true,
                ),
                Day(
                    date = date.plus(4, DateTimeUnit.DAY),
                    status = DayStatus.Filled,
                    isActive = true,
                ),
                Day(
                    date = date.plus(5, DateTimeUnit.DAY),
                    status = DayStatus.OutOfPeriod,
                    isActive = false,
                ),
            )
        ),
        breakdownValues = persistentListOf(
            BreakdownValue(
                title = UiText.StringResource(R.string.tcm_breakdown_title_hours_regular),
                value = UiText.DynamicString("40 hr"),
            ),
            BreakdownValue(
                title = UiText.StringResource(R.string.tcm_breakdown_title_hours_overtime),
                value = UiText.DynamicString("5.25 hr"),
            ),
            BreakdownValue(
                title = UiText.StringResource(R.string.tcm_breakdown_title_hours_unpaid),
                value = UiText.DynamicString("1.5 hr"),
            )
        ),
        totalHours = UiText.DynamicString("23.5 hr"),
        loadedEntries = loadedEntries,
        addActionState = AddActionState.Collapsed(showX = true),
        editEntry = true,
    )

    /**
     * Returns one Flat and one Piece adjustment with the same date, note and four cost centers,
     * both approvable. The two flags apply to both items alike. The Piece amount is consistent
     * with its parts: 20.0 × 3.6 = 72.0. Double.toBigDecimal goes through the double's string
     * form, so 22.3 becomes exactly 22.3, not a binary approximation. The scale follows that
     * string, e.g. 20.0 keeps one decimal place.
     */
    fun createAdjustments(
        canEdit: Boolean = true,
        canDelete: Boolean = true,
    ): PersistentList<AdjustmentUiModel> = persistentListOf(
        AdjustmentUiModel.Flat(
            id = "bd3e5d5e-2c5a-ef11-a2b4-005056b308ed",
            adjustmentCodeId = "6a39ed67-e129-ef11-9cc1-005056b36946",
            date = Instant.parse("2024-08-14T00:00:00Z"),
            note = "",
            canEdit = canEdit,
            canDelete = canDelete,
            adjustmentCodeName = "14.2 test",
            costCenters = persistentListOf(
                "b5f581b8-0122-44b5-900c-b8a8528300d9",
                "0d1c5ed7-b726-46bf-aed5-67650aa19599",
                "54fc4feb-bdf5-4a77-ab87-625fbf5cd90d",
                "ec5ea790-9c4e-4702-bd96-c9f710c491c6",
            ),
            amount = 22.3.toBigDecimal(),
            isApprovable = true,
        ),
        AdjustmentUiModel.Piece(
            id = "cb9efd46-2b5a-ef11-a2b4-005056b308ed",
            adjustmentCodeId = "ba39ed67-e129-ef11-9cc1-005056b36946",
            date = Instant.parse("2024-08-14T00:00:00Z"),
            note = "",
            canEdit = canEdit,
            canDelete = canDelete,
            adjustmentCodeName = "6700 Piece Rate",
            costCenters = persistentListOf(
                "b5f581b8-0122-44b5-900c-b8a8528300d9",
                "0d1c5ed7-b726-46bf-aed5-67650aa19599",
                "54fc4feb-bdf5-4a77-ab87-625fbf5cd90d",
                "ec5ea790-9c4e-4702-bd96-c9f710c491c6",
            ),
            quantity = 20.0.toBigDecimal(),
            rate = 3.6.toBigDecimal(),
            amount = 72.0.toBigDecimal(),
            isApprovable = true,
        ),
    )

    /**
     * Returns five entries in this order: Time 01:00, Time 02:00, MissedPunch 03:00, Correction
     * 01:00 and Time 13:00. The list is kept as written and not sorted by time. All times use the
     * system default zone, so the offset depends on the running device. canView is fixed to true
     * regardless of the flags. Only the first entry sets showDivider, and the rest use the model's
     * default. LoremIpsum word counts of 20, 3, 15 and 10 give notes of different lengths; the
     * first has hasNote true and the second false. The Correction is a supervisor-context AddTime
     * request: originalTime 01:00, requestedTime 03:00, no punch types or notes on either side,
     * and Deny listed before Approve. MissedPunch takes only the edit, delete and correction
     * flags, not canView.
     */
    fun createMainEntries(
        canEdit: Boolean = true,
        canDelete: Boolean = true,
        canCreateCorrection: Boolean = true,
    ): PersistentList<EntryUiModel> = persistentListOf(
        EntryUiModel.Time(
            id = "123",
            punchType = PunchType.CallBack,
            time = ZonedDateTime.of(2024, 6, 15, 1, 0, 0, 0, ZoneId.systemDefault()),
            description = "",
            note = LoremIpsum(20).asCoherentText(),
            canEdit = canEdit,
            canDelete = canDelete,
            canView = true,
            isEdited = false,
            isSystemGenerated = false,
            canCreateCorrection = canCreateCorrection,
            costCenters = persistentListOf(""),
            costCentersDisplay = "123/345/678",
            hasNote = true,
            showDivider = true,
        ),
        EntryUiModel.Time(
            id = "1237",
            punchType = PunchType.StartLunch,
            time = ZonedDateTime.of(2024, 6, 15, 2, 0, 0, 0, ZoneId.systemDefault()),
            description = "",
            note = LoremIpsum(3).asCoherentText(),
            canEdit = canEdit,
            canDelete = canDelete,
            canView = true,
            isEdited = false,
            isSystemGenerated = false,
            canCreateCorrection = canCreateCorrection,
            costCenters = persistentListOf(""),
            costCentersDisplay = null,
            hasNote = false,
        ),
        EntryUiModel.MissedPunch(
            id = "1236",
            punchType = PunchType.EndLunch,
            time = ZonedDateTime.of(2024, 6, 15, 3, 0, 0, 0, ZoneId.systemDefault()),
            canEdit = canEdit,
            canDelete = canDelete,
            canCreateCorrection = canCreateCorrection,
        ),
        EntryUiModel.Correction(
            correctionType = CorrectionType.AddTime,
            id = "1234",
            punchType = PunchType.ClockIn,
            time = ZonedDateTime.of(2024, 6, 15, 1, 0, 0, 0, ZoneId.systemDefault()),
            canEdit = canEdit,
            originalTime = ZonedDateTime.of(2024, 6, 15, 1, 0, 0, 0, ZoneId.systemDefault()),
            resolveActions = persistentListOf(
                EntryQuickAction.ResolveAction.Deny,
                EntryQuickAction.ResolveAction.Approve,
            ),
            note = LoremIpsum(15).asCoherentText(),
            originalPunchType = null,
            requestedPunchType = null,
            requestedTime = ZonedDateTime.of(2024, 6, 15, 3, 0, 0, 0, ZoneId.systemDefault()),
            originalCostCenters = persistentListOf(),
            requestedCostCenters = persistentListOf(),
            originalNote = null,
            requestedNote = null,
            originalCostCentersDisplay = null,
            requestedCostCentersDisplay = null,
            correctionContext = EntryUiModel.CorrectionContext.Supervisor,
        ),
        EntryUiModel.Time(
            id = "1235",
            punchType = PunchType.ClockOut,
            time = ZonedDateTime.of(2024, 6, 15, 13, 0, 0, 0, ZoneId.systemDefault()),
            description = LoremIpsum(20).asCoherentText(),
            note = LoremIpsum(10).asCoherentText(),
            canEdit = canEdit,
            canDelete = canDelete,
            canView = true,
            isEdited = false,
            isSystemGenerated = false,
            canCreateCorrection = canCreateCorrection,
            costCenters = persistentListOf(""),
            costCentersDisplay = null,
            hasNote = true,
        ),
    )
}
