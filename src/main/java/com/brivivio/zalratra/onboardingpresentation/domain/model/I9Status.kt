/*
 * Lists six I9 states; ordinal and values() follow declaration order.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

enum class I9Status {
    NotStarted,
    InProgress,
    Retrieving,
    ReviewPending,
    Completed,
    Rejected
}
