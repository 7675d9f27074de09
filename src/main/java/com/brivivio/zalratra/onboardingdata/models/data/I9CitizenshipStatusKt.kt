/*
 * Maps integer codes 0 through 6 onto I9CitizenshipStatus in declaration order.
 */
@file:JvmName("I9CitizenshipStatusKt")

package com.brivivio.zalratra.onboardingdata.models.data

fun Int.toI9CitizenshipType(): I9CitizenshipStatus {
    // Codes outside 0–6, such as -1 or 7, fall back to Unknown, so this never throws.
    return when (this) {
        0 -> I9CitizenshipStatus.Unknown
        1 -> I9CitizenshipStatus.Citizen
        2 -> I9CitizenshipStatus.NonCitizen
        3 -> I9CitizenshipStatus.PermanentResident
        4 -> I9CitizenshipStatus.AlienEAD
        5 -> I9CitizenshipStatus.AlienWorkVisa
        6 -> I9CitizenshipStatus.AlienAuthorized
        else -> I9CitizenshipStatus.Unknown
    }
}
