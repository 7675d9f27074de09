/*
 * Builds and holds the immutable UI state for the add and edit forms: time entries, pay type
 * entries, flat-rate adjustments and piece-rate adjustments. For each ScreenType branch, a
 * createUiState extension in the companion combines the screen variant with domain form data into
 * one FormUiState. It uses the createField family of factories to set each field's label, value,
 * type, placeholder, and enabled and required flags. Each state class derives its visibility flags
 * in its body and lists its shown fields in fields, which feeds containsError. Updates go through
 * data class copy, which reruns the primary constructor, so derived values are recomputed on each
 * copy.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model

import com.brivivio.zalratra.corepresentation.utils.AmountFormatter
import com.brivivio.zalratra.corepresentation.utils.FormattedAmount
import com.brivivio.zalratra.costcentersapi.domain.model.SelectedCostCenterAssignments
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayLevelType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSettings
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSettingsPermissions
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSubmissionView
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.useCorrection
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.form.PayTypeEntryFormData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.form.TimeEntryFormData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.SegmentType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import java.math.BigDecimal
import kotlin.time.Duration
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Formats a nullable Duration using the coarsest unit present. With whole days it shows days,
 * hours and minutes; with hours it shows hours and minutes; otherwise it shows minutes. For
 * example, 1 d 3 h 5 min gives (1, 3, 5), 2 h 30 min gives (2, 30), and 45 min gives (45). Seconds
 * are dropped, so 59 s shows 0 minutes, and null also shows 0 minutes.
 */
private val Duration?.formattedValue: UiText
    get() = if (this != null) {
        val days = inWholeDays
        // toComponents with the days-first lambda keeps hours within 0–23 once days are split off,
        // so 27 h becomes 1 day and 3 hours rather than 27 hours.
        val hoursComponent = toComponents { _, hours, _, _, _ -> hours }
        val minutesComponent = toComponents { _, _, minutes, _, _ -> minutes }

        when {
            days > 0 -> {
                UiText.StringResource(
                    R.string.tcm_forms_duration_format_days_hours_minutes,
                    days,
                    hoursComponent,
                    minutesComponent,
                )
            }

            hoursComponent > 0 -> {
                UiText.StringResource(
                    R.string.tcm_forms_duration_format_hours_minutes,
                    hoursComponent,
                    minutesComponent,
                )
            }

            else -> {
                UiText.StringResource(R.string.tcm_forms_duration_format_minutes, minutesComponent)
            }
        }
    } else {
        UiText.StringResource(R.string.tcm_forms_duration_format_minutes, 0)
    }

/**
 * Common shape of all four form variants: every form has a date, cost centers, a note and a type
 * selection. fields is the ordered list of the fields a variant currently shows.
 */
internal sealed interface FormUiState {
    val date: Field<LocalDate?>
    val costCenters: Field<SelectedCostCenterAssignments>
    val note: Field<NoteFieldData>
    val typeSelection: Field<out TypeSelection>
    val fields: ImmutableList<Field<*>>
    /**
     * Only fields listed in fields are checked, so a time entry field hidden by a visibility flag
     * (left out via takeIf) does not block the form even if it is flagged in error.
     */
    val containsError: Boolean
        get() = fields.any { field -> field.isInErrorState }

    /**
     * State for both punch-style and submission-view time entries. It holds every possible time
     * field plus the settings and permissions needed to decide which of them show; the show flags
     * below are recomputed whenever the state is built or copied.
     */
    data class TimeEntryUiState(
        override val date: Field<LocalDate?>,
        override val costCenters: Field<SelectedCostCenterAssignments>,
        override val note: Field<NoteFieldData>,
        override val typeSelection: Field<TypeSelection.TimeEntry.Punch>,
        val timeEntry: ScreenType.TimeEntry,
        val isMyTimeCardView: Boolean,
        val typeSelectionSegment: Field<TypeSelection.TimeEntry.PunchSegment>,
        val time: Field<LocalTime?>,
        val correctionReason: Field<NoteFieldData>,
        val recurrence: Field<Recurrence?>,
        val duration: Field<Duration?>,
        val endTime: Field<LocalTime?>,
        val startLunch: Field<LocalTime?>,
        val endLunch: Field<LocalTime?>,
        val timeCardSettings: TimeCardSettings,
        val dayPermissions: Map<LocalDate, TimeCardSettingsPermissions>,
        val useCorrection: Boolean,
    ) : FormUiState {
        /**
         * Null for the Add and Edit screens, which is treated as the punch view. Every show flag
         * below derives from this value.
         */
        val timeCardSubmissionView: TimeCardSubmissionView? = timeEntry.timeCardSubmissionView
        /**
         * The work/lunch segment selector appears for any non-null submission view and never in
         * the punch view.
         */
        val showTypeSelectionSegment: Boolean = timeCardSubmissionView != null
        /**
         * Time shows for every view except DurationOnly, including the null punch view.
         */
        val showTime: Boolean = timeCardSubmissionView.isTimeVisible
        val showDuration: Boolean = timeCardSubmissionView.isDurationVisible
        val showEndTime: Boolean = timeCardSubmissionView.isEndTimeVisible
        /**
         * Lunch fields need both the StartTimeEndTimeLunch view and the WorkWithLunch segment.
         * createSegmentTypeField starts that view on WorkWithLunch, so the lunch fields show at
         * first and hide if the segment value is changed to Work.
         */
        val showLunch: Boolean = timeCardSubmissionView == TimeCardSubmissionView.StartTimeEndTimeLunch &&
            typeSelectionSegment.value.selected == SegmentType.WorkWithLunch
        /**
         * Recurrence shows only for AddMultipleEntries, which always carries a non-null view.
         * Recurrence is not part of fields, so containsError does not look at it.
         */
        val showRecurrence: Boolean = timeCardSubmissionView != null && timeEntry is ScreenType.TimeEntry.AddMultipleEntries
        /**
         * The toggle appears only in the punch view with isMyTimeCardView set and when both the
         * add-entry and add-correction permissions are granted.
         */
        val showChangeCorrectionToggle: Boolean = canSwitchBetweenTimeEntryAndCorrection(
            isMyTimeCardView,
            timeCardSubmissionView,
            timeCardSettings.permissions,
        )
        val durationFormatted: UiText = duration.value.formattedValue
        /**
         * An acknowledgement is never required while the form is in correction mode; otherwise it
         * follows the settings flag.
         */
        val isAcknowledgementRequired: Boolean = !useCorrection && timeCardSettings.timesheetAcknowledgementRequired

        /**
         * Sets the field order for this form. Time, duration, end time and both lunch fields are
         * dropped when their show flag is false. correctionReason is always included, but outside
         * correction mode it is created with isRequired false.
         */
        override val fields: ImmutableList<Field<*>> = listOfNotNull(
            typeSelection,
            date,
            time.takeIf { showTime },
            costCenters,
            note,
            correctionReason,
            duration.takeIf { showDuration },
            endTime.takeIf { showEndTime },
            startLunch.takeIf { showLunch },
            endLunch.takeIf { showLunch },
        ).toPersistentList()

        /**
         * The first six arguments are passed by position, so they follow Field's constructor order;
         * reordering Field's properties would silently shift them. The sixth argument is always
         * false, and the placeholder is reset to the empty-time text, replacing whatever placeholder the
         * field had.
         */
        internal fun Field<LocalTime?>.updateTimeField(time: LocalTime): Field<LocalTime?> {
            // Declared inside TimeEntryUiState, so it can only be called where that state is an
            // implicit receiver, for example inside with(state) or state.run.
            return copy(
                label,
                time,
                fieldType,
                isEnabled,
                isRequired,
                false,
                placeholder = UiText.StringResource(R.string.tcm_forms_field_time_empty),
            )
        }
    }

    /**
     * Shared shape of the flat-rate and piece-rate forms. amountValue is the raw number: the
     * parsed amount for flat rate or the units for piece rate, and null until a value is entered.
     */
    sealed interface RateForm : FormUiState {
        val amountValue: BigDecimal?
        override val typeSelection: Field<TypeSelection.RateAdjustment>
    }

    data class FlatRateUiState(
        override val typeSelection: Field<TypeSelection.RateAdjustment>,
        override val date: Field<LocalDate?>,
        override val costCenters: Field<SelectedCostCenterAssignments>,
        override val note: Field<NoteFieldData>,
        val amount: Field<FormattedAmount?>,
    ) : RateForm {
        /**
         * Flat rate field order: type, date, cost centers, amount, note.
         */
        override val fields: ImmutableList<Field<*>> =
            persistentListOf(typeSelection, date, costCenters, amount, note)
        /**
         * amount.value is a FormattedAmount; only its numeric BigDecimal part is exposed here.
         */
        override val amountValue: BigDecimal? = amount.value?.amount
    }

    data class PieceRateUiState(
        override val typeSelection: Field<TypeSelection.RateAdjustment>,
        override val date: Field<LocalDate?>,
        override val costCenters: Field<SelectedCostCenterAssignments>,
        override val note: Field<NoteFieldData>,
        val units: Field<BigDecimal?>,
    ) : RateForm {
        override val fields: ImmutableList<Field<*>> =
            persistentListOf(typeSelection, date, costCenters, units, note)
        /**
         * units already holds a BigDecimal, so amountValue is just the field's value.
         */
        override val amountValue: BigDecimal? = units.value
    }

    /**
     * State for a pay type entry form. Acknowledgement requirement and text are taken unchanged
     * from the form data.
     */
    data class PayTypeEntryUiState(
        override val date: Field<LocalDate?>,
        override val costCenters: Field<SelectedCostCenterAssignments>,
        override val note: Field<NoteFieldData>,
        override val typeSelection: Field<TypeSelection.Event.Type>,
        val duration: Field<Duration?>,
        val payLevelType: Field<TypeSelection.Event.PayLevel>,
        val applyToOvertime: Field<TypeSelection.Event.ApplyToOvertime>,
        val isMyTimeCardView: Boolean,
        val isAcknowledgementRequired: Boolean,
        val acknowledgementText: String,
    ) : FormUiState {
        /**
         * Pay level and apply-to-overtime are hidden in the isMyTimeCardView case but stay in
         * fields, so their error flags still count in containsError.
         */
        val isApplyToOvertimeFieldVisible: Boolean = !isMyTimeCardView
        val isPayLevelTypeFieldVisible: Boolean = !isMyTimeCardView
        /**
         * Recomputed from duration on every copy, so it always matches the current duration value.
         */
        val durationFormatted: UiText = duration.value.formattedValue

        /**
         * Pay type field order: type, date, duration, cost centers, pay level, apply-to-overtime,
         * note.
         */
        override val fields: ImmutableList<Field<*>> =
            persistentListOf(typeSelection, date, duration, costCenters, payLevelType, applyToOvertime, note)
    }

    /**
     * The createField overloads are chosen by parameter type, or by parameter name when called
     * with named arguments. A bare null therefore needs a cast or a name to pick an overload, for
     * example createField(null as PayType?) or createField(date = null).
     */
    companion object {
        /**
         * The punch type field uses FieldType.Type, the same type as the segment field built
         * below.
         */
        fun createField(
            punchType: PunchType,
        ) = Field(
            label = UiText.StringResource(R.string.tcm_forms_overview_type_field),
            value = TypeSelection.TimeEntry.Punch(punchType),
            fieldType = FieldType.Type,
            placeholder = UiText.StringResource(R.string.tcm_forms_field_type_empty),
        )

        /**
         * A null view is the punch view and counts as showing time; only DurationOnly hides it.
         */
        internal val TimeCardSubmissionView?.isTimeVisible: Boolean
            get() {
                return this != TimeCardSubmissionView.DurationOnly
            }

        /**
         * End time shows only for the two start-and-end views; a null view shows no end time.
         */
        internal val TimeCardSubmissionView?.isEndTimeVisible: Boolean
            get() {
                return this == TimeCardSubmissionView.StartTimeEndTime || this == TimeCardSubmissionView.StartTimeEndTimeLunch
            }

        /**
         * Duration shows only for the start-time-duration and duration-only views, so the punch
         * view never shows it.
         */
        internal val TimeCardSubmissionView?.isDurationVisible: Boolean
            get() {
                return this == TimeCardSubmissionView.StartTimeDuration || this == TimeCardSubmissionView.DurationOnly
            }

        /**
         * The start-time label is used only when an end time is also shown; every other view,
         * including null, uses the generic time label.
         */
        internal val TimeCardSubmissionView?.timeLabelResource: UiText.StringResource
            get() {
                return when (this) {
                    TimeCardSubmissionView.StartTimeEndTime,
                    TimeCardSubmissionView.StartTimeEndTimeLunch,
                    -> UiText.StringResource(R.string.tcm_forms_overview_time_field_start_time)

                    else -> UiText.StringResource(R.string.tcm_forms_overview_time_field)
                }
            }

        /**
         * The lunch view starts on WorkWithLunch and is the only view in which the segment can be
         * changed. Every other view, including null, gets a disabled Work selection.
         */
        fun createSegmentTypeField(
            submissionView: TimeCardSubmissionView?,
        ) = createField(
            segmentType = if (submissionView == TimeCardSubmissionView.StartTimeEndTimeLunch) {
                SegmentType.WorkWithLunch
            } else {
                SegmentType.Work
            },
            isEnabled = submissionView == TimeCardSubmissionView.StartTimeEndTimeLunch,
        )

        fun createField(
            segmentType: SegmentType,
            isEnabled: Boolean,
        ) = Field(
            label = UiText.StringResource(R.string.tcm_forms_overview_type_field),
            value = TypeSelection.TimeEntry.PunchSegment(segmentType),
            fieldType = FieldType.Type,
            isEnabled = isEnabled,
            placeholder = UiText.StringResource(R.string.tcm_forms_field_type_empty),
        )

        /**
         * Uses FieldType.PayTypeId rather than Type. The value wraps a pay type that may be null,
         * as it is in the preview form.
         */
        fun createField(
            payType: PayType?,
        ) = Field(
            label = UiText.StringResource(R.string.tcm_forms_overview_type_field),
            value = TypeSelection.Event.Type(payType),
            fieldType = FieldType.PayTypeId,
            placeholder = UiText.StringResource(R.string.tcm_forms_field_type_empty),
        )

        /**
         * The only type-selection field created as optional.
         */
        fun createField(
            payLevel: PayLevelType?,
        ) = Field(
            label = UiText.StringResource(R.string.tcm_forms_overview_pay_level_field),
            value = TypeSelection.Event.PayLevel(payLevel),
            fieldType = FieldType.PayLevel,
            isRequired = false,
            placeholder = UiText.StringResource(R.string.tcm_forms_field_pay_level_empty),
        )

        fun createField(
            rateAdjustmentType: RateAdjustment,
        ) = Field(
            label = UiText.StringResource(R.string.tcm_forms_overview_type_field),
            value = TypeSelection.RateAdjustment(rateAdjustmentType),
            fieldType = FieldType.AdjustmentTypeId,
            placeholder = UiText.StringResource(R.string.tcm_forms_field_type_empty),
        )

        /**
         * Enabled by default; TimeEntry.createUiState passes false only for EditDurationTimeEntry.
         */
        fun createField(
            date: LocalDate?,
            isEnabled: Boolean = true,
        ) = Field(
            label = UiText.StringResource(R.string.tcm_forms_overview_date_field),
            value = date,
            fieldType = FieldType.Date,
            isEnabled = isEnabled,
            placeholder = UiText.StringResource(R.string.tcm_forms_field_date_empty),
        )

        /**
         * Used for start, end and both lunch times. Callers vary the label and whether it is
         * required, while fieldType stays Time for all of them.
         */
        fun createField(
            time: LocalTime?,
            label: UiText = UiText.StringResource(R.string.tcm_forms_overview_time_field),
            isRequired: Boolean = true,
        ) = Field(
            label = label,
            value = time,
            fieldType = FieldType.Time,
            isRequired = isRequired,
            placeholder = UiText.StringResource(R.string.tcm_forms_field_time_empty),
        )

        /**
         * isEnabled comes from allowTransfers for the time entry and pay type forms, and is passed
         * as true by both rate forms.
         */
        fun createField(
            costCenters: SelectedCostCenterAssignments,
            isEnabled: Boolean,
        ) = Field(
            label = UiText.StringResource(R.string.tcm_forms_overview_costcenters_field),
            value = costCenters,
            fieldType = FieldType.CostCenters,
            isEnabled = isEnabled,
            placeholder = UiText.StringResource(R.string.tcm_forms_field_costcenters_empty),
        )

        /**
         * Corrections and plain time entries have separate note length limits and separate
         * note-required flags, chosen by isCorrection.
         */
        internal fun TimeCardSettings.getNoteMaxLength(
            isCorrection: Boolean,
        ) = if (isCorrection) maxCorrectionsNoteLength else maxTimeEntryNoteLength

        internal fun TimeCardSettings.isNoteRequired(
            isCorrection: Boolean,
        ) = if (isCorrection) correctionsNoteRequired else timeEntryNoteRequired

        /**
         * The Field's placeholder is always the empty-note text, while the placeholder argument is
         * stored inside NoteFieldData; the pay type form passes its note hint through that
         * argument. isMyTimeCardView chooses EmployeeNote or SupervisorNote, which matches the
         * stored note an edit form shows.
         */
        fun createNoteField(
            text: String?,
            isRequired: Boolean,
            noteMaxLength: Int,
            isMyTimeCardView: Boolean,
            placeholder: UiText? = null,
        ) = Field(
            label = UiText.StringResource(R.string.tcm_single_day_view_confirm_note),
            value = NoteFieldData(
                text = text,
                maxLength = noteMaxLength,
                placeholder = placeholder,
            ),
            fieldType = if (isMyTimeCardView) FieldType.EmployeeNote else FieldType.SupervisorNote,
            isRequired = isRequired,
            placeholder = UiText.StringResource(R.string.tcm_forms_field_note_empty),
        )

        /**
         * Falls back to the corrections note limit when no request-reason limit is set.
         */
        internal fun TimeCardSettings.getCorrectionReasonMaxLength() =
            maxCorrectionsRequestReasonLength ?: maxCorrectionsNoteLength

        /**
         * Required only in correction mode and only when the settings ask for a reason.
         */
        internal fun TimeCardSettings.isCorrectionReasonRequired(
            isCorrection: Boolean,
        ) = isCorrection && correctionsRequestReasonRequired

        /**
         * Same NoteFieldData shape as a note, but always typed as RequestComment. Time entry forms
         * start it with empty text.
         */
        fun createCorrectionReasonField(
            text: String?,
            isRequired: Boolean,
            noteMaxLength: Int,
            placeholder: UiText? = null,
        ) = Field(
            label = UiText.StringResource(R.string.tcm_submit_correction_label),
            value = NoteFieldData(text = text, maxLength = noteMaxLength, placeholder = placeholder),
            fieldType = FieldType.RequestComment,
            isRequired = isRequired,
            placeholder = UiText.StringResource(R.string.tcm_forms_field_correction_reason_empty),
        )

        /**
         * Disabled only for a negative duration. Null counts as zero, so an empty field is
         * enabled; for example, -30 min disables the field, while 0 or 1 h leaves it enabled.
         */
        fun createDurationField(
            duration: Duration?,
            isRequired: Boolean = true,
        ) = Field(
            label = UiText.StringResource(R.string.tcm_forms_overview_hours_field),
            value = duration,
            fieldType = FieldType.Duration,
            isEnabled = (duration ?: Duration.Companion.ZERO) >= Duration.Companion.ZERO,
            isRequired = isRequired,
            placeholder = UiText.StringResource(R.string.tcm_forms_field_duration_empty),
        )

        /**
         * No placeholder, because the value is always a boolean selection; the field stays
         * required by default.
         */
        fun createApplyToOvertimeField(
            applyToOvertime: Boolean,
        ) = Field(
            label = UiText.StringResource(R.string.tcm_forms_overview_apply_to_overtime_field),
            value = TypeSelection.Event.ApplyToOvertime(applyToOvertime),
            fieldType = FieldType.ApplyToOvertime,
            placeholder = null,
        )

        /**
         * A non-null value goes through AmountFormatter.parse with minimumFractionDigits 2 into a
         * FormattedAmount, and null stays null. FlatRateUiState.amountValue reads the number back
         * out.
         */
        fun createFlatAmountField(
            value: BigDecimal?,
        ) = Field(
            label = UiText.StringResource(R.string.tcm_forms_overview_amount_field),
            value = value?.let {
                AmountFormatter.parse(
                    value = value,
                    minimumFractionDigits = 2,
                )
            },
            fieldType = FieldType.FlatRateAmount,
            placeholder = UiText.StringResource(R.string.tcm_forms_field_amount_empty),
        )

        /**
         * Unlike the amount field, units are kept as a raw BigDecimal; the field reuses the amount
         * placeholder text.
         */
        fun createUnitsField(
            units: BigDecimal?,
        ) = Field(
            label = UiText.StringResource(R.string.tcm_forms_overview_units_field),
            value = units,
            fieldType = FieldType.PieceRateUnits,
            placeholder = UiText.StringResource(R.string.tcm_forms_field_amount_empty),
        )

        /**
         * Time entry forms create this field with a null value.
         */
        fun createRecurrenceField(
            recurrence: Recurrence?,
        ) = Field(
            label = UiText.StringResource(R.string.tcm_forms_recurrence_title),
            value = recurrence,
            fieldType = FieldType.Recurrence,
            placeholder = null,
        )

        /**
         * For Add, the pay type comes from the chosen pay type, pay level and overtime default
         * come from that pay type, and note and duration start empty; a null
         * appliesTowardsOvertime becomes false. For Edit, every value comes from the stored entry.
         * The date comes from the screen variant, and cost centers are enabled only when transfers
         * are allowed.
         */
        fun ScreenType.PayTypeEntry.createUiState(
            data: PayTypeEntryFormData,
            isMyTimeCardView: Boolean,
        ): PayTypeEntryUiState = PayTypeEntryUiState(
            date = createField(date),
            costCenters = createField(data.costCenters, data.allowTransfers),
            note = createNoteField(
                text = when (data) {
                    is PayTypeEntryFormData.Add -> null
                    is PayTypeEntryFormData.Edit -> data.payTypeEntry.run {
                        // Shows the employee note in isMyTimeCardView and the supervisor note
                        // otherwise, matching the note field's type.
                        if (isMyTimeCardView) employeeNote else supervisorNote
                    }
                },
                isRequired = data.isNoteRequired,
                noteMaxLength = data.noteMaxLength,
                isMyTimeCardView = isMyTimeCardView,
                placeholder = UiText.StringResource(R.string.tcm_form_note_field_placeholder),
            ),
            typeSelection = createField(
                payType = when (data) {
                    is PayTypeEntryFormData.Add -> data.payType
                    is PayTypeEntryFormData.Edit -> data.payTypeEntry.payType
                },
            ),
            duration = createDurationField(
                duration = when (data) {
                    is PayTypeEntryFormData.Add -> null
                    is PayTypeEntryFormData.Edit -> data.payTypeEntry.duration
                },
            ),
            payLevelType = createField(
                payLevel = when (data) {
                    is PayTypeEntryFormData.Add -> data.payType.payLevel
                    is PayTypeEntryFormData.Edit -> data.payTypeEntry.payLevel
                },
            ),
            applyToOvertime = createApplyToOvertimeField(
                applyToOvertime = when (data) {
                    is PayTypeEntryFormData.Add -> data.payType.appliesTowardsOvertime ?: false
                    is PayTypeEntryFormData.Edit -> data.payTypeEntry.applyToOvertime
                },
            ),
            isMyTimeCardView = isMyTimeCardView,
            isAcknowledgementRequired = data.isAcknowledgementRequired,
            acknowledgementText = data.acknowledgementText,
        )

        /**
         * Note text and units come from the Edit variant and start empty for Add. Cost centers are
         * always enabled. The caller decides note requiredness and length.
         */
        fun ScreenType.PieceRate.createUiState(
            noteMaxLength: Int,
            isNoteRequired: Boolean,
            costCenters: SelectedCostCenterAssignments,
            selectedType: RateAdjustment,
            isMyTimeCardView: Boolean,
        ): PieceRateUiState = PieceRateUiState(
            typeSelection = createField(selectedType),
            date = createField(date),
            costCenters = createField(costCenters, true),
            note = createNoteField(
                text = when (this) {
                    is ScreenType.PieceRate.Add -> null
                    is ScreenType.PieceRate.Edit -> note
                },
                isRequired = isNoteRequired,
                noteMaxLength = noteMaxLength,
                isMyTimeCardView = isMyTimeCardView,
            ),
            units = createUnitsField(
                units = when (this) {
                    is ScreenType.PieceRate.Add -> null
                    is ScreenType.PieceRate.Edit -> units
                },
            ),
        )

        /**
         * selectedType is narrowed to RateAdjustment.Flat at the call site but is stored as a
         * general RateAdjustment selection. Amount goes through createFlatAmountField for Edit and
         * is null for Add.
         */
        fun ScreenType.FlatRate.createUiState(
            noteMaxLength: Int,
            isNoteRequired: Boolean,
            costCenters: SelectedCostCenterAssignments,
            selectedType: RateAdjustment.Flat,
            isMyTimeCardView: Boolean,
        ): FlatRateUiState = FlatRateUiState(
            typeSelection = createField(selectedType),
            date = createField(date),
            costCenters = createField(costCenters, true),
            note = createNoteField(
                text = when (this) {
                    is ScreenType.FlatRate.Add -> null
                    is ScreenType.FlatRate.Edit -> note
                },
                isRequired = isNoteRequired,
                noteMaxLength = noteMaxLength,
                isMyTimeCardView = isMyTimeCardView,
            ),
            amount = createFlatAmountField(
                value = when (this) {
                    is ScreenType.FlatRate.Add -> null
                    is ScreenType.FlatRate.Edit -> amount
                },
            ),
        )

        /**
         * Returns true only when the day may take corrections but not time entries. For example,
         * correction allowed and entry forbidden gives true, both allowed gives false, and a day
         * missing from the map gives false.
         */
        internal fun Map<LocalDate, TimeCardSettingsPermissions>.shouldUseCorrection(
            selectedDay: LocalDate?,
        ): Boolean {
            val permissions = get(selectedDay) ?: return false
            return permissions.canAddCorrection && !permissions.canAddTimeEntry
        }

        /**
         * For example, isMyTimeCardView in the punch view with both permissions granted shows the
         * toggle; any non-null submission view or a missing permission hides it.
         */
        internal fun canSwitchBetweenTimeEntryAndCorrection(
            isMyTimeCardView: Boolean,
            timeCardSubmissionView: TimeCardSubmissionView?,
            timeCardPermissions: TimeCardSettingsPermissions,
        ): Boolean {
            val isPunchViewCard = timeCardSubmissionView == null
            return isMyTimeCardView &&
                isPunchViewCard &&
                timeCardPermissions.canAddTimeEntry &&
                timeCardPermissions.canAddCorrection
        }

        /**
         * Correction mode needs isMyTimeCardView and the punch view. For Add, forceCorrection
         * wins; otherwise, with no day selected the card-wide useCorrection decides, and with a
         * day selected that day's permissions decide. Edit opens as a correction when the entry
         * cannot be edited but a correction can be created. AddMultipleEntries and
         * EditDurationTimeEntry return false.
         */
        internal fun shouldUseCorrection(
            timeEntry: ScreenType.TimeEntry,
            isMyTimeCardView: Boolean,
            timeCardSubmissionView: TimeCardSubmissionView?,
            timeCardPermissions: TimeCardSettingsPermissions,
            dayPermissions: Map<LocalDate, TimeCardSettingsPermissions>,
            selectedDay: LocalDate?,
        ): Boolean {
            val isPunchViewCard = timeCardSubmissionView == null
            if (!isMyTimeCardView || !isPunchViewCard) return false

            return when (timeEntry) {
                is ScreenType.TimeEntry.Add -> {
                    when {
                        timeEntry.forceCorrection -> true
                        selectedDay == null -> timeCardPermissions.useCorrection
                        else -> dayPermissions.shouldUseCorrection(selectedDay)
                    }
                }

                is ScreenType.TimeEntry.AddMultipleEntries -> false
                is ScreenType.TimeEntry.Edit -> !timeEntry.canEdit && timeEntry.canCreateCorrection
                is ScreenType.TimeEntry.EditDurationTimeEntry -> false
            }
        }

        /**
         * Correction mode is computed first, because note length, note requiredness and reason
         * requiredness all depend on it. Add starts empty. Edit fills the time and note from the
         * stored entry. EditDurationTimeEntry fills the duration and note and disables the date.
         * End time and both lunch times always start empty.
         */
        fun ScreenType.TimeEntry.createUiState(
            data: TimeEntryFormData,
            isMyTimeCardView: Boolean,
        ): TimeEntryUiState {
            // The screen variant's date is the selected day, so an Add screen opened without a
            // date falls back to the card-wide permission.
            val isCorrection = shouldUseCorrection(
                timeEntry = this,
                isMyTimeCardView = isMyTimeCardView,
                timeCardSubmissionView = timeCardSubmissionView,
                timeCardPermissions = data.timeCardSettings.permissions,
                dayPermissions = data.dayPermissions,
                selectedDay = date,
            )

            // Storing isCorrection in useCorrection keeps the mode across later copies without
            // re-reading the permissions.
            return TimeEntryUiState(
                date = createField(
                    date = date,
                    isEnabled = this !is ScreenType.TimeEntry.EditDurationTimeEntry,
                ),
                costCenters = createField(data.costCenters, data.allowTransfers),
                note = createNoteField(
                    text = when (this) {
                        is ScreenType.TimeEntry.Add -> null
                        is ScreenType.TimeEntry.AddMultipleEntries -> null
                        is ScreenType.TimeEntry.Edit -> value.run {
                            if (isMyTimeCardView) employeeNote else supervisorNote
                        }

                        is ScreenType.TimeEntry.EditDurationTimeEntry -> value.run {
                            if (isMyTimeCardView) employeeNote else supervisorNote
                        }
                    },
                    isRequired = data.timeCardSettings.isNoteRequired(isCorrection),
                    noteMaxLength = data.timeCardSettings.getNoteMaxLength(isCorrection),
                    isMyTimeCardView = isMyTimeCardView,
                ),
                typeSelection = createField(punchType = data.punchType),
                timeEntry = this,
                isMyTimeCardView = isMyTimeCardView,
                typeSelectionSegment = createSegmentTypeField(timeCardSubmissionView),
                time = createField(
                    time = when (this) {
                        is ScreenType.TimeEntry.Add -> null
                        is ScreenType.TimeEntry.AddMultipleEntries -> data.timeCardSettings.timeSheetDefaultClockIn.takeIf {
                            // AddMultipleEntries prefills the default clock-in only in the
                            // start-time-duration view; every other view starts blank.
                            timeCardSubmissionView == TimeCardSubmissionView.StartTimeDuration
                        }

                        is ScreenType.TimeEntry.Edit -> value.relativeEntryTime.time
                        is ScreenType.TimeEntry.EditDurationTimeEntry -> null
                    },
                    label = timeCardSubmissionView.timeLabelResource,
                    isRequired = timeCardSubmissionView.isTimeVisible,
                ),
                correctionReason = createCorrectionReasonField(
                    text = "",
                    isRequired = data.timeCardSettings.isCorrectionReasonRequired(isCorrection),
                    noteMaxLength = data.timeCardSettings.getCorrectionReasonMaxLength(),
                ),
                recurrence = createRecurrenceField(
                    null,
                ),
                duration = createDurationField(
                    duration = (this as? ScreenType.TimeEntry.EditDurationTimeEntry)?.value?.duration,
                    isRequired = timeCardSubmissionView.isDurationVisible,
                ),
                endTime = createField(
                    time = null,
                    label = UiText.StringResource(R.string.tcm_forms_overview_time_field_end_time),
                    isRequired = timeCardSubmissionView.isEndTimeVisible,
                ),
                startLunch = createField(
                    time = null,
                    label = UiText.StringResource(R.string.tcm_forms_overview_time_field_start_lunch),
                    isRequired = false,
                ),
                endLunch = createField(
                    time = null,
                    label = UiText.StringResource(R.string.tcm_forms_overview_time_field_end_lunch),
                    isRequired = false,
                ),
                timeCardSettings = data.timeCardSettings,
                dayPermissions = data.dayPermissions,
                useCorrection = isCorrection,
            )
        }
    }
}
