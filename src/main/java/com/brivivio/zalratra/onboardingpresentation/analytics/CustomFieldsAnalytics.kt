/*
 * Prebuilt analytics actions for the custom fields onboarding task, each built once when the
 * object is first used. Most share one event path for the task screen. The home tap is the
 * exception, using the Home path, and so is the error, whose path has no screen name.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessErrorEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

internal object CustomFieldsAnalytics {
    private val customFieldsEventPath = AnalyticsEventPath("CustomFields", "Onboarding")

    val customFieldsHomeTapped = createUserEvent(
        AnalyticsEventPath("Home", "Onboarding"),
        "Custom fields task tapped",
    )

    val screenPresentation = createScreenPresentationEvent(customFieldsEventPath)

    val completeTaskButtonTapped = createUserEvent(
        customFieldsEventPath,
        "Complete task button tapped",
    )

    val editTaskButtonTapped = createUserEvent(
        customFieldsEventPath,
        "Edit task button tapped",
    )

    val completedBannerPresentation =
        createScreenPresentationEvent(customFieldsEventPath, "You have completed this task")

    val closeButtonTapped = createUserEvent(
        customFieldsEventPath,
        "Close button tapped",
    )

    val correctTheErrorsAndTryAgain = createBusinessErrorEvent(
        AnalyticsEventPath(null, "Onboarding"),
        "Correct the errors and try again",
        properties = mapOf("TaskType" to "Custom Fields")
    )
}
