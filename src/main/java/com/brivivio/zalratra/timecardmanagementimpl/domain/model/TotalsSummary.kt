/*
 * Carries parcelable hour totals and approval flags, each nullable, and derives a combined
 * overtime figure from two overtime parts.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TotalsSummary(
    val totals: Double?,
    val regular: Double?,
    val supervisorApproved: Boolean?,
    val employeeApproved: Boolean?,
    val overtime: Double?,
    val overtime2: Double?,
    val unpaidTime: Double?,
    val adjustments: Double?,
) : Parcelable {

    val totalOvertime: Double?
        get() {
            // Null only when both parts are missing, otherwise a missing part counts as zero:
            // overtime 2.5 with overtime2 null gives 2.5.
            if (overtime == null && overtime2 == null) return null

            return (overtime?.toDouble() ?: 0.0) + (overtime2?.toDouble() ?: 0.0)
        }
}
