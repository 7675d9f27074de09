/*
 * Enumerates approval outcomes, with an Unknown value alongside the three definite ones.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping

enum class ApproveStatus {
    NotApproved,
    Approved,
    Declined,
    Unknown,
}
