package com.brivivio.zalratra.securityareaimpl.domain.model

/**
 * This class represents the result of the OTP code verification.
 */
data class SteppedUpAuthVerificationResult(val isValid: Boolean, val tooManyAttemptsReached: Boolean)
