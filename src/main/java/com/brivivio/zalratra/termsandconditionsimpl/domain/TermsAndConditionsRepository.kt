/*
 * Domain contract for recording acknowledgement, with success or failure carried by a Result of
 * Boolean.
 */
package com.brivivio.zalratra.termsandconditionsimpl.domain

interface TermsAndConditionsRepository {
    suspend fun updateUserAcknowledgement(): Result<Boolean>
}
