package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import com.brivivio.zalratra.base.extensions.isNotNullOrBlank
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSubmissionView
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.CostCenter
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.Entry
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.WorkedShift
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.punch.stringResource
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlin.time.Duration
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList

/**
 * Add and fill corrections share the same text.
 */
fun CorrectionType.getText(punchType: PunchType): UiText.StringResource = when (this) {
    CorrectionType.AddTime,
    CorrectionType.FillTime,
    -> UiText.StringResource(
        R.string.tcm_single_day_view_correction_add_punch,
        UiText.StringResource(punchType.stringResource),
    )

    CorrectionType.RemoveTime -> UiText.StringResource(
        R.string.tcm_single_day_view_correction_remove_punch,
        UiText.StringResource(punchType.stringResource),
    )

    CorrectionType.EditTime -> UiText.StringResource(
        R.string.tcm_single_day_view_correction_edit_punch,
        UiText.StringResource(punchType.stringResource),
    )
}

/**
 * Converts a list of [WorkedShift] to a list of [EntryUiModel].
 * Useful for `DurationOnly` time card submission view.
 *
 */
fun List<WorkedShift>.toEntryUiModelList(
    isMyTimeCardView: Boolean,
    timeCardSubmissionView: TimeCardSubmissionView?,
    isNoteRequired: Boolean,
    processingIds: Set<String>,
    localNotes: Map<String, String>,
    entryContextMenu: EntryContextMenu?,
): List<EntryUiModel> {
    // Sets the boolean value to show the cost center label only for the first time item of each run of equal labels
    var previousCostCentersLabel: String? = null
    // Shifts are flattened before labels are compared, so a run of equal cost center labels can
    // continue across shift boundaries.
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
            val isNewLabel = previousCostCentersLabel != model.costCentersLabel &&
                model.costCentersLabel.isNotNullOrBlank()
            // Only Time models update the tracker. A TimeDuration or MissedPunch in between does
            // not break a run: A, MissedPunch, A shows the label once.
            previousCostCentersLabel = model.costCentersLabel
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
fun WorkedShift.toEntryUiModel(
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

    if (isDurationOnlyTimeCardSubmissionView) {
        // A null workShiftComplete or first time entry id drops the whole shift from the list,
        // with only a warning logged.
        val entryId = this.workShiftComplete?.firstTimeEntryId
            ?: return run {
                Logger.warning(
                    message = "WorkedShift count mismatch! There is issue with conversion.",
                    LogCategory.TimeCardManagement,
                )
                emptyList()
            }

        // Processing state, local notes and context menus for the whole shift are all keyed by the
        // shift's first time entry id.
        val isProcessing = processingIds.contains(entryId)
        val localNote = localNotes[entryId]
        val isMainContextMenuExpanded = entryContextMenu.isMainContextMenuExpanded(entryId)
        val isEmployeeNoteContextMenuExpanded = entryContextMenu.isEmployeeNoteContextMenuExpanded(entryId)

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

    // Outside the employee duration-only view, timeCardSubmissionView is ignored and every entry
    // is converted on its own.
    return this.entries.toUiModel(
        isMyTimeCardView = isMyTimeCardView,
        isNoteRequired = isNoteRequired,
        processingIds = processingIds,
        localNotes = localNotes,
        entryContextMenu = entryContextMenu,
    )
}

fun List<Entry>.toUiModel(
    isMyTimeCardView: Boolean,
    isNoteRequired: Boolean,
    processingIds: Set<String>,
    localNotes: Map<String, String>,
    entryContextMenu: EntryContextMenu?,
): List<EntryUiModel> {
    val timeEntries =
        this
            .filterIsInstance<Entry.Time>()
    val firstEntryId = timeEntries
        .take(1) // Take the first time entry
        .map { entry -> entry.id } // Map it to the id
    // Only neighbouring time entries are compared, so order matters. Mon, Tue, Mon marks the
    // second and third entries, because each differs from the one before it.
    val firstEntryIdByAllDistinctDatesExceptFirst = timeEntries
        .windowed(2, partialWindows = false) { // Go through 2 time entries at a time
            // Take the second time entry if both are on different days, otherwise return null
            val (entryA, entryB) = it

            if (entryA.time.toLocalDate() == entryB.time.toLocalDate()) {
                null // The dates are the same, return null so that those 2 time entries are ignored
            } else {
                entryB.id // Return the value of the second time entry in this pair
            }
        }
    // Combine the first entry + all other entries where dates differ from each other
    val firstEntryIdByDate = firstEntryId + firstEntryIdByAllDistinctDatesExceptFirst

    // Drop the pairs that were on the same date
    .filterNotNull()
    // Dates are shown only when the time entries span more than one date. Mon 09:00, Mon 17:00,
    // Tue 09:00 gives [first, third], count 2, so both show a date. If all entries fall on one
    // date the count is 1 and no date is shown. With no time entries the list is empty.
    val areFirstEntriesByDate = firstEntryIdByDate.count() > 1

    // Corrections are dropped here. Missed punches stay in the list but never count toward the
    // date grouping above.
    return this.mapNotNull { entry ->

        val isProcessing = processingIds.contains(entry.id)

        // Convert entry to UI here
        when (entry) {
            is Entry.Time -> {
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
                entry.toUiModel(isProcessing)
            }

            is Entry.Correction -> {
                // Corrections are not shown in this list
                null
            }
        }
    }
}

fun WorkedShift.toTimeDurationUiModel(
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
    // A local note replaces only the note of the viewer's role: the supervisor note outside my
    // time card, the employee note inside it. Only a null local note falls back to the stored
    // note.
    val supervisorNote = localNote?.takeIf { !isMyTimeCardView } ?: supervisorNote
    val employeeNote = localNote?.takeIf { isMyTimeCardView } ?: employeeNote
    val isUnsavedNoteError = !isNoteRequired
    // The initializer reads the receiver's property, because a local val is not yet in scope in
    // its own initializer.
    val duration = duration ?: Duration.ZERO
    val completeDuration = workShiftComplete?.duration ?: Duration.ZERO
    // Without workShiftComplete the start falls back to the current UTC instant, so it differs on
    // every conversion.
    val relativeStartDateTime = workShiftComplete?.relativeStartDateTime ?: ZonedDateTime.now(ZoneOffset.UTC)
    val costCenterIds = (workShiftComplete?.costCenterIds ?: emptyList()).toImmutableList()
    val costCentersLabel = costCentersLabel
    val timeEntryIdsToDelete = (workShiftComplete?.timeEntryIdsToDelete ?: emptyList()).toImmutableList()

    return EntryUiModel.TimeDuration(
        entryId = id,
        isProcessingIntegration = isProcessing,
        supervisorNote = supervisorNote,
        employeeNote = employeeNote,
        canEdit = canEdit,
        canDelete = canDelete,
        isUnsavedNoteError = isUnsavedNoteError,
        isContextMenuExpanded = isContextMenuExpanded,
        isEmployeeNoteContextMenuExpanded = isEmployeeNoteContextMenuExpanded,
        isEmployeeNoteContextMenuVisible = isEmployeeNoteContextMenuVisible,
        isMyTimeCardView = isMyTimeCardView,
        startDateTime = relativeStartDateTime,
        duration = duration,
        completeDuration = completeDuration,
        costCenterIds = costCenterIds,
        costCentersLabel = costCentersLabel,
        timeEntryIdsToDelete = timeEntryIdsToDelete,
    )
}

fun Entry.Time.toUiModel(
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
    // Same note rule as in toTimeDurationUiModel: the local note overrides only the current role's
    // note.
    val supervisorNote = localNote?.takeIf { !isMyTimeCardView } ?: supervisorNote
    val employeeNote = localNote?.takeIf { isMyTimeCardView } ?: employeeNote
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
        isUnsavedNoteError = !isNoteRequired,
        isProcessing = isProcessing,
        isMainContextMenuExpanded = isContextMenuExpanded,
        isSupervisorNoteContextMenuExpanded = isSupervisorNoteContextMenuExpanded,
        isEmployeeNoteContextMenuExpanded = isEmployeeNoteContextMenuExpanded,
        isEmployeeNoteContextMenuVisible = isEmployeeNoteContextMenuVisible,
        isMyTimeCardView = isMyTimeCardView,
        canCreateCorrection = canCreateCorrection,
        costCenterIds = costCenterIds,
        costCentersLabel = costCentersLabel,
        isFirstEntryForDate = showDate,
    )
}

fun Entry.MissedPunch.toUiModel(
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

fun Entry.Correction.toUiModel(
    isMyTimeCardView: Boolean,
    isProcessing: Boolean,
): EntryUiModel.Correction {
    // The employee view can only cancel its own correction request. The supervisor view resolves
    // it by denying or approving.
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
        oldCostCenters = oldCostCenters.map { it.toUiModel() }.toPersistentList(),
        entryTime = entryTime,
        entryPunchType = entryPunchType,
        employeeNote = employeeNote,
        oldEmployeeNote = oldEmployeeNote,
        context = if (isMyTimeCardView) EntryUiModel.CorrectionContext.Employee else EntryUiModel.CorrectionContext.Supervisor,
        sortTime = sortTime,
        defaultQuickActions = defaultQuickActions,
    )
}

private fun CostCenter.toUiModel(): CostCenterUi = CostCenterUi(
    name = name,
    code = code,
    description = description,
    level = level,
)

/**
 * Inside each branch, this.costCentersLabel resolves to the member property, because members take
 * precedence over extensions. Blank labels come out as null.
 */
val EntryUiModel.costCentersLabel: String?
    get() = when (this) {
        is EntryUiModel.Time -> {
            val label = this.costCentersLabel
            // A Time label is exposed only on the first item of a run, as marked by
            // toEntryUiModelList.
            if (showCostCentersLabel && label.isNotNullOrBlank()) label else null
        }

        is EntryUiModel.TimeDuration -> {
            val label = this.costCentersLabel
            if (label.isNotNullOrBlank()) label else null
        }

        is EntryUiModel.Correction,
        is EntryUiModel.MissedPunch,
        -> null
    }
