/*
 * Builds the analytics events for the retirement screens, with one nested object per screen. Each
 * object holds a private AnalyticsEventPath whose module is "Retirement". Events without data are
 * vals, made once when their object is first used, through the factories for screen presentation,
 * business, business error and user events. Events that carry data are functions that turn their
 * arguments into a map of string properties.
 */
package com.brivivio.zalratra.retirementimpl.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessErrorEvent
import com.brivivio.zalratra.analytics.domain.createBusinessEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.retirementimpl.domain.model.YearFilter

object RetirementAnalyticsEvent {

    object RetirementHomeAnalyticsEvent {
        /**
         * Every event in this object shares this path. Descriptions such as "Loaded" and "Back
         * tapped" repeat in the other objects and are told apart only by screen.
         */
        private val eventPath = AnalyticsEventPath(
            screen = "Home",
            module = "Retirement",
        )

        val screenPresentation = createScreenPresentationEvent(eventPath)

        /**
         * The flag is sent as the text "true" or "false" under the key hasDeeplink.
         */
        fun loaded(hasDeeplink: Boolean) = createBusinessEvent(
            eventPath = eventPath,
            eventName = "Loaded",
            properties = mapOf(
                "hasDeeplink" to hasDeeplink.toString(),
            ),
        )

        val logoInHeaderTapped = createUserEvent(eventPath, eventName = "Logo in header tapped")

        val loginToProviderTapped = createUserEvent(eventPath, eventName = "Login to provider tapped")

        // full screen error/retry type of errors below:
        val fullScreenError = createBusinessErrorEvent(eventPath, eventName = "Full screen error")

        val retryButtonTapped = createUserEvent(eventPath, eventName = "Retry button tapped")

        /**
         * Both values travel as strings. For example, a shown view-all button and three items give
         * isViewAllDepositsVisible "true" and visibleItemsCount "3".
         */
        fun contributionHistoryLoaded(
            isViewAllDepositsVisible: Boolean,
            visibleItemsCount: Int,
        ) = createBusinessEvent(
            eventPath = eventPath,
            eventName = "Contribution history loaded",
            properties = mapOf(
                "isViewAllDepositsVisible" to isViewAllDepositsVisible.toString(),
                "visibleItemsCount" to visibleItemsCount.toString(),
            ),
        )

        val contributionHistoryError = createBusinessErrorEvent(eventPath, eventName = "Contribution history error")

        val contributionHistoryViewAllTapped = createUserEvent(eventPath, eventName = "Contribution history view all tapped")

        val contributionRateInfoTapped = createUserEvent(eventPath, eventName = "Contribution rate info tapped")

        /**
         * Uses its own path rather than eventPath, so the bottom sheet is reported as a separate
         * screen named under Home. The tap that opens it, contributionRateInfoTapped, stays on the
         * Home path.
         */
        val contributionRateInfoBottomSheetScreenPresentation = createScreenPresentationEvent(
            AnalyticsEventPath(
                screen = "Home.ContributionRateInfoBottomSheet",
                module = "Retirement",
            ),
        )

        val resetTapped = createUserEvent(eventPath, eventName = "Reset tapped")

        val filterTapped = createUserEvent(eventPath, eventName = "Filter tapped")

        val backTapped = createUserEvent(eventPath, eventName = "Back tapped")

        val pullToRefreshPerformed = createUserEvent(eventPath, eventName = "Pull to refresh performed")
    }

    object ContributionHistoryAnalyticsEvent {
        /**
         * The dotted screen name places this screen under Home. The same scheme gives
         * Home.ContributionHistory.Detail and Home.Filter below.
         */
        private val eventPath = AnalyticsEventPath(
            screen = "Home.ContributionHistory",
            module = "Retirement",
        )

        val screenPresentation = createScreenPresentationEvent(eventPath)

        /**
         * totalCount is sent as its decimal text, so 40 becomes "40".
         */
        fun loaded(totalCount: Int) = createBusinessEvent(
            eventPath = eventPath,
            eventName = "Loaded",
            properties = mapOf(
                "totalCount" to totalCount.toString(),
            ),
        )

        val loadMoreRequested = createUserEvent(eventPath, eventName = "Load more requested")

        val loadMoreFailed = createBusinessErrorEvent(eventPath, eventName = "Load more failed")

        val loadMoreRetryTapped = createUserEvent(eventPath, eventName = "Load more retry tapped")

        /**
         * Same property name as on the Home object, but the event name here is "Error" rather than
         * "Full screen error".
         */
        val fullScreenError = createBusinessErrorEvent(eventPath, eventName = "Error")

        val retryTapped = createUserEvent(eventPath, eventName = "Retry tapped")

        val pullToRefreshPerformed = createUserEvent(eventPath, eventName = "Pull to refresh performed")

        val backTapped = createUserEvent(eventPath, eventName = "Back tapped")

        val checkDateTapped = createUserEvent(eventPath, eventName = "Check Date tapped")
    }

    object ContributionDetailAnalyticsEvent {
        private val eventPath = AnalyticsEventPath(
            screen = "Home.ContributionHistory.Detail",
            module = "Retirement",
        )

        val screenPresentation = createScreenPresentationEvent(eventPath)

        val backTapped = createUserEvent(eventPath, eventName = "Back tapped")
    }

    object YearFilterAnalyticsEvent {
        private val eventPath = AnalyticsEventPath(
            screen = "Home.Filter",
            module = "Retirement",
        )

        val screenPresentation = createScreenPresentationEvent(eventPath)

        /**
         * The when has no else branch, so a new YearFilter case stops this from compiling until
         * the case gets a string. The strings are written out rather than taken from the case
         * names, so renaming a case keeps the reported value unchanged.
         */
        fun applyTapped(value: YearFilter) =
            createUserEvent(
                eventPath = eventPath,
                eventName = "Apply tapped",
                properties = mapOf("value" to when (value) {
                    YearFilter.YearToDate -> "YearToDate"
                    YearFilter.OneYearAgo -> "OneYearAgo"
                    YearFilter.TwoYearsAgo -> "TwoYearsAgo"
                }),
            )

        val cancelled = createUserEvent(eventPath, eventName = "Cancelled")
    }
}
