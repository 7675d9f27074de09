/*
 * Builds fixed FormUiState.TimeEntryUiState values for the form previews. A single private
 * TimeCardSettings instance is created when the object is first used, and every state returned by
 * createTimeEntryUiState reuses it. Callers can change only three things: whether the note is
 * required, whether the correction reason is required, and the screen type. Every other field is
 * set to the same starting value on each call.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.timeentry

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.costcentersapi.domain.model.SelectedCostCenterAssignments
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSettings
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSettingsPermissions
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.SegmentType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.ScreenType

@IgnoreByKover
internal object PreviewData {
  /**
   * Initialized once and shared by reference across all returned states. Change it here to change
   * the settings that every preview sees. The permissions map on the returned state is kept empty
   * independently of these settings.
   */
  private val timeCardSettings =
      TimeCardSettings(
          activeMobileTTCSegments = emptyList(),
          allowPunches = true,
          assignedScreenId = 200,
          canEmployeeChooseCostCenter = false,
          coworkerNoteMaxLength = 10,
          isRecurrenceAllowed = false,
          maxHoursPerDay = 100,
          punchModifiersAllowed = true,
          reasonForCorrectionMaxLength = 100,
          timeCardSettingsPermissions =
              TimeCardSettingsPermissions(
                  editFutureRecurrence = false,
                  editRecurrence = false,
                  modifyCurrentTimeCard = false,
                  modifyPastTimeCard = false,
              ),
          timeCardsForSelectedDateEditable = true,
          timeCardText = "text_value",
          showCoworkerNoteToEmployee = true,
          showTimeCardNoteToEmployee = false,
          viewAllSegments = true,
          maxRecordsPendingSync = 200,
          timeOffOverrideClockOutWarningThreshold = null,
      )

  /**
   * Each call builds a new state object, so previews that call it separately never share field
   * instances. Only the settings object is shared between them.
   */
  @Suppress("FunctionNaming")
  fun createTimeEntryUiState(
    isNoteRequired: Boolean = false,
    isReasonForCorrectionRequired: Boolean = false,
    screenType: ScreenType.TimeEntry =
        ScreenType.TimeEntry.Add(true, false),
  ): FormUiState.TimeEntryUiState {
    // The date, hours, recurrence and duration fields start as null. The punch type starts as
    // MakeUpTime. The cost center and the segment type (Work) are created locked. The note is
    // created with a limit of 2_000 and the correction reason with 1_800, and each takes its
    // required flag from the parameters. Only endTime, startLunch and endLunch are given a UiText
    // label.
    return FormUiState.TimeEntryUiState(
        date = FormUiState.createField(null),
        costCenter =
            FormUiState.createField(
                SelectedCostCenterAssignments(
                    assignments = emptyList(),
                    selectedRecordId = "",
                ),
                isLocked = true,
            ),
        note = FormUiState.createNoteField("", isNoteRequired, 2_000, false),
        punchType = FormUiState.createField(PunchType.MakeUpTime),
        screenType = screenType,
        overrideClockoutWarning = false,
        segmentType = FormUiState.createField(SegmentType.Work, isLocked = true),
        hours = FormUiState.createField(null),
        correctionReason =
            FormUiState.createNoteField("", isReasonForCorrectionRequired, 1_800, false),
        recurrence = FormUiState.createRecurrenceField(null),
        duration = FormUiState.createDurationField(null),
        endTime = FormUiState.createField(null, UiText.DynamicString("End Time")),
        startLunch = FormUiState.createField(null, UiText.DynamicString("Start Lunch")),
        endLunch = FormUiState.createField(null, UiText.DynamicString("End Lunch")),
        timeCardSettings = timeCardSettings,
        timeCardSettingsPermissionsMap = emptyMap(),
        isEditable = true,
    )
  }
}
