/*
 * Treats blank input as valid, and otherwise requires a full match of Android's email address
 * pattern.
 */
package com.brivivio.zalratra.onboardingpresentation.domain

import android.util.Patterns

object EmailValidator {

    fun isValid(value: String): Boolean = value.isBlank() || Patterns.EMAIL_ADDRESS.matcher(value).matches()
}
