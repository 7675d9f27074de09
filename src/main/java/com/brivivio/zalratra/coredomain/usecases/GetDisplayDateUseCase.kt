/*
 * Checks typed date text against digit and date criteria, then lets getValidString choose the
 * shown string from the typed text, the previous text and that result.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredomain.usecases.extensions.getValidString
import com.brivivio.zalratra.coredomain.usecases.extensions.matchDateCriteria
import com.brivivio.zalratra.coredomain.usecases.extensions.matchDigitCriteria

class GetDisplayDateUseCase {
    operator fun invoke(typedDate: String, oldDate: String): String {
        // Both checks must pass, and && skips the date check once the digit check fails.
        val match = typedDate.matchDigitCriteria() && typedDate.matchDateCriteria()

        return typedDate.getValidString(oldDate, match)
    }
}
