/*
 * Builds analytics actions for the app review prompt: one screen presentation and three button
 * taps. All four use a path with the "AppReview" screen and no module. Each attaches a single
 * "Origin" property that createAnalyticsProperties derives from the InAppReviewOrigin that
 * triggered the prompt, so every event of one prompt carries the same origin label.
 */
package com.brivivio.zalratra.inappreviewimpl.domain.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.inappreview.domain.model.InAppReviewOrigin

/**
 * The same constant names the AnalyticsEvent base and every event path below, which keeps the
 * object and its events under one screen name.
 */
private const val SCREEN_NAME = "AppReview"

object InAppReviewAnalyticsEvent : AnalyticsEvent(SCREEN_NAME) {

    fun createScreenPresentation(
        inAppReviewOrigin: InAppReviewOrigin
    ): AnalyticsAction = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(screen = SCREEN_NAME, module = null),
        properties = createAnalyticsProperties(inAppReviewOrigin),
    )

    /**
     * The three tap events differ only in eventName, and those strings are the values recorded for
     * analytics.
     */
    fun createDismissButtonTapped(
        inAppReviewOrigin: InAppReviewOrigin,
    ): AnalyticsAction = createUserEvent(
        eventPath = AnalyticsEventPath(screen = SCREEN_NAME, module = null),
        eventName = "Dismiss button tapped",
        properties = createAnalyticsProperties(inAppReviewOrigin),
    )

    fun createYesButtonTapped(
        inAppReviewOrigin: InAppReviewOrigin,
    ): AnalyticsAction = createUserEvent(
        eventPath = AnalyticsEventPath(screen = SCREEN_NAME, module = null),
        eventName = "Yes button tapped",
        properties = createAnalyticsProperties(inAppReviewOrigin),
    )

    fun createNotReallyButtonTapped(
        inAppReviewOrigin: InAppReviewOrigin,
    ): AnalyticsAction = createUserEvent(
        eventPath = AnalyticsEventPath(screen = SCREEN_NAME, module = null),
        eventName = "Not really button tapped",
        properties = createAnalyticsProperties(inAppReviewOrigin),
    )

    /**
     * The when is an expression with no else branch, so a new InAppReviewOrigin case will not
     * compile until it gets a label here. For example, PayHistory becomes "Pay history ~~ Ionic
     * Screen" and Unknown becomes "Unknown".
     */
    private fun createAnalyticsProperties(
        inAppReviewOrigin: InAppReviewOrigin,
    ) = mapOf(
        "Origin" to when (inAppReviewOrigin) {
            InAppReviewOrigin.PunchSubmit -> "Display after successful punch ~~ Native Screen"
            InAppReviewOrigin.PayCurrent -> "Pay(current check) ~~ Ionic Screen"
            InAppReviewOrigin.PayHistory -> "Pay history ~~ Ionic Screen"
            InAppReviewOrigin.TimeOff -> "Time Off Screen (Request) ~~ Ionic Screen"
            InAppReviewOrigin.Unknown -> "Unknown"
        },
    )
}
