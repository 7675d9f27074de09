/*
 * Identifies which add or edit form is open and carries the data that form starts from. It is a
 * Parcelable sealed hierarchy with custom parcelers for LocalDate and Instant. Each branch (flat
 * rate, pay type entry, piece rate, time entry) has Add and Edit variants; time entries also have
 * a multiple-entry add and a duration-entry edit. The top-level extensions map each variant to an
 * edit flag, a title and, for time entries, a submission view. FormUiState's createUiState
 * functions read these variants to seed their fields.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model

import android.os.Parcelable
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.corepresentation.navigation.InstantParceler
import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSubmissionView
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntryDuration
import java.math.BigDecimal
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * An exhaustive when with no else branch, so adding a variant forces a decision here.
 * AddMultipleEntries counts as add and EditDurationTimeEntry counts as edit.
 */
internal val ScreenType.isEdit: Boolean
    get() = when (this) {
        is ScreenType.TimeEntry.Add,
        is ScreenType.TimeEntry.AddMultipleEntries,
        is ScreenType.PayTypeEntry.Add,
        is ScreenType.FlatRate.Add,
        is ScreenType.PieceRate.Add,
        -> false

        is ScreenType.TimeEntry.EditDurationTimeEntry,
        is ScreenType.TimeEntry.Edit,
        is ScreenType.PayTypeEntry.Edit,
        is ScreenType.FlatRate.Edit,
        is ScreenType.PieceRate.Edit,
        -> true
    }

/**
 * The time entry Add title switches to the missed-punch title only when missedPunchId is set. Both
 * time entry edit variants share the edit title, and AddMultipleEntries reuses the plain add
 * title.
 */
internal val ScreenType.title: UiText.StringResource
    get() = UiText.StringResource(
        when (this) {
            is ScreenType.TimeEntry.AddMultipleEntries -> R.string.tcm_forms_overview_add_time_entry_title
            is ScreenType.TimeEntry.Add -> if (missedPunchId == null) {
                R.string.tcm_forms_overview_add_time_entry_title
            } else {
                R.string.tcm_forms_overview_add_time_from_missed_punch_title
            }

            is ScreenType.TimeEntry.Edit -> R.string.tcm_forms_overview_edit_time_entry_title
            is ScreenType.TimeEntry.EditDurationTimeEntry -> R.string.tcm_forms_overview_edit_time_entry_title
            is ScreenType.PayTypeEntry.Add -> R.string.tcm_forms_overview_add_event_title
            is ScreenType.PayTypeEntry.Edit -> R.string.tcm_forms_overview_edit_event_title
            is ScreenType.FlatRate.Add -> R.string.tcm_forms_overview_add_flat_rate_title
            is ScreenType.FlatRate.Edit -> R.string.tcm_forms_overview_edit_flat_rate_title
            is ScreenType.PieceRate.Add -> R.string.tcm_forms_overview_add_piece_rate_title
            is ScreenType.PieceRate.Edit -> R.string.tcm_forms_overview_edit_piece_rate_title
        },
    )

/**
 * Inside each branch the name resolves to the variant's own member property, not to this
 * extension, so there is no recursion. Add and Edit have no view and return null, which
 * FormUiState treats as the punch view.
 */
internal val ScreenType.TimeEntry.timeCardSubmissionView: TimeCardSubmissionView?
    get() = when (this) {
        is ScreenType.TimeEntry.Add -> null
        is ScreenType.TimeEntry.Edit -> null
        is ScreenType.TimeEntry.EditDurationTimeEntry -> timeCardSubmissionView
        is ScreenType.TimeEntry.AddMultipleEntries -> timeCardSubmissionView
    }

/**
 * date is the day the form is for; it is nullable because Add variants may open without one.
 */
internal sealed interface ScreenType : Parcelable {
    val date: LocalDate?

    sealed interface FlatRate : ScreenType {
        // Add carries only an optional preselected date; type, cost centers and note settings are
        // passed to FlatRate.createUiState separately.
        @Parcelize
        @TypeParceler<LocalDate?, LocalDateParceler>()
        @TypeParceler<Instant, InstantParceler>()
        data class Add(
            override val date: LocalDate? = null
        ) : FlatRate

        // Carries the stored flat-rate values; amount seeds the amount field and note seeds the
        // note text.
        @Parcelize
        @TypeParceler<LocalDate?, LocalDateParceler>()
        @TypeParceler<Instant, InstantParceler>()
        data class Edit(
            val id: String,
            val costCenterIds: List<String>?,
            val typeId: String?,
            val relativeDate: Instant,
            val note: String,
            val amount: BigDecimal
        ) : FlatRate {
            // The date is the UTC calendar day of relativeDate, whatever the device time zone. It
            // is declared in the class body rather than the constructor, so Parcelize does not
            // write it and it is recomputed from relativeDate after restore.
            override val date: LocalDate =
                relativeDate.toLocalDate(TimeZone.UTC)
        }
    }

    sealed interface PayTypeEntry : ScreenType {
        /**
         * Null for Add and the existing entry's id for Edit.
         */
        val entryId: String?

        @Parcelize
        @TypeParceler<LocalDate?, LocalDateParceler>()
        @TypeParceler<Instant, InstantParceler>()
        data class Add(
            override val date: LocalDate? = null
        ) : PayTypeEntry {
            override val entryId: String? = null
        }

        /**
         * Unlike the rate Edit variants, this carries only the id and an optional date; pay type,
         * duration and notes reach createUiState through PayTypeEntryFormData.
         */
        @Parcelize
        @TypeParceler<LocalDate?, LocalDateParceler>()
        @TypeParceler<Instant, InstantParceler>()
        data class Edit(
            override val entryId: String,
            override val date: LocalDate? = null
        ) : PayTypeEntry
    }

    sealed interface PieceRate : ScreenType {
        @Parcelize
        @TypeParceler<LocalDate?, LocalDateParceler>()
        @TypeParceler<Instant, InstantParceler>()
        data class Add(
            override val date: LocalDate? = null
        ) : PieceRate

        /**
         * Carries the stored piece-rate values; units seeds the units field. The date uses the
         * same UTC derivation as FlatRate.Edit.
         */
        @Parcelize
        @TypeParceler<LocalDate?, LocalDateParceler>()
        @TypeParceler<Instant, InstantParceler>()
        data class Edit(
            val id: String,
            val costCenterIds: List<String>?,
            val typeId: String?,
            val relativeDate: Instant,
            val note: String,
            val units: BigDecimal
        ) : PieceRate {
            override val date: LocalDate =
                relativeDate.toLocalDate(TimeZone.UTC)
        }
    }

    sealed interface TimeEntry : ScreenType {
        /**
         * The preselected punch type for Add and the stored entry type for Edit; the
         * multiple-entry and duration variants always return null.
         */
        val punchType: PunchType?

        @Parcelize
        @TypeParceler<LocalDate?, LocalDateParceler>()
        @TypeParceler<Instant, InstantParceler>()
        data class Add(
            val canCreate: Boolean,
            val forceCorrection: Boolean = false,
            val missedPunchId: String? = null,
            override val date: LocalDate? = null,
            override val punchType: PunchType? = null
        ) : TimeEntry

        /**
         * Requires a submission view, which decides which time fields show and enables the
         * recurrence field. This variant never opens in correction mode.
         */
        @Parcelize
        @TypeParceler<LocalDate?, LocalDateParceler>()
        @TypeParceler<Instant, InstantParceler>()
        data class AddMultipleEntries(
            val timeCardSubmissionView: TimeCardSubmissionView,
            override val date: LocalDate? = null
        ) : TimeEntry {
            override val punchType: PunchType? = null
        }

        /**
         * canEdit and canCreateCorrection decide correction mode: an entry that cannot be edited
         * but can take a correction opens as a correction. value supplies the date, time, entry
         * type and notes.
         */
        @Parcelize
        @TypeParceler<LocalDate?, LocalDateParceler>()
        @TypeParceler<Instant, InstantParceler>()
        data class Edit(
            val canEdit: Boolean,
            val canCreateCorrection: Boolean,
            val value: com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntry
        ) : TimeEntry {
            override val date: LocalDate = value.relativeEntryTime.date
            override val punchType: PunchType? = value.entryType
        }

        /**
         * Carries a duration-based entry and its submission view. createUiState prefills only the
         * duration and note, disables the date, and never uses correction mode.
         */
        @Parcelize
        @TypeParceler<LocalDate?, LocalDateParceler>()
        @TypeParceler<Instant, InstantParceler>()
        data class EditDurationTimeEntry(
            val value: TimeEntryDuration,
            val timeCardSubmissionView: TimeCardSubmissionView
        ) : TimeEntry {
            override val date: LocalDate = value.relativeEntryTime.date
            override val punchType: PunchType? = null
        }
    }
}
