/*
 * The four activity kinds, matched to code names ignoring case.
 */
package com.brivivio.zalratra.punchimpl.data.model

enum class PunchActivityType {
    AddPunch,
    Punch,
    MissedPunch,
    PendingPunch
}
