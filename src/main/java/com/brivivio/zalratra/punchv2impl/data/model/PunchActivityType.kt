package com.brivivio.zalratra.punchv2impl.data.model

/**
 * Entries are matched to activityTypeCodeName by case-insensitive name.
 */
internal enum class PunchActivityType {
    AddPunch,
    Punch,
    MissedPunch,
    PendingPunch,
}
