package com.brivivio.zalratra.coredomain.usecases

/**
 * Takes what the new value SHOULD be and the current value that it is compared to
 * along with a length limit and will return a string with a digit check and length check for the entered number.
 * Proceeds with these steps:
 * - If the new number is blank then return an empty string
 * - If the new number is within the limit (its lastIndex is below the limit)
 * - If there is a non-digit in the string, return the current value
 * - Otherwise, when the limit is exceeded, fall back to the current value
 */
class GetValidNumberUseCase {
    operator fun invoke(
        newNumber: String,
        currentNumber: String,
        lengthLimit: Int
    ): String {
        return when {
            // Whitespace-only input also clears the field, before any digit check.
            newNumber.isBlank() -> ""
            // lastIndex < lengthLimit means length <= lengthLimit. With a limit of 4, "1234"
            // passes and "12345" keeps currentNumber.
            newNumber.lastIndex < lengthLimit -> when {
                newNumber.any { !it.isDigit() } -> currentNumber
                else -> newNumber
            }

            else -> currentNumber
        }
    }
}
