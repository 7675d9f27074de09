/*
 * Reasons are kept in declaration order, so reordering them changes their ordinal values.
 */
package com.brivivio.zalratra.corepresentation.biometric

enum class Reason {
    User,
    NotSet,
    TooManyAttempts
}
