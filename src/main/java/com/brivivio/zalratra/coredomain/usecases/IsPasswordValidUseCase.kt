/*
 * Checks a password, which must be non-blank and pass the length range check with bounds 1 and 72.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredomain.usecases.extensions.matchLengthRangeCriteria

private const val MIN_PASSWORD_LENGTH = 1

private const val MAX_PASSWORD_LENGTH = 72

class IsPasswordValidUseCase {

    operator fun invoke(password: String): Boolean {
        // Whitespace-only input fails even when its length is within range.
        return password.isNotBlank() && password.matchLengthRangeCriteria(
            min = MIN_PASSWORD_LENGTH,
            max = MAX_PASSWORD_LENGTH
        )
    }
}
