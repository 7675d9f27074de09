/*
 * Records the first-launch time once by reading the stored review attempts and writing the current
 * time only when no timestamp exists or the stored one lies ahead of the clock.
 */
package com.brivivio.zalratra.inappreviewimpl.domain.usecase

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.inappreview.domain.usecase.SetFirstLaunchTimestampUseCase
import com.brivivio.zalratra.inappreviewimpl.data.repository.InAppReviewAttemptsRepository

internal class SetFirstLaunchTimestampUseCaseImpl(
    private val inAppReviewAttemptsRepository: InAppReviewAttemptsRepository,
    private val timeProvider: TimeProvider
) : SetFirstLaunchTimestampUseCase {
    override suspend operator fun invoke() {
        val reviewAttempts = inAppReviewAttemptsRepository.getInAppReviewAttempts()
        val storedLaunchTimestamp = reviewAttempts.firstLaunchTimeStamp

        // For example, a stored 5000 with now() at 3000 passes this check and is replaced with the
        // current time, while a stored 2000 is left as it is.
        if (storedLaunchTimestamp == null || storedLaunchTimestamp > timeProvider.now()) {
            // Set the timestamp only if it hasn't been set, or if the stored one is in the future.
            val currentTimestamp = timeProvider.now()
            inAppReviewAttemptsRepository.setFirstLaunchTimestamp(currentTimestamp)
        }
    }
}
