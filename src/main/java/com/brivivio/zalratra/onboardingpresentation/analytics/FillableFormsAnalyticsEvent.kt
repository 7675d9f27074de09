package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

private const val ANALYTICS_SCREEN_FILLABLE_FORMS = "FillableForms"

object FillableFormsAnalyticsEvent {

    private val fillableFormsScreenEventPath = AnalyticsEventPath(
        screenName = ANALYTICS_SCREEN_FILLABLE_FORMS,
        featureName = "Onboarding",
    )

    /**
     * Logged under "Home" rather than "FillableForms" because the task card sits on the onboarding
     * home.
     */
    val fillableFormsHomeTapped = createUserEvent(
        pathData = AnalyticsEventPath(
            screenName = "Home",
            featureName = "Onboarding",
        ),
        label = "Fillable forms task tapped",
    )

    val screenPresentation = createScreenPresentationEvent(pathData = fillableFormsScreenEventPath)

    /**
     * Shares the screen path with screenPresentation. The label alone marks this as the
     * completed-task banner.
     */
    val completedBannerPresentation = createScreenPresentationEvent(
        pathData = fillableFormsScreenEventPath,
        label = "You have completed this task",
    )

    val getStartedButtonTapped = createUserEvent(
        pathData = fillableFormsScreenEventPath,
        label = "Get started button tapped",
    )

    val completeButtonTapped = createUserEvent(
        pathData = fillableFormsScreenEventPath,
        label = "Complete task button tapped",
    )

    val editButtonTapped = createUserEvent(
        pathData = fillableFormsScreenEventPath,
        label = "Edit task button tapped",
    )

    val closeButtonTapped = createUserEvent(
        pathData = fillableFormsScreenEventPath,
        label = "Close button tapped",
    )
}
