/*
 * Citizenship statuses that toI9CitizenshipType maps integer codes onto.
 */
package com.brivivio.zalratra.onboardingdata.models.data

enum class I9CitizenshipStatus {
    Unknown,
    Citizen,
    NonCitizen,
    PermanentResident,
    AlienEAD,
    AlienWorkVisa,
    AlienAuthorized
}
