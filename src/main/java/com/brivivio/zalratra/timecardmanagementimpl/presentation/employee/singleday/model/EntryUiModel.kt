/*
 * Maps domain timecard data for one day into the immutable UI models of a single-day entry list.
 * Worked shifts go through toEntryUiModelList, then toEntryUiModel. In the employee duration-only
 * view a shift becomes one TimeDuration row. Otherwise its entries go through
 * List<Entry>.toUiModel, which creates Time and MissedPunch rows and drops corrections. Processing
 * ids, locally typed notes and context-menu state are looked up by entry id and stored in each
 * model, so a state change needs a new conversion. A second pass over the finished list decides
 * which Time rows show their cost-center label, which the costCentersLabel extension then exposes.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.TimeStyle
import com.brivivio.zalratra.base.extensions.isNotNullOrBlank
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.utils.DecimalFormat
import com.brivivio.zalratra.corepresentation.utils.formatHoursWithSymbol
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange100
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange500
import com.brivivio.zalratra.designsystem.legacy.color.legacyRed1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyUltraviolet1200
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R as TimecardR
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSubmissionView
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.CostCenter
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.Entry
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.WorkedShift
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.punch.drawableResource
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.punch.stringResource
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList

/**
 * Root of the row models. General groups Time, TimeDuration and MissedPunch, while Correction
 * implements this interface directly and so is not a General.
 */
internal sealed interface EntryUiModel : SingleDayEntry {

    /**
     * Every variant must supply a punch type and a time. TimeDuration fixes its punch type to
     * Work, and Correction carries the corrected values here.
     */
    val punchType: PunchType
    val time: ZonedDateTime

    /**
     * Common type for time, duration and missed punch entries
     */
    sealed interface General : EntryUiModel

    /**
     * Model which represents a punch with its exact time
     */
    data class Time(
        override val id: String,
        override val punchType: PunchType,
        override val time: ZonedDateTime,
        override val supervisorNote: String,
        override val employeeNote: String,
        override val canEdit: Boolean,
        override val canDelete: Boolean,
        override val isNoteContextMenuDeleteButtonVisible: Boolean,
        override val isProcessing: Boolean = false,
        override val isContextMenuExpanded: Boolean = false,
        override val isSupervisorNoteContextMenuExpanded: Boolean = false,
        override val isEmployeeNoteContextMenuExpanded: Boolean = false,
        override val isEmployeeNoteContextMenuVisible: Boolean,
        override val isMyTimeCardView: Boolean,
        override val canCreateCorrection: Boolean,
        val costCenterIds: ImmutableList<String>,
        val costCentersLabel: String?,
        val showDate: Boolean,
        val showCostCentersLabel: Boolean = false,
    ) : General, SupervisorOrEmployeeSingleDayNoteEntry {
        /**
         * These body properties are computed in the constructor from its parameters. A data-class
         * copy re-runs the constructor, so they follow any copied field.
         */
        override val noteHeaderResource: Int = TimecardR.string.tcm_forms_overview_supervisor_note_field
        override val drawableResource: Int = punchType.drawableResource
        override val text: UiText = UiText.StringResource(punchType.stringResource)

        /**
         * A getter rather than a stored field, because MaterialTheme can only be read inside a
         * composition and must follow the current theme.
         */
        override val colors: SingleDayEntryColors
            @Composable get() = SingleDayEntryColors(
                MaterialTheme.colors.surface,
                MaterialTheme.colors.onSurface,
                legacyTextDisabled,
            )

        /**
         * Only the short clock time is shown here. The date goes to subtitle.
         */
        override val value: UiText = UiText.DynamicString(time.format(TimeStyle.Short))

        /**
         * showDate is set by List<Entry>.toUiModel only for the first time entry of each date, and
         * only when the list spans more than one date. Other rows get no subtitle.
         */
        override val subtitle: UiText? = if (showDate) {
            UiText.DynamicString(time.format(DateStyle.Medium))
        } else null
    }

    /**
     * Alternative representation of [Time] that shows the worked duration of a day instead of an exact time.
     */
    data class TimeDuration(
        override val id: String,
        override val isProcessing: Boolean,
        override val supervisorNote: String,
        override val employeeNote: String,
        override val canEdit: Boolean,
        override val canDelete: Boolean,
        override val isNoteContextMenuDeleteButtonVisible: Boolean,
        override val isContextMenuExpanded: Boolean = false,
        override val isEmployeeNoteContextMenuExpanded: Boolean = false,
        override val isEmployeeNoteContextMenuVisible: Boolean,
        override val isMyTimeCardView: Boolean,
        override val time: ZonedDateTime,
        val dayDuration: Duration,
        val completeDuration: Duration,
        val costCenterIds: ImmutableList<String>,
        val costCentersLabel: String?,
        val timeEntryIdsToDelete: ImmutableList<String>,
    ) : General, SupervisorOrEmployeeSingleDayNoteEntry {
        /**
         * A duration row has no punch of its own, so it always presents itself as a Work punch
         * with the Work icon and label.
         */
        override val punchType: PunchType = PunchType.Work
        override val drawableResource: Int = punchType.drawableResource
        override val noteHeaderResource = TimecardR.string.tcm_forms_overview_supervisor_note_field
        /**
         * The hours are converted to a fractional number before formatting, e.g. 7h30m gives 7.5.
         * The pattern allows digit grouping and at most two fraction digits.
         */
        override val value: UiText = DecimalFormat(",##0.##").formatHoursWithSymbol(
            dayDuration.toDouble(DurationUnit.HOURS)
        )
        override val text: UiText.StringResource = UiText.StringResource(punchType.stringResource)
        override val subtitle: UiText? = null
        /**
         * Duration rows never offer correction creation or a supervisor-note menu, whatever the
         * shift allows.
         */
        override val canCreateCorrection = false
        override val isSupervisorNoteContextMenuExpanded = false

        override val colors: SingleDayEntryColors
            @Composable get() = SingleDayEntryColors(
                MaterialTheme.colors.surface,
                MaterialTheme.colors.onSurface,
                legacyTextDisabled,
            )
    }

    /**
     * Model used when punch is missing (employee did not punch in or out)
     */
    data class MissedPunch(
        override val id: String,
        override val punchType: PunchType,
        override val time: ZonedDateTime,
        override val canEdit: Boolean,
        override val canDelete: Boolean,
        override val isProcessing: Boolean = false,
        override val canCreateCorrection: Boolean,
    ) : General {
        /**
         * Uses the error icon instead of the punch-type icon, because no punch exists to depict.
         */
        override val drawableResource: Int = R.drawable.ic_punch_error
        /**
         * A placeholder of two dashes stands in the time column, since a missed punch has no
         * recorded time to format.
         */
        override val value: UiText = UiText.DynamicString("\u2013 \u2013")

        /**
         * The punch-type name is nested as the argument of the missing-punch string, so one string
         * serves every punch type.
         */
        override val text: UiText = UiText.StringResource(
            TimecardR.string.tcm_single_day_view_missing_punch,
            UiText.StringResource(punchType.stringResource)
        )

        /**
         * Fixed at construction. A processing row shows a loading indicator instead of the add
         * action until a new model is built with isProcessing false.
         */
        override val contextAction: ContextActionUiModel = if (isProcessing) {
            ContextActionUiModel.Loading
        } else {
            ContextActionUiModel.Add
        }

        /**
         * Error background and red text mark the row as needing attention.
         */
        override val colors: SingleDayEntryColors
            @Composable get() = SingleDayEntryColors(
                legacyMessagingErrorLight,
                legacyRed1300,
                legacyTextDisabled,
            )

        override val subtitle: UiText? = null
    }

    /**
     * Model which represents punch corrections requested by a supervisor or an employee.
     */
    data class Correction(
        override val id: String,
        override val punchType: PunchType,
        override val time: ZonedDateTime,
        override val canEdit: Boolean,
        override val isProcessing: Boolean = false,
        val sortTime: ZonedDateTime,
        val quickActions: ImmutableList<EntryQuickAction>,
        val requestComment: String,
        val correctionType: CorrectionType,
        val timeEntryGuid: String?,
        val missedPunchGuid: String?,
        val requestDate: ZonedDateTime,
        val costCenters: ImmutableList<CostCenterUi>,
        val entryCostCenters: ImmutableList<CostCenterUi>,
        val entryTime: ZonedDateTime?,
        val entryPunchType: PunchType?,
        val employeeNote: String?,
        val oldEmployeeNote: String?,
        val correctionContext: CorrectionContext,
    ) : EntryUiModel {
        override val value: UiText = UiText.DynamicString(time.format(TimeStyle.Short))
        /**
         * The icon depends only on who is viewing, taken from correctionContext, not on the
         * correction type.
         */
        override val drawableResource: Int = when (correctionContext) {
            CorrectionContext.Supervisor -> R.drawable.ic_punch_correction
            CorrectionContext.Employee -> R.drawable.ic_punch_pending
        }
        override val subtitle: UiText? = null
        /**
         * Builds the label from the correction type, with the punch-type name inserted.
         */
        override val text: UiText = correctionType.getText(punchType)
        /**
         * Corrections are always deletable and correctable, and never offer a context action,
         * regardless of the domain entry's flags.
         */
        override val canDelete: Boolean = true
        override val canCreateCorrection: Boolean = true
        override val contextAction: ContextActionUiModel = ContextActionUiModel.NotAvailable

        /**
         * Supervisor view uses the orange palette; employee view uses the pending and ultraviolet
         * palette.
         */
        override val colors: SingleDayEntryColors
            @Composable get() = if (correctionContext == CorrectionContext.Supervisor) {
                SingleDayEntryColors(
                    legacyOrange100,
                    legacyOrange1300,
                    legacyOrange500,
                )
            } else {
                SingleDayEntryColors(
                    legacyMessagingPendingLight,
                    legacyUltraviolet1200,
                    legacyUltraviolet1200,
                )
            }
    }

    /**
     * Set in Entry.Correction.toUiModel: Employee when isMyTimeCardView is true, otherwise
     * Supervisor. It drives icon, colors and quick actions.
     */
    enum class CorrectionContext {
        Supervisor,
        Employee
    }

}

/**
 * AddTime and FillTime share the add-punch string. Each branch passes the punch-type name as the
 * string argument.
 */
internal fun CorrectionType.getText(punchType: PunchType): UiText.StringResource = when (this) {
    CorrectionType.AddTime,
    CorrectionType.FillTime,
    -> UiText.StringResource(
        TimecardR.string.tcm_single_day_view_correction_add_punch,
        UiText.StringResource(punchType.stringResource),
    )

    CorrectionType.RemoveTime -> UiText.StringResource(
        TimecardR.string.tcm_single_day_view_correction_remove_punch,
        UiText.StringResource(punchType.stringResource),
    )

    CorrectionType.EditTime -> UiText.StringResource(
        TimecardR.string.tcm_single_day_view_correction_edit_punch,
        UiText.StringResource(punchType.stringResource),
    )
}

/**
 * Converts a list of [WorkedShift] to a list of [EntryUiModel].
 * Useful for `DurationOnly` time card submission view.
 *
 */
internal fun List<WorkedShift>.toEntryUiModelList(
    isMyTimeCardView: Boolean,
    timeCardSubmissionView: TimeCardSubmissionView?,
    isNoteRequired: Boolean,
    processingIds: Set<String>,
    localNotes: Map<String, String>,
    entryContextMenu: EntryContextMenu?,
): List<EntryUiModel> {
    // Sets the boolean value to show the cost center label only for the first time item of each run of equal labels
    var previousCostCentersLabel: String? = null
    // Runs in two steps: every shift is expanded first, then one ordered map walks the flattened
    // rows. previousCostCentersLabel carries state between consecutive rows, so the order of
    // shifts and entries decides which labels appear.
    return flatMap { workedShift ->
        workedShift.toEntryUiModel(
            isMyTimeCardView = isMyTimeCardView,
            timeCardSubmissionView = timeCardSubmissionView,
            isNoteRequired = isNoteRequired,
            processingIds = processingIds,
            localNotes = localNotes,
            entryContextMenu = entryContextMenu,
        )
    }.map { model ->
        if (model is EntryUiModel.Time) {
            // A row counts as new only when its label differs from the previous Time row's label
            // and is not blank. Labels A, A, null, A, B give flags true, false, false, true, true,
            // because a null label also resets the run. Rows that are not Time rows are passed
            // through untouched and do not reset it.
            val isNewLabel = previousCostCentersLabel != model.costCentersLabel &&
                model.costCentersLabel.isNotNullOrBlank()
            previousCostCentersLabel = model.costCentersLabel
            // copy keeps the other fields and rebuilds derived properties such as value and
            // subtitle.
            if (isNewLabel) model.copy(showCostCentersLabel = true) else model
        } else {
            model
        }
    }
}

/**
 * Converts a [WorkedShift] to a list of [EntryUiModel].
 * In the employee `DurationOnly` time card submission view the [WorkedShift] is converted to a single
 * duration-only [EntryUiModel.TimeDuration]; if its [WorkedShift.workShiftComplete] has no first time entry id,
 * a warning is logged and an empty list is returned.
 * Otherwise the entries of the [WorkedShift] are converted one by one.
 *
 */
internal fun WorkedShift.toEntryUiModel(
    isMyTimeCardView: Boolean,
    timeCardSubmissionView: TimeCardSubmissionView?,
    isNoteRequired: Boolean,
    processingIds: Set<String>,
    localNotes: Map<String, String>,
    entryContextMenu: EntryContextMenu?,
): List<EntryUiModel> {
    // Duration only time card submission view support is only available for the employee view at the moment
    val isDurationOnlyTimeCardSubmissionView =
        isMyTimeCardView && timeCardSubmissionView == TimeCardSubmissionView.DurationOnly

    // Only the employee's own card in DurationOnly mode takes this path. Supervisors and other
    // submission views get per-entry rows.
    if (isDurationOnlyTimeCardSubmissionView) {
        // The shift's first time entry id becomes the row id, so processing, note and menu state
        // are tracked under that entry.
        val entryId = this.workShiftComplete?.firstTimeEntryId
            ?: return run {
                // Without an id there is nothing to key state on. The shift is logged and
                // contributes no rows instead of failing the whole list.
                Logger.warning(
                    message = "WorkedShift count mismatch! There is issue with conversion.",
                    LogCategory.TimeCardManagement,
                )
                emptyList()
            }

        // These lookups use the same keys the per-entry path uses, so a duration row reacts to
        // processing and menu updates for its first time entry.
        val isProcessing = processingIds.contains(entryId)
        val localNote = localNotes[entryId]
        val isMainContextMenuExpanded = entryContextMenu.isMainContextMenuExpanded(entryId)
        val isEmployeeNoteContextMenuExpanded = entryContextMenu.isEmployeeNoteContextMenuExpanded(entryId)

        // The employee-note menu is visible exactly in this view, since isMyTimeCardView is
        // already true here.
        return listOf(
            this.toTimeDurationUiModel(
                id = entryId,
                canEdit = this.canEdit,
                canDelete = this.canDelete,
                isProcessing = isProcessing,
                localNote = localNote,
                isNoteRequired = isNoteRequired,
                isContextMenuExpanded = isMainContextMenuExpanded,
                isEmployeeNoteContextMenuVisible = isMyTimeCardView,
                isEmployeeNoteContextMenuExpanded = isEmployeeNoteContextMenuExpanded,
                isMyTimeCardView = isMyTimeCardView,
            ),
        )
    }

    // Regular path: the shift's entries are mapped one by one.
    return this.entries.toUiModel(
        isMyTimeCardView = isMyTimeCardView,
        isNoteRequired = isNoteRequired,
        processingIds = processingIds,
        localNotes = localNotes,
        entryContextMenu = entryContextMenu,
    )
}

internal fun List<Entry>.toUiModel(
    isMyTimeCardView: Boolean,
    isNoteRequired: Boolean,
    processingIds: Set<String>,
    localNotes: Map<String, String>,
    entryContextMenu: EntryContextMenu?,
): List<EntryUiModel> {
    // Only time entries take part in date grouping. Missed punches and corrections never get a
    // date subtitle.
    val timeEntries =
        this
            .filterIsInstance<Entry.Time>()
    // Holds zero or one id, so an empty list of time entries gives an empty result.
    val firstEntryId = timeEntries
        .take(1) // Take the first time entry
        .map { entry -> entry.id } // Map it to the id
    // Compares adjacent entries only, so the result depends on list order. Entries on Mon, Tue,
    // Mon mark both the second and the third.
    val firstEntryIdByAllDistinctDatesExceptFirst = timeEntries
        .windowed(2, partialWindows = false) { // Go through 2 time entries at a time
            // Take the second time entry if both are on different days, otherwise return null
            val (entryA, entryB) = it

            // Dates come from each ZonedDateTime in its own zone, so two times near midnight in
            // different offsets may compare as different days.
            if (entryA.time.toLocalDate() == entryB.time.toLocalDate()) {
                null // The dates are the same, return null so that those 2 time entries are ignored
            } else {
                // The later entry of a pair that crosses a date is the first entry of its date.
                entryB.id // Return the value of the second time entry in this pair
            }
        }
    // Combine the first entry + all other entries where dates differ from each other
    val firstEntryIdByDate = firstEntryId + firstEntryIdByAllDistinctDatesExceptFirst

    // Drop the pairs that were on the same date
    .filterNotNull()
    // The dangling filterNotNull binds to the windowed result before the plus. For times Mon 8:00
    // (e1), Mon 17:00 (e2) and Tue 1:00 (e3), the ids are [e1, e3], the count is 2 and both show
    // dates. If every entry falls on one date, only [e1] remains and no date is shown.
    val areFirstEntriesByDate = firstEntryIdByDate.count() > 1

    // mapNotNull keeps the input order and drops rows for which the when yields null.
    return this.mapNotNull { entry ->

        val isProcessing = processingIds.contains(entry.id)

        // Convert entry to UI here
        when (entry) {
            is Entry.Time -> {
                // A single-date list never shows dates, even on its first entry.
                val isFirstEntryFromDate = areFirstEntriesByDate && firstEntryIdByDate.contains(entry.id)

                entry.toUiModel(
                    showDate = isFirstEntryFromDate,
                    isNoteRequired = isNoteRequired,
                    isMyTimeCardView = isMyTimeCardView,
                    isEmployeeNoteContextMenuVisible = isMyTimeCardView,
                    isProcessing = isProcessing,
                    localNote = localNotes[entry.id],
                    isContextMenuExpanded = entryContextMenu.isMainContextMenuExpanded(entry.id),
                    isSupervisorNoteContextMenuExpanded = entryContextMenu.isSupervisorNoteContextMenuExpanded(entry.id),
                    isEmployeeNoteContextMenuExpanded = entryContextMenu.isEmployeeNoteContextMenuExpanded(entry.id),
                )
            }

            is Entry.MissedPunch -> {
                // Missed punches receive only the processing flag. Notes and menu state do not
                // apply to them.
                entry.toUiModel(isProcessing)
            }

            is Entry.Correction -> {
                // Corrections are not shown in this list
                null
            }
        }
    }
}

/**
 * Builds a duration row from a shift. Missing shift parts fall back to zero durations, empty lists
 * and the current time.
 */
internal fun WorkedShift.toTimeDurationUiModel(
    // Usually the first time entry id of the work shift
    id: String,
    canEdit: Boolean,
    canDelete: Boolean,
    isProcessing: Boolean,
    localNote: String?,
    isNoteRequired: Boolean,
    isContextMenuExpanded: Boolean,
    isEmployeeNoteContextMenuVisible: Boolean,
    isEmployeeNoteContextMenuExpanded: Boolean,
    isMyTimeCardView: Boolean,
): EntryUiModel.TimeDuration {
    // A local unsaved note replaces the supervisor note only in the supervisor view, and the
    // employee note only in the employee view. The other note keeps the shift's value.
    val supervisorNote = localNote?.takeIf { !isMyTimeCardView } ?: supervisorNote
    val employeeNote = localNote?.takeIf { isMyTimeCardView } ?: employeeNote
    // True when a note is not required. It becomes isNoteContextMenuDeleteButtonVisible below, so
    // deleting a note is offered only when notes are optional.
    val isUnsavedNoteError = !isNoteRequired
    // A null duration shows as zero hours instead of blocking the row.
    val duration = duration ?: Duration.ZERO
    val completeDuration = workShiftComplete?.duration ?: Duration.ZERO
    // Without workShiftComplete the time becomes the current UTC instant, so two calls give
    // different times. toEntryUiModel only calls this after finding workShiftComplete's first time
    // entry id.
    val relativeStartDateTime = workShiftComplete?.relativeStartDateTime ?: ZonedDateTime.now(ZoneOffset.UTC)
    // Copied into immutable lists so the model keeps no reference to a mutable list.
    val costCenterIds = (workShiftComplete?.costCenterIds ?: emptyList()).toImmutableList()
    val costCentersLabel = costCentersLabel
    val timeEntryIdsToDelete = (workShiftComplete?.timeEntryIdsToDelete ?: emptyList()).toImmutableList()

    // completeDuration and timeEntryIdsToDelete are carried for the row's actions. Only
    // dayDuration feeds the displayed value.
    return EntryUiModel.TimeDuration(
        id = id,
        isProcessing = isProcessing,
        supervisorNote = supervisorNote,
        employeeNote = employeeNote,
        canEdit = canEdit,
        canDelete = canDelete,
        isNoteContextMenuDeleteButtonVisible = isUnsavedNoteError,
        isContextMenuExpanded = isContextMenuExpanded,
        isEmployeeNoteContextMenuExpanded = isEmployeeNoteContextMenuExpanded,
        isEmployeeNoteContextMenuVisible = isEmployeeNoteContextMenuVisible,
        isMyTimeCardView = isMyTimeCardView,
        time = relativeStartDateTime,
        dayDuration = duration,
        completeDuration = completeDuration,
        costCenterIds = costCenterIds,
        costCentersLabel = costCentersLabel,
        timeEntryIdsToDelete = timeEntryIdsToDelete,
    )
}

/**
 * Maps one time entry. showDate and all UI state come from the caller, while permissions and cost
 * centers come from the entry itself.
 */
internal fun Entry.Time.toUiModel(
    showDate: Boolean,
    isNoteRequired: Boolean,
    isMyTimeCardView: Boolean,
    isEmployeeNoteContextMenuVisible: Boolean,
    isProcessing: Boolean,
    localNote: String?,
    isContextMenuExpanded: Boolean,
    isSupervisorNoteContextMenuExpanded: Boolean,
    isEmployeeNoteContextMenuExpanded: Boolean,
): EntryUiModel.Time {
    // Same note-override rule as toTimeDurationUiModel: a local note wins only for the side of the
    // current view.
    val supervisorNote = localNote?.takeIf { !isMyTimeCardView } ?: supervisorNote
    val employeeNote = localNote?.takeIf { isMyTimeCardView } ?: employeeNote
    // The cost-center ids are copied into an immutable list, while showCostCentersLabel is left at
    // false here; only toEntryUiModelList turns it on.
    val costCenterIds = costCenterIds.toImmutableList()
    val costCentersLabel = costCentersLabel
    val canEdit = canEdit
    val canDelete = canDelete
    val canCreateCorrection = canCreateCorrection

    return EntryUiModel.Time(
        id = id,
        punchType = punchType,
        time = time,
        supervisorNote = supervisorNote,
        employeeNote = employeeNote,
        canEdit = canEdit,
        canDelete = canDelete,
        isNoteContextMenuDeleteButtonVisible = !isNoteRequired,
        isProcessing = isProcessing,
        isContextMenuExpanded = isContextMenuExpanded,
        isSupervisorNoteContextMenuExpanded = isSupervisorNoteContextMenuExpanded,
        isEmployeeNoteContextMenuExpanded = isEmployeeNoteContextMenuExpanded,
        isEmployeeNoteContextMenuVisible = isEmployeeNoteContextMenuVisible,
        isMyTimeCardView = isMyTimeCardView,
        canCreateCorrection = canCreateCorrection,
        costCenterIds = costCenterIds,
        costCentersLabel = costCentersLabel,
        showDate = showDate,
    )
}

/**
 * Maps a missed punch. Apart from isProcessing, every field comes straight from the domain entry.
 */
internal fun Entry.MissedPunch.toUiModel(
    isProcessing: Boolean,
): EntryUiModel.MissedPunch {
    return EntryUiModel.MissedPunch(
        id = id,
        punchType = punchType,
        time = time,
        canEdit = canEdit,
        canDelete = canDelete,
        isProcessing = isProcessing,
        canCreateCorrection = canCreateCorrection,
    )
}

/**
 * Corrections are skipped by List<Entry>.toUiModel, so this is their separate conversion path.
 */
internal fun Entry.Correction.toUiModel(
    isMyTimeCardView: Boolean,
    isProcessing: Boolean,
): EntryUiModel.Correction {
    // The employee can only cancel their own request. The supervisor gets Deny followed by
    // Approve, in that order.
    val defaultQuickActions = if (isMyTimeCardView) {
        persistentListOf<EntryQuickAction>(
            EntryQuickAction.Cancel,
        )
    } else {
        persistentListOf(
            EntryQuickAction.ResolveAction.Deny,
            EntryQuickAction.ResolveAction.Approve,
        )
    }

    return EntryUiModel.Correction(
        id = id,
        punchType = punchType,
        time = time,
        canEdit = canEdit,
        isProcessing = isProcessing,
        correctionType = correctionType,
        requestComment = requestComment,
        timeEntryGuid = timeEntryGuid,
        missedPunchGuid = missedPunchGuid,
        requestDate = requestDate,
        costCenters = costCenters.map { it.toUiModel() }.toPersistentList(),
        entryCostCenters = oldCostCenters.map { it.toUiModel() }.toPersistentList(),
        entryTime = entryTime,
        entryPunchType = entryPunchType,
        employeeNote = employeeNote,
        oldEmployeeNote = oldEmployeeNote,
        correctionContext = if (isMyTimeCardView) EntryUiModel.CorrectionContext.Employee else EntryUiModel.CorrectionContext.Supervisor,
        sortTime = sortTime,
        quickActions = defaultQuickActions,
    )
}

/**
 * Copies the four cost-center fields one to one; no field is derived.
 */
private fun CostCenter.toUiModel(): CostCenterUi = CostCenterUi(
    name = name,
    code = code,
    description = description,
    level = level,
)

/**
 * Returns the label a row should display, with blank labels turned into null. Inside each branch
 * the smart cast makes this.costCentersLabel resolve to the member property, because members take
 * precedence over extensions.
 */
internal val EntryUiModel.costCentersLabel: String?
    get() = when (this) {
        is EntryUiModel.Time -> {
            val label = this.costCentersLabel
            // Time rows show a label only when flagged as the start of a run by
            // toEntryUiModelList.
            if (showCostCentersLabel && label.isNotNullOrBlank()) label else null
        }

        is EntryUiModel.TimeDuration -> {
            val label = this.costCentersLabel
            // A duration row shows any non-blank label, with no run check.
            if (label.isNotNullOrBlank()) label else null
        }

        is EntryUiModel.Correction,
        is EntryUiModel.MissedPunch,
        -> null
    }
