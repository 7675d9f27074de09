package com.brivivio.zalratra.timecardmanagementimpl.data.entity

import kotlinx.serialization.Serializable

@Serializable(with = SelectedEmployeeLevelEntitySerializer::class)
internal enum class SelectedEmployeeLevelEntity {
    DirectReports, AllEmployees, Unknown
}
