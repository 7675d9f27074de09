package com.brivivio.zalratra.onboardingpresentation.components.forms

private const val LAST_USER_UPLOAD_FIELD_SELECTED_KEY = "last_user_upload_field_selected_key"

private const val TASK_ID_KEY = "task_id_key"

/**
 * Formats a string as an SSN by removing non-numeric characters and adding dashes at specific positions.
 * If fewer than 4 digits remain, the digits are returned without dashes.
 */
public fun String.toFormattedSsn(): String {
    // Every non-digit, including existing dashes, is dropped first, so formatting an already
    // formatted value returns it unchanged.
    val digitsOnly = filter { it.isDigit() }

    return when {
        digitsOnly.length < 4 -> digitsOnly
        // For example, "12345" gives "123-45" and "123456789" gives "123-45-6789".
        digitsOnly.length < 6 -> "${digitsOnly.substring(0, 3)}-${digitsOnly.substring(3)}"
        else -> "${digitsOnly.substring(0, 3)}-${digitsOnly.substring(3, 5)}-${digitsOnly.substring(5)}"
    }
}
