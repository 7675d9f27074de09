/*
 * Stored employee-level filter choice written as a string; Unknown has @UnknownCase and no
 * @SerialName, marking it as the catch-all for unrecognised values.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.entity

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = SelectedEmployeeLevelEntitySerializer::class)
internal enum class SelectedEmployeeLevelEntity {
    @SerialName("DirectReports")
    DirectReports,

    @SerialName("AllEmployees")
    AllEmployees,

    @UnknownCase
    Unknown
}
