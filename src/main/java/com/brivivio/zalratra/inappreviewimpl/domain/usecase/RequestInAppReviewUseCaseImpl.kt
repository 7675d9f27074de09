/*
 * Decides from stored attempt data whether to ask InAppReviewMonitor to show the review prompt.
 * The first launch must be past its interval. In addition, either no review has been recorded, or
 * fewer than three attempts exist and the wait that follows the last user response has passed, or
 * the reset interval has elapsed. A reset interval that has elapsed also clears the counter before
 * the request. Each interval falls to a minute-scale value whenever the AppRatingTestMode flag is
 * enabled, and the flag is checked on every access.
 */
package com.brivivio.zalratra.inappreviewimpl.domain.usecase

import androidx.annotation.VisibleForTesting
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.inappreview.domain.model.InAppReviewOrigin
import com.brivivio.zalratra.inappreview.domain.usecase.RequestInAppReviewUseCase
import com.brivivio.zalratra.inappreviewimpl.data.InAppReviewMonitor
import com.brivivio.zalratra.inappreviewimpl.data.model.InAppReviewAttemptsData
import com.brivivio.zalratra.inappreviewimpl.data.model.InAppReviewUserResponse
import com.brivivio.zalratra.inappreviewimpl.data.repository.InAppReviewAttemptsRepository
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes

/**
 * Class responsible for validating whether new user can be prompted to give in-app-review
 */
class RequestInAppReviewUseCaseImpl(
    private val inAppReviewMonitor: InAppReviewMonitor,
    private val inAppReviewAttemptsRepository: InAppReviewAttemptsRepository,
    private val timeProvider: TimeProvider,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
) : RequestInAppReviewUseCase {

    /**
     * The attempts are read once. The reset below does not refresh this in-memory copy, but the
     * copy is not used again after the reset.
     */
    override suspend operator fun invoke(origin: InAppReviewOrigin) {
        val inAppReviewAttempts = inAppReviewAttemptsRepository.getInAppReviewAttempts()

        if (!inAppReviewAttempts.canRequestReview()) return

        // Example: a last review 366 days ago passes the 365-day reset, so the counter is cleared
        // and the prompt is still requested, even with three attempts already used.
        if (inAppReviewAttempts.isAfterResetInterval()) {
            inAppReviewAttemptsRepository.resetReviewCounter()
        }

        inAppReviewMonitor.requestReview(origin)
    }

    private fun InAppReviewAttemptsData.canRequestReview(): Boolean {
        return isAfterFirstLaunchInterval() &&
                (isWithinNextRatingInterval() || isAfterResetInterval())
    }

    /**
     * Because && binds tighter than ||, a null lastReviewTimeStamp returns true on its own.
     * Otherwise, the count must be under three and the response-specific wait must have passed.
     */
    private fun InAppReviewAttemptsData.isWithinNextRatingInterval(): Boolean {
        return lastReviewTimeStamp == null ||
                reviewAttemptsCount < maxReviewAttempts &&
                isAfter(lastReviewTimeStamp, userResponse.nextRatingAfterInterval())
    }

    /**
     * A strict comparison in milliseconds. A time exactly at timestamp plus interval does not
     * count as after.
     */
    private fun isAfter(timestamp: Long, interval: Duration): Boolean {
        return timeProvider.now() > timestamp + interval.inWholeMilliseconds
    }

    /**
     * A missing first-launch timestamp blocks the prompt entirely.
     */
    private fun InAppReviewAttemptsData.isAfterFirstLaunchInterval(): Boolean {
        return firstLaunchTimeStamp != null &&
                isAfter(firstLaunchTimeStamp, firstLaunchIntervalOrTest)
    }

    private fun InAppReviewAttemptsData.isAfterResetInterval(): Boolean {
        return lastReviewTimeStamp != null &&
                isAfter(lastReviewTimeStamp, resetRatingCounterIntervalOrTest)
    }

    private val firstLaunchIntervalOrTest: Duration
        get() = firstLaunchInterval.orTestIfEnabled(testFirstLaunchInterval)

    /**
     * A missing response is treated as Dismissed. Example: null or NotReally waits 130 days, or 4
     * minutes in test mode, while LovedIt waits 360 days.
     */
    private fun InAppReviewUserResponse?.nextRatingAfterInterval(): Duration {
        val userResponse = this ?: InAppReviewUserResponse.Dismissed
        return when (userResponse) {
            InAppReviewUserResponse.LovedIt -> {
                nextRatingAfterLoveItInterval.orTestIfEnabled(testAfterLoveItInterval)
            }

            InAppReviewUserResponse.NotReally,
            InAppReviewUserResponse.Dismissed -> {
                nextRatingAfterNoOrDismissInterval.orTestIfEnabled(
                    testAfterNoOrDismissInterval,
                )
            }
        }
    }

    private val resetRatingCounterIntervalOrTest: Duration
        get() = resetRatingCounterInterval.orTestIfEnabled(testResetInterval)

    /**
     * The feature flag is queried on each call, so switching test mode takes effect on the next
     * check without recreating this class.
     */
    private fun Duration.orTestIfEnabled(
        testDuration: Duration
    ): Duration = if (isFeatureFlagEnabledUseCase(FeatureFlag.AppRatingTestMode)) {
        testDuration
    } else {
        this
    }

    private companion object {
        private val firstLaunchInterval: Duration = 7.days
        private val nextRatingAfterNoOrDismissInterval: Duration = 130.days
        private val nextRatingAfterLoveItInterval: Duration = 360.days
        private val resetRatingCounterInterval: Duration = 365.days
        /**
         * Exposed for tests. Once three attempts are reached, only the reset interval can allow
         * another prompt.
         */
        @VisibleForTesting
        const val maxReviewAttempts = 3

        private val testAfterNoOrDismissInterval: Duration = 4.minutes
        private val testAfterLoveItInterval: Duration = 6.minutes
        private val testFirstLaunchInterval: Duration = 2.minutes
        private val testResetInterval: Duration = 8.minutes
    }
}
