/*
 * Validates username and password input with String extensions that accept null. Length checks
 * compare against the shared limits. Every character-class check goes through matchesWithRegex,
 * which needs the whole string to match, so each pattern wraps its class in .* to find it
 * anywhere. Null input makes the positive checks return false, while the two count-comparison
 * helpers treat null as length zero.
 */
package com.brivivio.zalratra.logindomain.utils

import java.util.regex.Pattern

internal const val USERNAME_MIN_CHAR_LIMIT = 8

internal const val USERNAME_MAX_CHAR_LIMIT = 20

internal const val PASSWORD_MAX_CHAR_LIMIT = 72

internal const val PASSWORD_MIN_CHAR_COUNT = 8

fun String?.matchesWith(value: String?): Boolean {
    // Both sides are trimmed before comparing, so " abc" matches "abc "; blank or null on either
    // side never matches.
    return if (this.isNullOrBlank() || value.isNullOrBlank()) false else this.trim()
        .toString() == value.trim().toString()
}

fun String?.usernameHasValidCharCount(): Boolean {
    val min = USERNAME_MIN_CHAR_LIMIT
    val max = USERNAME_MAX_CHAR_LIMIT
    // Accepts lengths 8 through 20 inclusive: 8 and 20 pass, 7 and 21 fail.
    val isGreaterThanOrEqual = this != null && min <= this.length
    return if (isGreaterThanOrEqual) {
        if (this != null && this.length <= max) true else false
    } else {
        false
    }
}

fun String?.usernameCharCountLessThanMin(): Boolean {
    return (this?.length ?: 0) < USERNAME_MIN_CHAR_LIMIT
}

fun String?.usernameCharCountGreaterThanMax(): Boolean {
    return (this?.length ?: 0) > USERNAME_MAX_CHAR_LIMIT
}


fun String?.usernameHasOnlyValidSpecialChars(): Boolean {
    // \w already covers letters, digits and underscore, so only the dot adds anything; an empty
    // string fails because + needs at least one character.
    val pattern = "^[\\w_.]+$"
    return this.matchesWithRegex(pattern)
}

fun String.isPasswordHasValidCharCount(): Boolean {
    val max = PASSWORD_MAX_CHAR_LIMIT
    // Only an upper bound is checked: 72 characters pass, 73 fail, and an empty string passes.
    val isGreaterThan = this.length > max
    return if (isGreaterThan) false else true
}

fun String?.passwordHasMinCharCount(): Boolean {
    val min = PASSWORD_MIN_CHAR_COUNT
    return this != null && min <= this.length
}

/**
 * All four classes are required; "Abc1!" passes here even though it is short, because length is
 * checked separately.
 */
fun String?.meetsPasswordCriteria() =
    this.hasAtLeastANumber() && this.hasAtLeastOneLowerCase() && this.hasAtLeastOneSpecialChar() && this.hasAtLeastOneUpperCase()

fun String?.hasAtLeastOneUpperCase(): Boolean {
    val pattern = ".*[A-Z].*"
    return this.matchesWithRegex(pattern)
}

fun String?.hasAtLeastOneLowerCase(): Boolean {
    val pattern = ".*[a-z].*"
    return this.matchesWithRegex(pattern)
}

fun String?.hasAtLeastOneSpecialChar(): Boolean {
    val pattern = ".*[`~!@#$%^&*()\\-_=+\\\\|\\[{\\]};:'\",<.>/?].*"
    return this.matchesWithRegex(pattern)
}

fun String?.hasAtLeastANumber(): Boolean {
    val pattern = ".*\\d.*"
    return this.matchesWithRegex(pattern)
}

fun String?.matchesWithRegex(regex: String): Boolean {
    val bool: Boolean = if (this != null) {
        // matches() tests the full input rather than a substring, and the pattern is compiled
        // again on every call.
        Pattern.compile(regex).matcher(this).matches()
    } else false
    return bool
}
