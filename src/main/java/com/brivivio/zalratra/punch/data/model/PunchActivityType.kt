/*
 * Enumerates the four punch activity kinds, from added to pending.
 */
package com.brivivio.zalratra.punch.data.model

enum class PunchActivityType {
    AddPunch,
    Punch,
    MissedPunch,
    PendingPunch
}
