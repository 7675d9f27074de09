/*
 * Strips every non-digit character, so "a1-b2" becomes "12".
 */
package com.brivivio.zalratra.coredomain.usecases

class FilterOutDigitsUseCase {
    operator fun invoke(text: String): String {
        return text.filter { it.isDigit() }
    }
}
