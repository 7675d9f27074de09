/*
 * Lists the stages of a punch flow; each constant's ordinal follows declaration order.
 */
package com.brivivio.zalratra.punch.domain.model

enum class PunchStep {
    NotStarted,
    Permission,
    PermissionFallback,
    Note,
    Camera,
    Questions,
    MockLocation,
    Location,
    Done
}
