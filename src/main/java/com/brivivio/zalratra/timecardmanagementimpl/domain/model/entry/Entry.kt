/*
 * Models timecard rows as recorded punches, missed punches and correction requests behind one
 * sealed interface, so a `when` over an Entry must cover all three cases. Time and MissedPunch
 * sort by their own time. Correction takes its sort time separately and keeps old and new cost
 * centers and notes side by side.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import java.time.ZonedDateTime

internal sealed interface Entry {
    val id: String
    val punchType: PunchType
    val time: ZonedDateTime
    /**
     * The key for ordering entries; only Correction can set it apart from time.
     */
    val sortTime: ZonedDateTime
    val canEdit: Boolean
    val canDelete: Boolean

    data class Time(
        override val id: String,
        override val punchType: PunchType,
        override val time: ZonedDateTime,
        override val canEdit: Boolean,
        override val canDelete: Boolean,
        val supervisorNote: String,
        val employeeNote: String,
        val costCenterIds: List<String>,
        val costCentersLabel: String?,
        val canCreateCorrection: Boolean,
    ) : Entry {
        /**
         * Fixed at construction to the punch time, so ordering follows it.
         */
        override val sortTime: ZonedDateTime = time
    }

    data class MissedPunch(
        override val id: String,
        override val punchType: PunchType,
        override val time: ZonedDateTime,
        override val canEdit: Boolean,
        override val canDelete: Boolean,
        val canCreateCorrection: Boolean,
    ) : Entry {
        override val sortTime: ZonedDateTime = time
    }

    data class Correction(
        override val id: String,
        override val punchType: PunchType,
        override val time: ZonedDateTime,
        override val sortTime: ZonedDateTime,
        override val canEdit: Boolean,
        val correctionType: CorrectionType,
        val costCenters: List<CostCenter>,
        val oldCostCenters: List<CostCenter>,
        val requestComment: String,
        val timeEntryGuid: String?,
        val missedPunchGuid: String?,
        val requestDate: ZonedDateTime,
        val entryTime: ZonedDateTime?,
        val entryPunchType: PunchType?,
        val employeeNote: String?,
        val oldEmployeeNote: String?,
    ) : Entry {
        /**
         * Every correction is deletable; no constructor argument can change this.
         */
        override val canDelete: Boolean = true
    }
}
