package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.random.Random

/**
 * Mock class that provides [Flow] that emits
 * a random number every 2 seconds.
 */
class GetAlertsBadgeCountUseCase {
    operator fun invoke(): Flow<Int> = flow {
        // Never completes on its own. Collection ends only when the collecting coroutine is
        // cancelled.
        while (true) {
            val random = Random(System.currentTimeMillis())
            // The upper bound is exclusive, so values run 0 to 9.
            emit(random.nextInt(0, 10))
            delay(2_000)
        }
    }
}
