/*
 * Applies edits, local validation and server validation errors to the four FormUiState variants of
 * the add-item form: time entry, pay type entry, flat rate and piece rate. Each extension branches
 * on the variant and returns a copy with only the fields that variant owns replaced. Variants that
 * lack the field are returned unchanged, so callers can pass any state to any setter without
 * checking its type first. validateFields recomputes error flags from the current values. setError
 * marks fields from a server InvalidDataError by matching its field keys against each field's
 * FieldType. Running validateFields after setError overwrites the error flags that setError set.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.costcentersapi.domain.model.SelectedCostCenterAssignments
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState.Companion.createApplyToOvertimeField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState.Companion.createCorrectionReasonField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState.Companion.createField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState.Companion.createFlatAmountField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState.Companion.createNoteField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState.Companion.createRecurrenceField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState.Companion.createUnitsField
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState.Companion.getNoteMaxLength
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState.Companion.isCorrectionReasonRequired
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState.Companion.isNoteRequired
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState.Companion.shouldUseCorrection
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState.FlatRateUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState.PayTypeEntryUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState.PieceRateUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState.TimeEntryUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection.Event
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection.TimeEntry
import java.math.BigDecimal
import kotlin.time.Duration
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * For time entries, changing the date recomputes useCorrection, because
 * shouldUseCorrection takes the new date. The other states only replace the date field.
 */
internal fun FormUiState.setDate(date: LocalDate): FormUiState =
    when (this) {
        is FormUiState.TimeEntryUiState -> copy(
            // The time error is kept only while the time is still missing
            time = if (!time.isInErrorState || time.value.isNotNull()) time.copy(isInErrorState = false) else time,
            useCorrection = shouldUseCorrection(
                timeEntry = timeEntry,
                isMyTimeCardView = isMyTimeCardView,
                timeCardSubmissionView = timeCardSubmissionView,
                timeCardPermissions = timeCardSettings.permissions,
                dayPermissions = dayPermissions,
                selectedDay = date
            ),
            date = createField(date)
        )

        is FormUiState.PayTypeEntryUiState -> copy(date = createField(date))
        is FormUiState.FlatRateUiState -> copy(date = createField(date))
        is FormUiState.PieceRateUiState -> copy(date = createField(date))
    }

/**
 * Only time entries hold a time. The new time goes through updateTimeField, and the date field is
 * rebuilt at the same time, which mirrors the rule setDate applies to the time field.
 */
internal fun FormUiState.setTime(time: LocalTime): FormUiState =
    when (this) {
        is FormUiState.TimeEntryUiState -> copy(
            time = this.time.updateTimeField(time),
            date = if (date.isInErrorState && date.value == null) {
                // A date that is both in error and still empty keeps its error, so the missing
                // date stays flagged after a time is picked.
                date
            } else {
                // Any other date is rebuilt through createField from its current value rather than
                // copied, so its flags become whatever createField produces for that value.
                createField(date.value)
            }
        )

        is FormUiState.PayTypeEntryUiState -> this
        is FormUiState.FlatRateUiState -> this
        is FormUiState.PieceRateUiState -> this
    }

/**
 * Clears only the end time's own error flag. Whether the end time is still required is checked
 * again by validateFieldLocally inside validateFields.
 */
internal fun FormUiState.setEndTime(time: LocalTime): FormUiState =
    when (this) {
        is FormUiState.TimeEntryUiState -> copy(
            endTime = endTime.copy(
                value = time,
                isInErrorState = false
            )
        )

        is FormUiState.PayTypeEntryUiState -> this
        is FormUiState.FlatRateUiState -> this
        is FormUiState.PieceRateUiState -> this
    }

/**
 * Clears only the start-lunch error. An error already on endLunch stays until validateFields
 * reruns the paired lunch check, even if that error came from this field being empty.
 */
internal fun FormUiState.setStartLunch(time: LocalTime): FormUiState =
    when (this) {
        is FormUiState.TimeEntryUiState -> copy(
            startLunch = startLunch.copy(
                value = time,
                isInErrorState = false
            )
        )

        is FormUiState.PayTypeEntryUiState -> this
        is FormUiState.FlatRateUiState -> this
        is FormUiState.PieceRateUiState -> this
    }

/**
 * Mirror of setStartLunch: any error still showing on startLunch stays until validateFields runs
 * again.
 */
internal fun FormUiState.setEndLunch(time: LocalTime): FormUiState =
    when (this) {
        is FormUiState.TimeEntryUiState -> copy(
            endLunch = endLunch.copy(
                value = time,
                isInErrorState = false
            )
        )

        is FormUiState.PayTypeEntryUiState -> this
        is FormUiState.FlatRateUiState -> this
        is FormUiState.PieceRateUiState -> this
    }

/**
 * Routes a selection to the field that fits both the state variant and the selection subtype;
 * every other pairing returns the state unchanged. On a time entry, Punch rebuilds typeSelection
 * through createField. PunchSegment instead stores the whole selection object in
 * typeSelectionSegment and keeps that field's flags. On a pay type entry, Type, ApplyToOvertime
 * and PayLevel each fill their own field. The nested whens make flat rate states accept only
 * RateAdjustment.Flat and piece rate states accept only RateAdjustment.Piece.
 */
internal fun FormUiState.setType(typeSelection: TypeSelection): FormUiState =
    when (this) {
        is TimeEntryUiState ->
            when (typeSelection) {
                is TimeEntry.Punch -> copy(typeSelection = createField(typeSelection.selected))
                is TimeEntry.PunchSegment -> copy(typeSelectionSegment = this.typeSelectionSegment.copy(value = typeSelection))
                is Event.Type,
                is Event.ApplyToOvertime,
                is TypeSelection.RateAdjustment,
                is Event.PayLevel -> this
            }
        is PayTypeEntryUiState ->
            when (typeSelection) {
                is Event.Type -> copy(typeSelection = createField(typeSelection.selected))
                is Event.ApplyToOvertime -> copy(
                    applyToOvertime = createApplyToOvertimeField(
                        applyToOvertime = typeSelection.selected
                    )
                )

                is Event.PayLevel -> copy(payLevelType = createField(typeSelection.selected))
                is TypeSelection.RateAdjustment,
                is TimeEntry.Punch,
                is TimeEntry.PunchSegment -> this
            }

        is FlatRateUiState ->
            when (typeSelection) {
                is TypeSelection.RateAdjustment -> when (typeSelection.selected) {
                    is RateAdjustment.Flat -> copy(typeSelection = createField(typeSelection.selected))
                    is RateAdjustment.Piece -> this
                }

                is Event.ApplyToOvertime,
                is Event.PayLevel,
                is Event.Type,
                is TimeEntry.Punch,
                is TimeEntry.PunchSegment -> this
            }

        is PieceRateUiState ->
            when (typeSelection) {
                is TypeSelection.RateAdjustment -> when (typeSelection.selected) {
                    is RateAdjustment.Flat -> this
                    is RateAdjustment.Piece -> copy(typeSelection = createField(typeSelection.selected))
                }

                is Event.ApplyToOvertime,
                is Event.PayLevel,
                is Event.Type,
                is TimeEntry.Punch,
                is TimeEntry.PunchSegment -> this
            }
    }

/**
 * Rebuilds the note through createNoteField. It carries over isRequired, maxLength and placeholder
 * from the current note, so limits set by setCorrectionRequest survive each keystroke.
 * isMyTimeCardView comes from the caller, not from the state. The four branches are identical
 * because each variant has its own copy.
 */
internal fun FormUiState.setNote(noteText: String, isMyTimeCardView: Boolean): FormUiState =
    when (this) {
        is FormUiState.TimeEntryUiState -> copy(
            note = createNoteField(
                text = noteText,
                isRequired = note.isRequired,
                noteMaxLength = note.value.maxLength,
                isMyTimeCardView = isMyTimeCardView,
                placeholder = note.value.placeholder
            )
        )

        is FormUiState.PayTypeEntryUiState -> copy(
            note = createNoteField(
                text = noteText,
                isRequired = note.isRequired,
                noteMaxLength = note.value.maxLength,
                isMyTimeCardView = isMyTimeCardView,
                placeholder = note.value.placeholder
            )
        )

        is FormUiState.FlatRateUiState -> copy(
            note = createNoteField(
                text = noteText,
                isRequired = note.isRequired,
                noteMaxLength = note.value.maxLength,
                isMyTimeCardView = isMyTimeCardView,
                placeholder = note.value.placeholder
            )
        )

        is FormUiState.PieceRateUiState -> copy(
            note = createNoteField(
                text = noteText,
                isRequired = note.isRequired,
                noteMaxLength = note.value.maxLength,
                isMyTimeCardView = isMyTimeCardView,
                placeholder = note.value.placeholder
            )
        )
    }

/**
 * Only time entries have a correction reason. Its required flag and maxLength are carried into
 * createCorrectionReasonField, so only the text changes.
 */
internal fun FormUiState.setCorrectionReason(text: String): FormUiState =
    when (this) {
        is FormUiState.TimeEntryUiState -> copy(
            correctionReason = createCorrectionReasonField(
                text = text,
                isRequired = correctionReason.isRequired,
                noteMaxLength = correctionReason.value.maxLength
            )
        )

        is FormUiState.PayTypeEntryUiState -> this
        is FormUiState.FlatRateUiState -> this
        is FormUiState.PieceRateUiState -> this
    }

/**
 * One numeric input lands on different fields: the amount on flat rate states and the units on
 * piece rate states, each through its own factory. Null is passed through to those factories. Time
 * and pay type entries are unchanged.
 */
internal fun FormUiState.setAmount(value: BigDecimal?): FormUiState =
    when (this) {
        is FormUiState.TimeEntryUiState -> this
        is FormUiState.PayTypeEntryUiState -> this
        is FormUiState.FlatRateUiState -> copy(amount = createFlatAmountField(value))
        is FormUiState.PieceRateUiState -> copy(units = createUnitsField(value))
    }

/**
 * Applies to time and pay type entries. Only the value changes, so an existing error flag stays
 * until validateFields or setError runs again.
 */
internal fun FormUiState.updateDuration(value: Duration?): FormUiState =
    when (this) {
        is FormUiState.TimeEntryUiState -> copy(duration = this.duration.updateDurationField(value))
        is FormUiState.PayTypeEntryUiState -> copy(duration = this.duration.updateDurationField(value))
        is FormUiState.FlatRateUiState -> this
        is FormUiState.PieceRateUiState -> this
    }

/**
 * Rebuilds the cost center field for every variant through the createField overload that takes
 * assignments. It keeps the current isEnabled, so a disabled field stays disabled after a new
 * selection.
 */
internal fun FormUiState.setCostCenters(costCenters: SelectedCostCenterAssignments): FormUiState =
    when (this) {
        is FormUiState.TimeEntryUiState -> copy(
            costCenters = createField(
                costCenters = costCenters,
                isEnabled = this.costCenters.isEnabled
            )
        )

        is FormUiState.PayTypeEntryUiState -> copy(
            costCenters = createField(
                costCenters = costCenters,
                isEnabled = this.costCenters.isEnabled
            )
        )

        is FormUiState.FlatRateUiState -> copy(
            costCenters = createField(
                costCenters = costCenters,
                isEnabled = this.costCenters.isEnabled
            )
        )

        is FormUiState.PieceRateUiState -> copy(
            costCenters = createField(
                costCenters = costCenters,
                isEnabled = this.costCenters.isEnabled
            )
        )
    }

/**
 * Only time entries have a recurrence. Null is passed into createRecurrenceField, which is how a
 * recurrence is cleared.
 */
internal fun FormUiState.setRecurrence(recurrence: Recurrence?): FormUiState =
    when (this) {
        is FormUiState.TimeEntryUiState -> copy(recurrence = createRecurrenceField(recurrence))
        is FormUiState.PayTypeEntryUiState -> this
        is FormUiState.FlatRateUiState -> this
        is FormUiState.PieceRateUiState -> this
    }

/**
 * Turning correction mode on or off recomputes, from timeCardSettings, the note's maxLength,
 * whether the note is required and whether a correction reason is required. It also stores the
 * flag as useCorrection. The text of the note and of the correction reason is left as it is.
 */
internal fun FormUiState.setCorrectionRequest(isRequested: Boolean): FormUiState {
    // Starts as the receiver, so any variant other than a time entry is returned as is.
    var state = this
    if (this is FormUiState.TimeEntryUiState) {
        // The smart cast from the if makes this copy the TimeEntryUiState one. Only the note's
        // value and the requirement flags are replaced inside the nested copies.
        state = copy(
            note = note.copy(
                value = note.value.copy(
                    maxLength = timeCardSettings.getNoteMaxLength(
                        isCorrection = isRequested
                    )
                ),
                isRequired = timeCardSettings.isNoteRequired(isRequested)
            ),
            correctionReason = correctionReason.copy(
                isRequired = timeCardSettings.isCorrectionReasonRequired(isRequested)
            ),
            useCorrection = isRequested
        )
    }

    return state
}

/**
 * Offers one server InvalidDataError to every listed field of the variant, and setFieldError
 * decides per field whether the error targets it. On time entries, endTime, startLunch, endLunch
 * and typeSelectionSegment are not passed, so server errors never mark them.
 */
internal fun FormUiState.setError(error: InvalidDataError): FormUiState =
    when (this) {
        is FormUiState.TimeEntryUiState -> copy(
            typeSelection = typeSelection.setFieldError(error),
            note = note.setFieldError(error),
            date = date.setFieldError(error),
            time = time.setFieldError(error),
            costCenters = costCenters.setFieldError(error),
            correctionReason = correctionReason.setFieldError(error),
            recurrence = recurrence.setFieldError(error),
            duration = duration.setFieldError(error),
        )

        is FormUiState.PayTypeEntryUiState -> copy(
            typeSelection = typeSelection.setFieldError(error),
            note = note.setFieldError(error),
            date = date.setFieldError(error),
            duration = duration.setFieldError(error),
            costCenters = costCenters.setFieldError(error),
            applyToOvertime = applyToOvertime.setFieldError(error),
            payLevelType = payLevelType.setFieldError(error)
        )

        is FormUiState.FlatRateUiState -> copy(
            typeSelection = typeSelection.setFieldError(error),
            note = note.setFieldError(error),
            date = date.setFieldError(error),
            costCenters = costCenters.setFieldError(error),
            amount = amount.setFieldError(error)
        )

        is FormUiState.PieceRateUiState -> copy(
            typeSelection = typeSelection.setFieldError(error),
            note = note.setFieldError(error),
            date = date.setFieldError(error),
            costCenters = costCenters.setFieldError(error),
            units = units.setFieldError(error)
        )
    }

/**
 * Recomputes isInErrorState for every listed field from its current value, replacing any flag set
 * earlier by typing or by setError. isAdd matters only for the time entry type check, where an
 * Unknown punch is rejected when adding. Duration must be positive for time entries (false) but
 * only non-null for pay types (true). The lunch fields are checked against each other only while
 * showLunch is true.
 */
internal fun FormUiState.validateFields(isAdd: Boolean): FormUiState =
    when (this) {
        is FormUiState.TimeEntryUiState -> copy(
            costCenters = costCenters.validateFieldLocally(),
            typeSelection = typeSelection.validateTypeFieldLocally(isAdd),
            date = date.validateFieldLocally(),
            time = time.validateFieldLocally(),
            correctionReason = correctionReason.validateNoteFieldLocally(),
            duration = duration.validateDurationLocally(false),
            note = note.validateNoteFieldLocally(),
            endTime = endTime.validateFieldLocally(),
            startLunch = startLunch.validateTimeFieldWithAnotherTimeFieldLocally(
                isShown = showLunch,
                timeDependency = endLunch
            ),
            endLunch = endLunch.validateTimeFieldWithAnotherTimeFieldLocally(
                isShown = showLunch,
                timeDependency = startLunch
            )
        )

        is FormUiState.PayTypeEntryUiState -> copy(
            costCenters = costCenters.validateFieldLocally(),
            date = date.validateFieldLocally(),
            note = note.validateNoteFieldLocally(),
            typeSelection = typeSelection.validateTypeFieldLocally(),
            payLevelType = payLevelType.validateTypeFieldLocally(),
            applyToOvertime = applyToOvertime.validateTypeFieldLocally(),
            duration = duration.validateDurationLocally(true),
        )

        is FormUiState.FlatRateUiState -> copy(
            costCenters = costCenters.validateFieldLocally(),
            date = date.validateFieldLocally(),
            note = note.validateNoteFieldLocally(),
            typeSelection = typeSelection.validateTypeFieldLocally(),
            amount = amount.validateFieldLocally()
        )

        is FormUiState.PieceRateUiState -> copy(
            costCenters = costCenters.validateFieldLocally(),
            date = date.validateFieldLocally(),
            note = note.validateNoteFieldLocally(),
            typeSelection = typeSelection.validateTypeFieldLocally(),
            units = units.validateFieldLocally()
        )
    }

/**
 * Replaces only the value; isRequired, isInErrorState and error are kept.
 */
private fun Field<Duration?>.updateDurationField(duration: Duration?): Field<Duration?> =
    copy(value = duration)

// Pay type entries accept any duration, time entries need a positive one
private fun Duration?.isValid(isPayType: Boolean): Boolean =
    this != null && (isPayType || this > Duration.ZERO)

/**
 * A field is in error exactly when it is required and null. Any non-null value passes, and a field
 * that is not required never fails here.
 */
private fun <T> Field<T>.validateFieldLocally(): Field<T> =
    copy(isInErrorState = isRequired && value == null)

/**
 * && binds tighter than ||, so this reads (isRequired && !isFilledOut) || (isUnknown && isAdd).
 * For example, a field that is not required, holds Punch(Unknown) and has isAdd true is still in
 * error. With isAdd false, the Unknown punch fails only through the first half.
 */
private fun <T : TypeSelection> Field<T>.validateTypeFieldLocally(isAdd: Boolean = false): Field<T> =
    copy(isInErrorState = isRequired && !value.isFilledOut || value.isUnknown() && isAdd)

/**
 * While the lunch fields are shown, a lunch time is in error if it is required and empty, if its
 * partner is required and empty, or if it is empty while its partner has a value. Example with
 * neither field required: start set and end empty gives end an error (empty while its partner has
 * a value), while start passes. Both empty passes.
 */
internal fun Field<LocalTime?>.validateTimeFieldWithAnotherTimeFieldLocally(
    isShown: Boolean,
    timeDependency: Field<LocalTime?>
): Field<LocalTime?> =
    if (isShown) {
        copy(
            isInErrorState = (isRequired && value == null)
                    || (timeDependency.isRequired && timeDependency.value == null)
                    || (value == null && timeDependency.value.isNotNull())
        )
    } else {
        // Hidden lunch fields are returned untouched, keeping whatever error flag they already
        // had.
        this
    }

/**
 * A null, empty or whitespace-only note fails only when the note is required. Length against
 * maxLength is not checked here.
 */
private fun Field<NoteFieldData>.validateNoteFieldLocally(): Field<NoteFieldData> =
    copy(isInErrorState = isRequired && value.text.isNullOrBlank())

/**
 * A required duration must be non-null. For time entries it must also be strictly above zero, so
 * Duration.ZERO fails for a time entry but passes for a pay type. A duration that is not required
 * never fails.
 */
private fun Field<Duration?>.validateDurationLocally(isPayType: Boolean): Field<Duration?> =
    copy(isInErrorState = isRequired && !value.isValid(isPayType))

/**
 * Returns false for a null receiver or any selection that is not a punch, so only a Punch holding
 * PunchType.Unknown counts.
 */
private fun TypeSelection?.isUnknown(): Boolean =
    this is TimeEntry.Punch && this.selected == PunchType.Unknown

// Marks the field as erroneous when a server error targets it; the message is shown only if it names the field itself
private fun <T> Field<T>.setFieldError(error: InvalidDataError): Field<T> {
    // When localizedErrors is null, the trailing elvis returns the field unchanged.
    error.localizedErrors
        ?.let { serverErrors ->
            val serverError = serverErrors.find {
                // A server error matches when its fields string equals this field's error key or
                // links to it through isAffectedByErrorField. Errors with null fields never match,
                // and find uses only the first match.
                it.fields?.let { fields ->
                    fields == this.fieldType.errorField || this.isAffectedByErrorField(fields)
                } == true
            } ?: return@setFieldError this

            // The message is kept only when the matched error's fields string contains this
            // field's own key, ignoring case. A date field flagged through a time error, for
            // example, shows the error state with no message unless the time key happens to
            // contain the date key.
            val serverMessage = serverError.message?.takeIf {
                serverError.fields?.contains(this.fieldType.errorField, true) == true
            }

            val errorMessage = if (serverMessage != null) {
                UiText.DynamicString(serverMessage)
            } else {
                null
            }

            // A null errorMessage here replaces any earlier error on the field instead of
            // keeping it.
            return@setFieldError this.copy(
                isInErrorState = true,
                error = errorMessage
            )
        }
        ?: return this
}

/**
 * Cross-field links for server errors. The date and time fields each react to the other's key, and
 * the duration field reacts to any key that contains its own. All other field types match only by
 * exact equality in setFieldError.
 */
private fun <T> Field<T>.isAffectedByErrorField(errorField: String): Boolean {
    val affectsDateTimeField = fieldType == FieldType.Date && errorField == FieldType.Time.errorField
    val affectsTimeField = fieldType == FieldType.Time && errorField == FieldType.Date.errorField
    // Uses contains with ignoreCase rather than equality, so a server key that embeds the duration
    // key in any letter case also marks the duration field.
    val affectsDurationField = fieldType == FieldType.Duration && errorField.contains(FieldType.Duration.errorField, true)
    return affectsDateTimeField || affectsTimeField || affectsDurationField
}
