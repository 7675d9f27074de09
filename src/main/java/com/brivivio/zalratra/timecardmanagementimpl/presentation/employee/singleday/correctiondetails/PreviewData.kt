/*
 * Supplies a fixed correction-details UI state for design-time previews, so the screen can render
 * without a view model or a data source. The state holds one employee, a note that is being edited
 * and five track rows: time type, date, time and two cost-center fields.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.utils.UiText.DynamicString
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.CorrectionDetailItem
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.CorrectionDetailTrackType
import kotlinx.collections.immutable.persistentListOf

@IgnoreByKover
internal object PreviewData {
    /**
     * Only the Time row has isChanged set, with differing previous and new values, so the preview
     * mixes changed and unchanged rows. Each cost-center row passes a fieldName equal to its
     * label, and the Division row shows the same placeholder value on both sides. Note editing is
     * on, while loading, submitting and the discard dialog are off, and the note limit is 2000.
     */
    val uiState = CorrectionDetailsViewModel.UiState(
        employeeFullName = "Harry Dog",
        trackDetails = persistentListOf(
            CorrectionDetailItem(
                trackFieldName = DynamicString("Time Type"),
                newValue = DynamicString("End Lunch"),
                previousValue = DynamicString("End Lunch"),
                isChanged = false,
                trackType = CorrectionDetailTrackType.TimeType
            ),
            CorrectionDetailItem(
                trackFieldName = DynamicString("Date"),
                newValue = DynamicString("June 10, 2024"),
                previousValue = DynamicString("June 10, 2024"),
                isChanged = false,
                trackType = CorrectionDetailTrackType.Date
            ),
            CorrectionDetailItem(
                trackFieldName = DynamicString("Time"),
                newValue = DynamicString("2:14 PM"),
                previousValue = DynamicString("12:30 PM"),
                isChanged = true,
                trackType = CorrectionDetailTrackType.Time
            ),
            CorrectionDetailItem(
                trackFieldName = DynamicString("Division"),
                newValue = DynamicString(" \u2014 \u2014"),
                previousValue = DynamicString(" \u2014 \u2014"),
                isChanged = false,
                trackType = CorrectionDetailTrackType.CostCenter(fieldName = "Division")
            ),
            CorrectionDetailItem(
                trackFieldName = DynamicString("Department"),
                newValue = DynamicString("Front House"),
                previousValue = DynamicString("Front House"),
                isChanged = false,
                trackType = CorrectionDetailTrackType.CostCenter(fieldName = "Department")
            )
        ),
        note = "I’m sorry, I forgot to clock back in after my lunch and didn’t realize until after 2pm.",
        isNoteBeingEdited = true,
        isLoading = false,
        noteMaxLength = 2000,
        isSubmitting = false,
        showDiscardDialog = false
    )
}
