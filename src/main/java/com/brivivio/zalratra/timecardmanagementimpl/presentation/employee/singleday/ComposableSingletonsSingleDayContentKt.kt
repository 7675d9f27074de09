/*
 * Renders two screen pieces from literal sample values rather than loaded data.
 * singleDayContentPreview gives ScreenContent a Loaded entries state that fills every section at
 * once: time, correction and missed-punch entries, flat and piece adjustments, an event, approval
 * links and pay. It pairs that state with a SingleDayContract built by java.lang.reflect.Proxy, so
 * the screen's calls reach an invocation handler instead of real logic.
 * singleEntryRowCommentWithMenuPreview draws one comment row with generated text, fixed legacy
 * green colors and callbacks that do nothing. Neither function keeps state or depends on the
 * other, and each builds its inputs inline on every composition.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.coredomain.model.HttpMethod
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen800
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Link
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.ApprovalActionState
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardApprovals
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardDetailsApproval
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.AdjustmentUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ContextActionUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EventUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SingleDayEntryColors
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.time.Month
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate

/**
 * Mixes entry kinds so the list holds every kind at once. The two Time entries differ in
 * clientRestricted and in deviceName, which is set on one and null on the other. The Correction is
 * expired, carries Deny and Approve quick actions and leaves every updated field null. The
 * MissedPunch has hasPrevious, hasNext and isResolvedStatus all true. totalPay,
 * manualAdjustmentsAmount and each Piece calculatedTotal are literals rather than derived values,
 * so changing pieceCount, rate or flatAmount alters no displayed total. The ZonedDateTime values
 * use ZoneId.systemDefault(), so their instants shift with the running machine's zone, while the
 * adjustment dates are parsed as fixed UTC instants.
 */
@Composable
private fun singleDayContentPreview() {
    // Proxy.newProxyInstance returns an Object that implements only SingleDayContract and is
    // defined through that interface's own class loader, hence the cast. Every method the screen
    // calls on it is routed to the ContractPreviewInvocationHandler's invoke, so no class
    // implementing the contract is needed. The state marks totals as not loading, pay as visible
    // and approvals as Ready. It supplies two approval sets: time entries through a Patch link and
    // adjustments through a Put link, each holding one allowed item whose id differs from every
    // listed entry and adjustment id. The single event is timed rather than all-day and is
    // pay-applicable.
    ScreenContent(
        state = SingleDayStateHandler.EntriesUiState.Loaded(
            timeTotalsLoading = false,
            timeEntries = persistentListOf(
                EntryUiModel.Time(
                    id = "1",
                    punchType = PunchType.ClockIn,
                    zonedDateTime = ZonedDateTime.of(
                        2024,
                        6,
                        15,
                        1,
                        0,
                        0,
                        0,
                        ZoneId.systemDefault(),
                    ),
                    timeZoneId = "Hello, this is your boss! Work harder!",
                    note = "But I wanna go for beers already",
                    isOriginalTimeFromLatestEdit = true,
                    isOriginalDeviceFromLatestEdit = true,
                    isOriginalNoteFromLatestEdit = true,
                    hasCorrections = false,
                    isDeleted = false,
                    positionZoneAndJobClocking = true,
                    quickActions = persistentListOf(""),
                    deviceName = "123/345/678",
                    clientRestricted = true,
                ),
                EntryUiModel.Time(
                    id = "1",
                    punchType = PunchType.ClockIn,
                    zonedDateTime = ZonedDateTime.of(
                        2024,
                        6,
                        15,
                        1,
                        0,
                        0,
                        0,
                        ZoneId.systemDefault(),
                    ),
                    timeZoneId = "Hello, this is your boss! Work harder!",
                    note = "But I wanna go for beers already",
                    isOriginalTimeFromLatestEdit = true,
                    isOriginalDeviceFromLatestEdit = true,
                    isOriginalNoteFromLatestEdit = true,
                    hasCorrections = false,
                    isDeleted = false,
                    positionZoneAndJobClocking = true,
                    quickActions = persistentListOf(""),
                    deviceName = null,
                    clientRestricted = false,
                ),
                EntryUiModel.Correction(
                    id = "2",
                    originalPunchType = PunchType.ClockIn,
                    originalZonedDateTime = ZonedDateTime.of(
                        2024,
                        6,
                        15,
                        1,
                        0,
                        0,
                        0,
                        ZoneId.systemDefault(),
                    ),
                    isExpired = true,
                    expirationTime = ZonedDateTime.of(
                        2024,
                        6,
                        15,
                        1,
                        0,
                        0,
                        0,
                        ZoneId.systemDefault(),
                    ),
                    quickActions = persistentListOf(
                        EntryQuickAction.ResolveAction.Deny,
                        EntryQuickAction.ResolveAction.Approve,
                    ),
                    requestComment = "Request comment",
                    correctionType = CorrectionType.AddTime,
                    updatedPunchType = null,
                    updatedZonedDateTime = null,
                    updatedPayCode = null,
                    requestCommentFootnote =
                    ZonedDateTime.of(
                        2024,
                        6,
                        15,
                        3,
                        0,
                        0,
                        0,
                        ZoneId.systemDefault(),
                    ),
                    employeeActions = persistentListOf(),
                    supervisorActions = persistentListOf(),
                    headerValue = null,
                    editLabel = null,
                    editValue = null,
                    correctionContext = EntryUiModel.CorrectionContext.Supervisor,
                ),
                EntryUiModel.MissedPunch(
                    id = "3",
                    punchType = PunchType.ClockIn,
                    zonedDateTime = ZonedDateTime.of(
                        2024,
                        6,
                        15,
                        1,
                        0,
                        0,
                        0,
                        ZoneId.systemDefault(),
                    ),
                    hasPrevious = true,
                    hasNext = true,
                    isResolvedStatus = true,
                ),
            ),
            adjustmentItems = persistentListOf(
                AdjustmentUiModel.Flat(
                    id = "bd3e5d5e-2c5a-ef11-a2b4-005056b308ed",
                    layerId = "6a39ed67-e129-ef11-9cc1-005056b36946",
                    date = Instant.parse("2024-08-14T00:00:00Z"),
                    note = "",
                    insertedByIntegration = true,
                    editable = true,
                    adjustmentTitle = "14.2 test",
                    clientRestricted = persistentListOf(
                        "b5f581b8-0122-44b5-900c-b8a8528300d9",
                        "0d1c5ed7-b726-46bf-aed5-67650aa19599",
                        "54fc4feb-bdf5-4a77-ab87-625fbf5cd90d",
                        "ec5ea790-9c4e-4702-bd96-c9f710c491c6",
                    ),
                    flatAmount = "22.3".toBigDecimal(),
                    overHourLimitNote = true,
                ),
                AdjustmentUiModel.Piece(
                    id = "cb9efd46-2b5a-ef11-a2b4-005056b308ed",
                    layerId = "ba39ed67-e129-ef11-9cc1-005056b36946",
                    date = Instant.parse("2024-08-14T00:00:00Z"),
                    note = "",
                    insertedByIntegration = true,
                    editable = true,
                    adjustmentTitle = "6700 Piece Rate",
                    clientRestricted = persistentListOf(
                        "b5f581b8-0122-44b5-900c-b8a8528300d9",
                        "0d1c5ed7-b726-46bf-aed5-67650aa19599",
                        "54fc4feb-bdf5-4a77-ab87-625fbf5cd90d",
                        "ec5ea790-9c4e-4702-bd96-c9f710c491c6",
                    ),
                    pieceCount = "72.0".toBigDecimal(),
                    overHourLimitNote = true,
                    calculatedTotal = "3.6".toBigDecimal(),
                    rate = "20.0".toBigDecimal(),
                ),
                AdjustmentUiModel.Piece(
                    id = "ed62db69-2c5a-ef11-a2b4-005056b308ed",
                    layerId = "ba39ed67-e129-ef11-9cc1-005056b36946",
                    date = Instant.parse("2024-08-14T00:00:00Z"),
                    note = "very good worker",
                    insertedByIntegration = false,
                    editable = true,
                    adjustmentTitle = "6700 Piece Rate",
                    clientRestricted = persistentListOf(
                        "b5f581b8-0122-44b5-900c-b8a8528300d9",
                        "0d1c5ed7-b726-46bf-aed5-67650aa19599",
                        "54fc4feb-bdf5-4a77-ab87-625fbf5cd90d",
                        "ec5ea790-9c4e-4702-bd96-c9f710c491c6",
                    ),
                    pieceCount = "666.0".toBigDecimal(),
                    overHourLimitNote = true,
                    calculatedTotal = "33.3".toBigDecimal(),
                    rate = "20.0".toBigDecimal(),
                ),
            ),
            totalPay = "$54.40",
            isPayVisible = true,
            eventItems = persistentListOf(
                EventUiModel(
                    id = "1",
                    title = UiText.DynamicString("8h"),
                    note = "Note",
                    label = "Employee Note",
                    isOriginalTimeFromLatestEdit = false,
                    isOriginalNoteFromLatestEdit = true,
                    isOriginalLabelFromLatestEdit = true,
                    isTcnInserted = false,
                    isAllDayEvent = false,
                    clientRestriction = "Vacation",
                    isPayApplicable = true,
                ),
            ),
            manualAdjustmentsAmount = UiText.DynamicString("8h"),
            hasAdjustment = true,
            approvalActionState = ApprovalActionState.Ready,
            approvals = TimeCardApprovals.TimeEntry(
                timeEntries = Link(
                    href = "href",
                    relation = "approvals.timeEntries",
                    method = HttpMethod.Patch,
                ),
                items = listOf(
                    TimeCardDetailsApproval(
                        id = "entryId",
                        allow = true,
                    ),
                ),
            ),
            adjustmentResolutions = TimeCardApprovals.Adjustment(
                link = Link(
                    href = "href2",
                    relation = "approvals.adjustments",
                    method = HttpMethod.Put,
                ),
                items = listOf(
                    TimeCardDetailsApproval(
                        id = "adjustmentId",
                        allow = true,
                    ),
                ),
            ),
            resendConfirmationEmail = false,
            date = LocalDate(2024, Month.JULY, 7),
        ),
        contract = Proxy.newProxyInstance(
            SingleDayContract::class.java.classLoader,
            arrayOf(SingleDayContract::class.java),
            ContractPreviewInvocationHandler(SingleDayContract::class.java),
        ) as SingleDayContract,
    )
}

/**
 * Fixes every input, so the row looks the same on each composition: Add as the context option, the
 * ellipsis turned on, and callbacks that ignore their input and do nothing. Any menu interaction
 * therefore changes no state outside the row.
 */
@Composable
private fun singleEntryRowCommentWithMenuPreview() {
    // LoremIpsum(5) generates five words of lorem ipsum text, and asCoherentText converts that
    // generator into the text passed to the row. The small count keeps the comment short enough to
    // sit on one row beside its menu.
    val text = LoremIpsum(5).asCoherentText()

    // Three legacy green shades supply the colors, one each for text, divider and card container.
    // contentDescription is the literal header_value. onContextMenuClick receives one argument and
    // discards it, while onDismiss and onMenuClick take none.
    SingleEntryRowCommentWithMenu(
        text = text,
        contextMenuOption = ContextActionUiModel.Add,
        shouldShowEllipsis = true,
        colors = SingleDayEntryColors(
            textColor = legacyGreen200,
            dividerColor = legacyGreen1100,
            cardContainerColor = legacyGreen800,
        ),
        contentDescription = "header_value",
        onContextMenuClick = { _ -> },
        onDismiss = {},
        onMenuClick = {},
    )
}
