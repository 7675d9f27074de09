package com.brivivio.zalratra.coredomain.usecases

/**
 * Converts a phone number in the format 0000000000 into 000-000-0000
 */
class GetBackendPhoneNumberUseCase {
    operator fun invoke(phoneNumber: String): String {
        // "5551234567" becomes "555-123-4567"; input with fewer than seven consecutive digits
        // comes back unchanged.
        return phoneNumber.replaceFirst("(\\d{3})(\\d{3})(\\d+)".toRegex(), "$1-$2-$3")
    }
}
