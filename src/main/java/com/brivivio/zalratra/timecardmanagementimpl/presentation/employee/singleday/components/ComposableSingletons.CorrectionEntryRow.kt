/*
 * Holds five ready-made preview lambdas, each rendering CorrectionEntryRow with a hand-built
 * EntryUiModel.Correction and no-op callbacks. Each field is a val on an object, so its lambda is
 * built once when the object is first used and is then shared. The samples differ only in the
 * request comment text, the approval flag, the correction type and the correction context, so
 * together they show the row across those variations. Every sample uses a multiple-entries row,
 * the same id, a clock-in punch, Deny and Approve quick actions, empty attachments and notes, and
 * null permission flags.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryUiModel

import java.time.ZoneId
import java.time.ZonedDateTime

import kotlinx.collections.immutable.persistentListOf

/** Preview content for [CorrectionEntryRow], kept as composable lambda singletons. */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$CorrectionEntryRowKt` {

    /**
     * composableLambdaInstance receives the integer key, which is the same number that appears in
     * the field name, and false for its tracked flag. The result is cast to a two-argument
     * function taking the Composer and an Int, the shape a composable lambda is invoked with. The
     * unchecked-cast warning is silenced by the annotation on the object.
     */
    internal val `lambda$-1520012858`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1520012858,
        false
    ) @Composable {
        // Baseline sample: an approved AddTime correction seen in the Supervisor context, with a
        // short fixed request comment and no approval or denial comment. Punch time and original
        // punch time are both 01:00 and the requested time is 03:00 on the same day, so the
        // requested time sits two hours after the punch. All three use ZoneId.systemDefault(), so
        // the zone follows the machine that renders the preview. Quick actions are listed Deny
        // first, then Approve.
        CorrectionEntryRow(
            hasMultipleEntries = true,
            correctionEntry = EntryUiModel.Correction(
                id = "123",
                punchType = PunchType.ClockIn,
                punchTime = ZonedDateTime.of(2024, 6, 15, 1, 0, 0, 0, ZoneId.systemDefault()),
                isApproved = true,
                originalPunchTime = ZonedDateTime.of(2024, 6, 15, 1, 0, 0, 0, ZoneId.systemDefault()),
                quickActions = persistentListOf(
                    EntryQuickAction.ResolveAction.Deny,
                    EntryQuickAction.ResolveAction.Approve
                ),
                correctionRequestComment = "Request comment",
                correctionType = CorrectionType.AddTime,
                correctionDenialComment = null,
                correctionApprovalComment = null,
                correctionRequestedTime = ZonedDateTime.of(2024, 6, 15, 3, 0, 0, 0, ZoneId.systemDefault()),
                attachments = persistentListOf(),
                notes = persistentListOf(),
                canRespond = null,
                canReverse = null,
                canEdit = null,
                canManipulate = null,
                correctionContext = EntryUiModel.CorrectionContext.Supervisor
            ),
            onActionSelected = {},
            onEntrySelected = {}
        )
    } as Function2<Composer, Int, Unit>

    /**
     * Same key-and-cast construction as the first preview, with its own key.
     */
    internal val `lambda$486389040`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        486389040,
        false
    ) @Composable {
        // Matches the baseline sample except that the request comment is an empty string.
        CorrectionEntryRow(
            hasMultipleEntries = true,
            correctionEntry = EntryUiModel.Correction(
                id = "123",
                punchType = PunchType.ClockIn,
                punchTime = ZonedDateTime.of(2024, 6, 15, 1, 0, 0, 0, ZoneId.systemDefault()),
                isApproved = true,
                originalPunchTime = ZonedDateTime.of(2024, 6, 15, 1, 0, 0, 0, ZoneId.systemDefault()),
                quickActions = persistentListOf(
                    EntryQuickAction.ResolveAction.Deny,
                    EntryQuickAction.ResolveAction.Approve
                ),
                correctionRequestComment = "",
                correctionType = CorrectionType.AddTime,
                correctionDenialComment = null,
                correctionApprovalComment = null,
                correctionRequestedTime = ZonedDateTime.of(2024, 6, 15, 3, 0, 0, 0, ZoneId.systemDefault()),
                attachments = persistentListOf(),
                notes = persistentListOf(),
                canRespond = null,
                canReverse = null,
                canEdit = null,
                canManipulate = null,
                correctionContext = EntryUiModel.CorrectionContext.Supervisor
            ),
            onActionSelected = {},
            onEntrySelected = {}
        )
    } as Function2<Composer, Int, Unit>

    /**
     * Same construction pattern, with a distinct key.
     */
    internal val `lambda$1687572643`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1687572643,
        false
    ) @Composable {
        // Passes exactly the same arguments as the baseline sample.
        CorrectionEntryRow(
            hasMultipleEntries = true,
            correctionEntry = EntryUiModel.Correction(
                id = "123",
                punchType = PunchType.ClockIn,
                punchTime = ZonedDateTime.of(2024, 6, 15, 1, 0, 0, 0, ZoneId.systemDefault()),
                isApproved = true,
                originalPunchTime = ZonedDateTime.of(2024, 6, 15, 1, 0, 0, 0, ZoneId.systemDefault()),
                quickActions = persistentListOf(
                    EntryQuickAction.ResolveAction.Deny,
                    EntryQuickAction.ResolveAction.Approve
                ),
                correctionRequestComment = "Request comment",
                correctionType = CorrectionType.AddTime,
                correctionDenialComment = null,
                correctionApprovalComment = null,
                correctionRequestedTime = ZonedDateTime.of(2024, 6, 15, 3, 0, 0, 0, ZoneId.systemDefault()),
                attachments = persistentListOf(),
                notes = persistentListOf(),
                canRespond = null,
                canReverse = null,
                canEdit = null,
                canManipulate = null,
                correctionContext = EntryUiModel.CorrectionContext.Supervisor
            ),
            onActionSelected = {},
            onEntrySelected = {}
        )
    } as Function2<Composer, Int, Unit>

    /**
     * Same construction pattern, with a distinct key.
     */
    internal val `lambda$1890554986`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1890554986,
        false
    ) @Composable {
        // Differs from the baseline in two fields. isApproved is false, and the request comment is
        // 20 words of LoremIpsum placeholder text run through asCoherentText instead of a short
        // fixed phrase.
        CorrectionEntryRow(
            hasMultipleEntries = true,
            correctionEntry = EntryUiModel.Correction(
                id = "123",
                punchType = PunchType.ClockIn,
                punchTime = ZonedDateTime.of(2024, 6, 15, 1, 0, 0, 0, ZoneId.systemDefault()),
                isApproved = false,
                originalPunchTime = ZonedDateTime.of(2024, 6, 15, 1, 0, 0, 0, ZoneId.systemDefault()),
                quickActions = persistentListOf(
                    EntryQuickAction.ResolveAction.Deny,
                    EntryQuickAction.ResolveAction.Approve
                ),
                correctionRequestComment = LoremIpsum(20).asCoherentText(),
                correctionType = CorrectionType.AddTime,
                correctionDenialComment = null,
                correctionApprovalComment = null,
                correctionRequestedTime = ZonedDateTime.of(2024, 6, 15, 3, 0, 0, 0, ZoneId.systemDefault()),
                attachments = persistentListOf(),
                notes = persistentListOf(),
                canRespond = null,
                canReverse = null,
                canEdit = null,
                canManipulate = null,
                correctionContext = EntryUiModel.CorrectionContext.Supervisor
            ),
            onActionSelected = {},
            onEntrySelected = {}
        )
    } as Function2<Composer, Int, Unit>

    /**
     * Same construction pattern, with a distinct key.
     */
    internal val `lambda$-1346739052`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1346739052,
        false
    ) @Composable {
        // Approved, and uses the same LoremIpsum comment as the previous sample. Its correction
        // type is EditTime and its context is Employee, so it is the only sample outside the
        // Supervisor context and the only one not using AddTime.
        CorrectionEntryRow(
            hasMultipleEntries = true,
            correctionEntry = EntryUiModel.Correction(
                id = "123",
                punchType = PunchType.ClockIn,
                punchTime = ZonedDateTime.of(2024, 6, 15, 1, 0, 0, 0, ZoneId.systemDefault()),
                isApproved = true,
                originalPunchTime = ZonedDateTime.of(2024, 6, 15, 1, 0, 0, 0, ZoneId.systemDefault()),
                quickActions = persistentListOf(
                    EntryQuickAction.ResolveAction.Deny,
                    EntryQuickAction.ResolveAction.Approve
                ),
                correctionRequestComment = LoremIpsum(20).asCoherentText(),
                correctionType = CorrectionType.EditTime,
                correctionDenialComment = null,
                correctionApprovalComment = null,
                correctionRequestedTime = ZonedDateTime.of(2024, 6, 15, 3, 0, 0, 0, ZoneId.systemDefault()),
                attachments = persistentListOf(),
                notes = persistentListOf(),
                canRespond = null,
                canReverse = null,
                canEdit = null,
                canManipulate = null,
                correctionContext = EntryUiModel.CorrectionContext.Employee
            ),
            onActionSelected = {},
            onEntrySelected = {}
        )
    } as Function2<Composer, Int, Unit>

}
