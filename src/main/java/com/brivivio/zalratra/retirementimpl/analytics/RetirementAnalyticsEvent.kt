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
         * tapped" repeat in the other objects and are told apart only by feature.
         */
        private val eventPath = AnalyticsEventPath(
            feature = "Home",
            module = "Retirement",
        )

        val screenPresentation = eventPath.createScreenPresentationEvent()

        fun loaded(hasDeeplink: Boolean) = eventPath.createBusinessEvent(
            eventDescription = "Loaded",
            eventContext = mapOf(
                "hasDeeplink" to hasDeeplink.toString(),
            ),
        )

        val logoInHeaderTapped = eventPath.createUserEvent(eventDescription = "Logo in header tapped")

        val loginToProviderTapped = eventPath.createUserEvent(eventDescription = "Login to provider tapped")

        // full screen error/retry type of errors below:
        val fullScreenError = eventPath.createBusinessErrorEvent(eventDescription = "Full screen error")

        val retryButtonTapped = eventPath.createUserEvent(eventDescription = "Retry button tapped")

        /**
         * Context values are strings, so true and 7 are sent as "true" and "7".
         */
        fun contributionHistoryLoaded(
            isViewAllDepositsVisible: Boolean,
            visibleItemsCount: Int,
        ) = eventPath.createBusinessEvent(
            eventDescription = "Contribution history loaded",
            eventContext = mapOf(
                "isViewAllDepositsVisible" to isViewAllDepositsVisible.toString(),
                "visibleItemsCount" to visibleItemsCount.toString(),
            ),
        )

        val contributionHistoryError = eventPath.createBusinessErrorEvent(eventDescription = "Contribution history error")

        val contributionHistoryViewAllTapped = eventPath.createUserEvent(eventDescription = "Contribution history view all tapped")

        val contributionRateInfoTapped = eventPath.createUserEvent(eventDescription = "Contribution rate info tapped")

        /**
         * Built on its own path instead of eventPath, so the bottom sheet reports as a separate
         * screen with feature "Home.ContributionRateInfoBottomSheet".
         */
        val contributionRateInfoBottomSheetScreenPresentation = AnalyticsEventPath(
            feature = "Home.ContributionRateInfoBottomSheet",
            module = "Retirement",
        )
            .createScreenPresentationEvent()

        val resetTapped = eventPath.createUserEvent(eventDescription = "Reset tapped")

        val filterTapped = eventPath.createUserEvent(eventDescription = "Filter tapped")

        val backTapped = eventPath.createUserEvent(eventDescription = "Back tapped")

        val pullToRefreshPerformed = eventPath.createUserEvent(eventDescription = "Pull to refresh performed")
    }

    object ContributionHistoryAnalyticsEvent {
        /**
         * The feature extends the home feature with a dot-separated segment. The detail screen
         * adds one more.
         */
        private val eventPath = AnalyticsEventPath(
            feature = "Home.ContributionHistory",
            module = "Retirement",
        )

        val screenPresentation = eventPath.createScreenPresentationEvent()

        fun loaded(totalCount: Int) = eventPath.createBusinessEvent(
            eventDescription = "Loaded",
            eventContext = mapOf(
                "totalCount" to totalCount.toString(),
            ),
        )

        val loadMoreRequested = eventPath.createUserEvent(eventDescription = "Load more requested")

        val loadMoreFailed = eventPath.createBusinessErrorEvent(eventDescription = "Load more failed")

        val loadMoreRetryTapped = eventPath.createUserEvent(eventDescription = "Load more retry tapped")

        /**
         * The description here is "Error", not "Full screen error" as on home. A query on one
         * description won't match the other.
         */
        val fullScreenError = eventPath.createBusinessErrorEvent(eventDescription = "Error")

        val retryTapped = eventPath.createUserEvent(eventDescription = "Retry tapped")

        val pullToRefreshPerformed = eventPath.createUserEvent(eventDescription = "Pull to refresh performed")

        val backTapped = eventPath.createUserEvent(eventDescription = "Back tapped")

        val checkDateTapped = eventPath.createUserEvent(eventDescription = "Check Date tapped")
    }

    object ContributionDetailAnalyticsEvent {
        private val eventPath = AnalyticsEventPath(
            feature = "Home.ContributionHistory.Detail",
            module = "Retirement",
        )

        val screenPresentation = eventPath.createScreenPresentationEvent()

        val backTapped = eventPath.createUserEvent(eventDescription = "Back tapped")
    }

    object YearFilterAnalyticsEvent {
        private val eventPath = AnalyticsEventPath(
            feature = "Home.Filter",
            module = "Retirement",
        )

        val screenPresentation = eventPath.createScreenPresentationEvent()

        /**
         * Each filter maps to a fixed string rather than one derived from the type, so renaming an
         * entry leaves reported values unchanged. The when is used as a value, so a new YearFilter
         * entry won't compile until it gets a branch.
         */
        fun applyTapped(value: YearFilter) =
            eventPath.createUserEvent(
                eventDescription = "Apply tapped",
                eventContext = mapOf("value" to when (value) {
                    YearFilter.YearToDate -> "YearToDate"
                    YearFilter.OneYearAgo -> "OneYearAgo"
                    YearFilter.TwoYearsAgo -> "TwoYearsAgo"
                }),
            )

        val cancelled = eventPath.createUserEvent(eventDescription = "Cancelled")
    }
}
