/*
 * Maps the verification response DTO to its domain model field by field, passing both boolean
 * flags through unchanged.
 */
package com.brivivio.zalratra.securityareaimpl.data.dto

import com.brivivio.zalratra.securityareaimpl.domain.model.SteppedUpAuthVerificationResult

fun SteppedUpAuthVerificationResultDto.toDomain(): SteppedUpAuthVerificationResult = SteppedUpAuthVerificationResult(
    isValid = isValid,
    tooManyAttemptsReached = tooManyAttemptsReached,
)
