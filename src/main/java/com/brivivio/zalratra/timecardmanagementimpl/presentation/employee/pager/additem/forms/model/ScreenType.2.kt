package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model

import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSubmissionView
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntryDuration

import java.math.BigDecimal

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

/**
 * date is null when an Add screen opens without a preset day. Edit variants derive it from the
 * entry being edited, so there it is never null.
 */
internal sealed interface ScreenType {
    val date: LocalDate?

    sealed interface FlatRate : ScreenType {
        data class Add(
            override val date: LocalDate? = null
        ) : FlatRate

        data class Edit(
            val id: String,
            val costCenterIds: List<String>?,
            val typeId: String?,
            val relativeDate: Instant,
            val note: String,
            val amount: BigDecimal
        ) : FlatRate {
            /**
             * The date is taken in UTC, not the device zone, so the same instant can give a
             * different day than a local-time conversion would.
             */
            override val date: LocalDate =
                relativeDate.toLocalDate(TimeZone.UTC)
        }
    }

    sealed interface PayTypeEntry : ScreenType {
        val entryId: String?

        data class Add(
            override val date: LocalDate? = null
        ) : PayTypeEntry {
            // Add never has an entry ID. Only Edit carries one.
            override val entryId: String? = null
        }

        data class Edit(
            override val entryId: String,
            override val date: LocalDate? = null
        ) : PayTypeEntry
    }

    sealed interface PieceRate : ScreenType {
        data class Add(
            override val date: LocalDate? = null
        ) : PieceRate

        data class Edit(
            val id: String,
            val costCenterIds: List<String>?,
            val typeId: String?,
            val relativeDate: Instant,
            val note: String,
            val units: BigDecimal
        ) : PieceRate {
            /**
             * Uses UTC like FlatRate.Edit, so both edit screens derive the same day from the same
             * instant.
             */
            override val date: LocalDate =
                relativeDate.toLocalDate(TimeZone.UTC)
        }
    }

    sealed interface TimeEntry : ScreenType {
        val punchType: PunchType?

        data class Add(
            val canCreate: Boolean,
            val forceCorrection: Boolean = false,
            val missedPunchId: String? = null,
            override val date: LocalDate? = null,
            override val punchType: PunchType? = null
        ) : TimeEntry

        data class AddMultipleEntries(
            val timeCardSubmissionView: TimeCardSubmissionView,
            override val date: LocalDate? = null
        ) : TimeEntry {
            /**
             * No single punch type applies when adding several entries at once, so this is always
             * null.
             */
            override val punchType: PunchType? = null
        }

        data class Edit(
            val canEdit: Boolean,
            val canCreateCorrection: Boolean,
            val value: com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntry
        ) : TimeEntry {
            /**
             * Taken straight from relativeEntryTime with no time zone conversion.
             */
            override val date: LocalDate = value.relativeEntryTime.date
            override val punchType: PunchType = value.entryType
        }

        data class EditDurationTimeEntry(
            val value: TimeEntryDuration,
            val timeCardSubmissionView: TimeCardSubmissionView
        ) : TimeEntry {
            override val date: LocalDate = value.relativeEntryTime.date
            override val punchType: PunchType? = null
        }
    }
}
