/*
 * Punch activity kinds, matched case-insensitively against response activity type code names.
 */
package com.brivivio.zalratra.punchv2impl.data.model

enum class PunchActivityType {
    AddPunch,
    Punch,
    MissedPunch,
    PendingPunch,
}
