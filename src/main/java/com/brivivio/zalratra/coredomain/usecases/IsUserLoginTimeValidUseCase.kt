/*
 * Valid only while now minus loginTimestamp is below the threshold: with 1000, 999 ms passes and
 * 1000 ms fails.
 */
package com.brivivio.zalratra.coredomain.usecases

import java.util.Date

class IsUserLoginTimeValidUseCase {
    operator fun invoke(
        loginTimestamp: Long,
        thresholdMilliseconds: Long,
        currentDate: Date = Date(),
    ): Boolean {
        return currentDate.time - loginTimestamp < thresholdMilliseconds
    }
}
