/*
 * Converts data-layer punch workflow data into a UI state and formats that state's punch time for
 * display. The mapping resolves the punch type by name, copies most fields across, maps each
 * prompt question and computes the step count. The photo fields and stepIndex are left at their
 * defaults.
 */
package com.brivivio.zalratra.punch.domain.model

import android.net.Uri
import com.brivivio.zalratra.base.formatAsTime
import com.brivivio.zalratra.punch.data.model.PunchWorkflowStateData
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import timber.log.Timber

data class PunchWorkflowState(
    val punchType: PunchState.PunchTypeCode,
    val punchStatus: PunchState.CurrentPunchCode = PunchState.CurrentPunchCode.Unknown,
    val tempPunch: String = "",
    val note: String = "",
    val photoBase64String: String? = null,
    val photoUri: Uri? = null,
    val photoHandleId: String? = null,
    val llInfoValues: String = "",
    val currentLaborLevelDisplayString: String = "",
    val currentLaborLevelDetailsList: List<CostCenterLevelItem> = emptyList(),
    val defaultLaborLevelDetailsList: List<CostCenterLevelItem> = emptyList(),
    val displayNote: Boolean = false,
    val isNoteRequired: Boolean = false,
    val punchTime: Long = 0L,
    val serverTimeOffset: Long = 0L,
    val is24HourTime: Boolean = false,
    val employeeTimeZone: TimeZone = TimeZone.UTC,
    val stepIndex: Int = 0,
    val stepCount: Int,
    val localPunchType: LocalPunchType = LocalPunchType.Online,
    val promptQuestions: List<QuestionUi> = emptyList(),
) {
    /**
     * punchTime is read as epoch milliseconds and converted to wall-clock time in
     * employeeTimeZone, and the date part is dropped. For example, 0L in UTC becomes midnight.
     */
    val localizedPunchTime: String
        get() = Instant
            .fromEpochMilliseconds(punchTime)
            .toLocalDateTime(employeeTimeZone)
            .time
            .formatAsTime(is24HourTime, true)
}

fun PunchWorkflowStateData.mapToPunchWorkflowStateUi(): PunchWorkflowState {
    // Names are compared ignoring case. An unmatched or null punchType ends in
    // IllegalArgumentException, so callers must supply a known type name.
    val selectedPunchType = PunchState.PunchTypeCode.entries
        .firstOrNull { it.name.equals(punchType, ignoreCase = true) }
        .also { type ->
            if (type == null && punchType != null) {
                // The warning is logged only for a non-null name that matched no entry. A null
                // name skips it and goes straight to the exception.
                Timber.w("Can't parse `${PunchState.PunchTypeCode::class.java.simpleName}` enum class case by `$punchType` name.")
            }
        }
        ?: throw IllegalArgumentException("Unknown Punch Type: \"$punchType\"")

    // The photo fields and stepIndex are not passed here, so they start as null and 0.
    return PunchWorkflowState(
        punchType = selectedPunchType,
        punchStatus = punchStatus,
        tempPunch = tempPunch,
        note = note,
        llInfoValues = llInfoValues,
        currentLaborLevelDisplayString = currentLaborLevelDisplayString,
        currentLaborLevelDetailsList = currentLaborLevelDetailsList,
        defaultLaborLevelDetailsList = defaultLaborLevelDetailsList,
        displayNote = displayNote,
        isNoteRequired = isNoteRequired,
        punchTime = punchTime,
        serverTimeOffset = serverTimeOffset,
        is24HourTime = is24HourTime,
        employeeTimeZone = employeeTimeZone,
        stepCount = getStepCount(),
        localPunchType = localPunchType,
        promptQuestions = promptQuestions.map { it.mapToQuestionUi() },
    )
}

// One step each for the note and the photo when shown, plus one per prompt question.
private fun PunchWorkflowStateData.getStepCount(): Int {
    var stepCount = 0

    if (displayNote) stepCount += 1
    if (isPhotoRequired) stepCount += 1
    // The question count comes from promptQuestionsCount, not from the list's size. For example, a
    // shown note, no photo and 3 questions give 4 steps.
    stepCount += promptQuestionsCount

    return stepCount
}
