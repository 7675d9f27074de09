package com.brivivio.zalratra.coredomain.usecases

import android.util.Patterns

class ValidateEmailUseCase {

    /**
     * Matches the whole value against the platform's e-mail address pattern, so surrounding
     * whitespace fails; callers trim first.
     */
    operator fun invoke(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
