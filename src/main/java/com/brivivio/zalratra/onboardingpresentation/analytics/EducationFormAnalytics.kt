/*
 * Analytics actions for the add-school and find-school screens of the education form, all under
 * the Onboarding area. Screen names come from two file-private constants, so every property builds
 * its own path, but each one names one of these two screens. Both screens log their own close
 * taps, and each logs its own presentation. The search and add taps come from the add-school
 * screen.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

/**
 * The SelfServiceProfile prefix is part of the reported screen name even though these events sit
 * in the Onboarding area.
 */
private const val ANALYTICS_SCREEN_ADD_SCHOOL = "SelfServiceProfile.AddSchool"
private const val ANALYTICS_SCREEN_FIND_SCHOOL = "SelfServiceProfile.FindSchool"

internal object EducationFormAnalytics {
    val addSchoolScreenPresentation =
        createScreenPresentationEvent(
            AnalyticsEventPath(ANALYTICS_SCREEN_ADD_SCHOOL, "Onboarding")
        )

    val findSchoolScreenPresentation =
        createScreenPresentationEvent(
            AnalyticsEventPath(ANALYTICS_SCREEN_FIND_SCHOOL, "Onboarding")
        )

    /**
     * Logged on the add-school path, the screen the search is started from, not on the find-school
     * path.
     */
    val searchSchoolTapped =
        createUserEvent(
            AnalyticsEventPath(ANALYTICS_SCREEN_ADD_SCHOOL, "Onboarding"),
            "Search school button tapped",
        )

    val findSchoolCloseTapped =
        createUserEvent(
            AnalyticsEventPath(ANALYTICS_SCREEN_FIND_SCHOOL, "Onboarding"),
            "Close button tapped",
        )

    val addSchoolCloseTapped =
        createUserEvent(
            AnalyticsEventPath(ANALYTICS_SCREEN_ADD_SCHOOL, "Onboarding"),
            "Close button tapped",
        )

    val addSchoolTapped =
        createUserEvent(
            AnalyticsEventPath(ANALYTICS_SCREEN_ADD_SCHOOL, "Onboarding"),
            "Add school button tapped",
        )
}
