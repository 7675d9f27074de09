/*
 * Maps each feature toggle to its fixed numeric identifier.
 */
package com.brivivio.zalratra.coredata.model

/**
 * Identifiers do not follow declaration order, so look toggles up by toggleId, never by ordinal.
 */
enum class FeatureToggleType(val toggleId: Int) {

    Surveys(toggleId = 4037),
    DebugMenu(toggleId = 4013),
    EvaluatePunchGeofence(toggleId = 4076),
    AsyncPunch(toggleId = 4087),
    OnboardingCustomFields(toggleId = 4088),
    NestedComments(toggleId = 223040),
    HomeRedesign(toggleId = 4090),
    AccountSwitch(toggleId = 4100),
    OnboardingAssetManagement(toggleId = 4101),
    OnboardingI9Verification(toggleId = 4102),
    CsaNotifications(toggleId = 4104)
}
